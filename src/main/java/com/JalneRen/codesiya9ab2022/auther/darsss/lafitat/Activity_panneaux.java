/*
 * Shows a two-column grid list through MixedListAdapter and downloads a numbered database file on
 * request. onCreate sets up the window, the layout, the preferences, the refresh listener and the
 * ad banner. downloadSign checks for a connected network and looks up the URL and size for a given
 * number. It then starts a DownloadTask or shows the unavailable dialogs. downloadSign and
 * showUnavailableDialog read the preferences and context fields that onCreate assigns, so they
 * rely on onCreate having run first; the banner started there is released in onDestroy.
 */
package com.JalneRen.codesiya9ab2022.auther.darsss.lafitat;

import ads.AdManager;

import ads.ScreenUtils;

import alerts.AlertHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui2.DialogClickListener;
import app.ui2.DownloadTask;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.UiHelpers;
import com.bumptech.glide.manager.DatabaseFiles;
import com.google.android.gms.internal.ads.StringJoin;

import quiz.ui.MixedListAdapter;

@SuppressWarnings("all")
public class Activity_panneaux extends AppCompatActivity {
    public boolean loading = false;
    public Activity_panneaux context;
    public DatabaseFiles fileStore;
    public SharedPreferences preferences;
    public int signCount = 0;
    public RecyclerView recyclerView;
    public final AdManager adsHelper = new AdManager();
    public String sign;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the title bar is removed and the window goes full screen;
        // requestWindowFeature has to run before setContentView, or the framework throws.
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_blaaik);

        context = this;
        fileStore = new DatabaseFiles(this, 3);

        String appPackageName = this.getApplication().getPackageName();
        // Running under another package name: ask to uninstall and open the store page
        if (!appPackageName.equals("com.JalneRen.codesiya9ab2022")) {
            // The flag stays true only if startActivity returned without throwing, so the store
            // page opens and finish is called only in that case. finish only marks the activity
            // for closing, so the rest of onCreate still runs.
            boolean uninstallStarted = true;
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse(appPackageName));
                startActivity(intent);
            } catch (Exception exception) {
                uninstallStarted = false;
            }
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
                finish();
            }
        }

        ScreenUtils.applyScreenshotSetting(this);
        // downloadSign and the count below read their keys from this same "preferencesJson" file,
        // which the category screen opens too.
        preferences = context.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);

        UiHelpers.showToast(context, "المرجوا الانتظار ");
        recyclerView = findViewById(R.id.RC_signialisation);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        final TextView btnOption = findViewById(R.id.btnOption);
        final SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeContainersign);

        swipeRefreshLayout.setOnRefreshListener(new androidx.fragment.app.ListRefreshListener(this, 8, swipeRefreshLayout));
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright
                , android.R.color.holo_green_light
                , android.R.color.holo_orange_light
                , android.R.color.holo_red_light);

        // The count is stored as a string, and "3" is used when the key is absent. A stored value
        // that is not an integer throws NumberFormatException out of onCreate, because nothing
        // catches it here.
        signCount = Integer.parseInt(preferences.getString("countsign2", "3"));

        // Only zero skips the adapter and shows a toast, leaving the grid empty; every other
        // value, negatives included, installs the adapter.
        if (signCount == 0) {
            Toast.makeText(context, "جاري تهيأة هذا المحتوى. غير متوفر حاليا", Toast.LENGTH_SHORT).show();
        } else {
            MixedListAdapter mixedListAdapter = new MixedListAdapter(6, this);
            recyclerView.setAdapter(mixedListAdapter);

        }

        // A failure in the banner setup is only logged, so the option button and the interstitial
        // below are still set up.
        try {
            LinearLayout adContainer = findViewById(R.id.containerliknto);
            adsHelper.start(this, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigation

        btnOption.setOnClickListener(new app.quiz.ui.NavigationClickListener(this, 9, btnOption));
        adsHelper.loadInterstitialIfNotReady();

    }

    /**
     * Does nothing when no network is connected. The keys are built from num, so num 2 reads
     * "url_Sign_2" and "size_Sign_2". A missing URL falls back to "0", which leads to AlertHelper
     * and the unavailable dialog instead of a download.
     */
    public final void downloadSign(int num) {
        if (isNetworkAvailable(context)) {
            String defaultUrl = "0";
            String url = preferences.getString("url_Sign_" + num, defaultUrl);
            if (url.equals(defaultUrl)) {

                try {
                    new AlertHelper(context, 13).show();
                    showUnavailableDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String sizeText = preferences.getString("size_Sign_" + num, defaultUrl);
                // A missing size key gives "0", and so a size of 0. A non-numeric value throws
                // NumberFormatException out of this method before any download starts.
                Long size = Long.valueOf(sizeText);
                new DownloadTask(this, context, preferences, StringJoin.withNumber(num, "Sign", ".db"), size).execute(url);

            }
        }
    }
    /**
     * Builds the dialog_back_alert layout into an AlertDialog with a fixed title and body; the yes
     * and no buttons get DialogClickListener with codes 1 and 2. Any exception while building it
     * is only logged.
     */
    public final void showUnavailableDialog() {
        try {
            Dialog dialog;

            dialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_back_alert, null);
            TextView txttitledialog = view.findViewById(R.id.txttitledialog);
            Button btndialog_yes = view.findViewById(R.id.btndialog_yes);
            Button btndialog_non = view.findViewById(R.id.btndialog_non);

            TextView txt_dialog_back = view.findViewById(R.id.txt_dialog_back);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Back presses and outside touches cannot dismiss it, so it closes only through the
            // two button listeners.
            builder.setCancelable(false);
            builder.setView(view);
            AlertDialog alertDialog;
            alertDialog = builder.create();
            txttitledialog.setText("معطيات غير متوفرة لديك");
            txt_dialog_back.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");

            btndialog_yes.setOnClickListener(new DialogClickListener(this, alertDialog, 1));
            btndialog_non.setOnClickListener(new DialogClickListener(this, alertDialog, 2));
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static final int NO_FLAG = 0;
    /**
     * Returns true as soon as any entry from getAllNetworkInfo reports connected. A null context,
     * or no connected entry, gives false.
     */
    public final boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Get the list of network information for every network available.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.isConnected())
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner that adsHelper.start set up in onCreate.
        adsHelper.destroyBanner();

    }
}
