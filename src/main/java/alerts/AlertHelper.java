package alerts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import holder.AdAndConfigListener;

/**
 * Remote config: reads the Realtime Database nodes "link_data" and "Data_CMT_ads" once and stores
 * every child of a node as a string in preferencesJson. Nothing waits for the result; screens
 * read the keys later.
 */
public final class AlertHelper {
    public final int kind;
    public final Context context;
    public final SharedPreferences.Editor target;

    public AlertHelper(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        // MODE_MULTI_PROCESS matches the other readers of preferencesJson. The editor is created
        // once per helper.
        this.target = context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit();
    }

    public final void fetchLinkData() {
        // The app is initialized before each read so that FirebaseDatabase.getInstance has an app
        // to use.
        FirebaseApp.initializeApp(context);
        // A single-value listener reads the node once and gets no later updates. Both nodes use
        // the same listener kind, 11.
        FirebaseDatabase.getInstance().getReference().child("link_data").addListenerForSingleValueEvent(new AdAndConfigListener(this, 11));
    }

    public final void fetchCmtAdsData() {
        FirebaseApp.initializeApp(context);
        FirebaseDatabase.getInstance().getReference().child("Data_CMT_ads").addListenerForSingleValueEvent(new AdAndConfigListener(this, 11));
    }

    /**
     * prepare reads link_data. start and show both read Data_CMT_ads.
     */
    public final void prepare() {
        fetchLinkData();
    }

    public final void start() {
        fetchCmtAdsData();
    }

    public final void show() {
        fetchCmtAdsData();
    }
}
