/*
 * Shows a single-column list backed by MixedListAdapter that can be refreshed, going fullscreen
 * without a title bar in landscape. onCreate shows a wait toast, opens the "preferencesJson"
 * preferences and calls loadJsonData once. After that it wires swipe refresh, the ads and the
 * option button. loadJsonData passes the preferences editor, this activity and the JSON path
 * through SharedState, starts JsonLoadTask on the thread pool and sets a new adapter without
 * waiting for it. showBackDialog is an instance method here and reads the context field, so it
 * relies on onCreate having run.
 */
package com.JalneRen.codesiya9ab2022.mokhalafat;

import ads.AdManager;

import ads.ScreenUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quiz.ui.NavigationClickListener;

import quiz.ui.MixedListAdapter;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.UiHelpers;
import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;

import g3.JsonLoadTask;

import java.io.IOException;

public class Infraction_Activity extends AppCompatActivity {
    public RecyclerView infractionList;
    public Infraction_Activity context;

    public DatabaseFiles fileStore;
    public SharedPreferences prefs;

    public int maxInfraction = 5;
    public String databaseName = "";
    public static final int DEFAULT_VALUE = 0;
    public final AdManager adHelper = new AdManager();

    @SuppressLint("InflateParams")
    public final void showBackDialog() {

        try{
            Dialog dialog = new Dialog(this);
            LayoutInflater inflater = this.getLayoutInflater();
            //This is the layout XML file that descibes your Dialog's layout
            @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout.dialog_back_alert, null);
            TextView textView = dialog_layout.findViewById(R.id.txttitledialog);
            Button btndialog_yes = dialog_layout.findViewById(R.id.btndialog_yes);
            Button btndialog_non = dialog_layout.findViewById(R.id.btndialog_non);
            TextView textView_dialog_back = dialog_layout.findViewById(R.id.txt_dialog_back);

            // The builder takes the context field, not this, so it needs the assignment made in
            // onCreate.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog cannot be cancelled, so it closes only through its two buttons.
            builder.setCancelable(false);
            builder.setView(dialog_layout);
            AlertDialog alertDialog = builder.create();
            textView.setText("معطيات غير متوفرة لديك");
            textView_dialog_back.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");
            // Confirm finishes the activity and dismisses the dialog; the other button only
            // dismisses it.
            btndialog_yes.setOnClickListener(v -> {
                context.finish();
                alertDialog.dismiss();
            });
            btndialog_non.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView or the platform throws,
        // which is why this block comes first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_mokhlafat);
        context = this;
        fileStore = new DatabaseFiles(this, 3);
        // A copy under another package is asked to be uninstalled, then the store page is opened
        String appName = getApplication().getPackageName();
        if (appName.equals("com.JalneRen.codesiya9ab2022")) {

        }else {
            boolean uninstallStarted;
            try {
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                uninstallIntent.setData(Uri.parse(appName));
                startActivity(uninstallIntent);
                uninstallStarted = true;
            } catch (Exception e) {
                uninstallStarted = false;
            }
            // The store page opens only if the uninstall request did not throw.
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(appName))));
                // finish() does not stop the rest of onCreate, so the list and ads are still set
                // up.
                finish();
            }
        }
        ScreenUtils.applyScreenshotSetting(this);
        UiHelpers.showToast(context, "المرجوا الانتظار ");
        // prefs has to be set before the loadJsonData call below, because that method calls
        // prefs.edit().
        prefs = context.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);

        infractionList = findViewById(R.id.RC_infractions);
        // One column in every orientation, unlike the quiz lists, which switch between 2 and 4.
        infractionList.setLayoutManager(new GridLayoutManager(this, 1));
        // The first load happens during onCreate, so the list is filled without a swipe. It runs
        // before the refresh listener, the ads and the option button are wired.
        loadJsonData();

        SwipeRefreshLayout swipeContainer = findViewById(R.id.srlinfractionlist);
        // A swipe repeats the same load and adapter swap, then clears the spinner at once.
        swipeContainer.setOnRefreshListener(() -> {
            loadJsonData();
            swipeContainer.setRefreshing(false);
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    //Start Building Ads
        try {
            LinearLayout adContainer = findViewById(R.id.containerliknto);
            // Ad setup failures are only logged, so the option button below is still wired.
            adHelper.start(this, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adHelper.loadInterstitialIfNotReady();
    //End Work Ads

        TextView btnOption = findViewById(R.id.btnOption);
        // Passes 4 to the navigation listener; the detail screen passes 5.
        btnOption.setOnClickListener(new NavigationClickListener(this, 4, btnOption));
    }

    public final void loadJsonData() {
        try {
            // The inner catch turns an IOException into a RuntimeException, and the outer catch
            // then logs it and shows it as a Toast. Nothing thrown here escapes this method.
            try{
                // The static fields on SharedState are set before the task starts, and any other caller
                // overwrites them.
                SharedState.prefsEditor = prefs.edit();
                SharedState.context = context;
                SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
                // Runs on the shared thread pool, so it can overlap a load started by an earlier
                // swipe.
                new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Set right after the task starts, without waiting for it to finish.
            infractionList.setAdapter(new MixedListAdapter(this));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adHelper.destroyBanner();
    }
}
