/*
 * Shows the details of one infraction level: a title, three price labels and a single-column list.
 * onCreate reads "ID_infraction" from the intent and opens a SignDatabase named by the InfrDatab
 * string. It fills the prices from preferences, collapses the price row for id 5 and takes the
 * title from infractionTitles. reloadList then starts the JSON load and sets a MixedListAdapter. A
 * later swipe only restarts the load through loadJsonFile and leaves the adapter in place.
 */
package com.JalneRen.codesiya9ab2022.mokhalafat;

import ads.AdManager;

import ads.ScreenUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import app.quiz.database.SignDatabase;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ViewInfraction_Activity extends AppCompatActivity {
    public RecyclerView infractionList;
    public int infractionId;
    public int infractionLevel;
    public ViewInfraction_Activity context;
    public DatabaseFiles fileStore;
    public SharedPreferences prefs;
    public SignDatabase database;
    public TextView titleText;
    public TextView priceFirst, priceSecond, priceThird;
    public int pendingId;
    /**
     * Indexed by id minus 1, so id 1 gives the first entry and id 5 the last. Any id outside 1 to
     * 5 throws IndexOutOfBoundsException, which the catch in onCreate turns into a Toast.
     */
    public final List<String> infractionTitles = Arrays.asList(
            "مخالفة من الدرجة 1",
            "مخالفة من الدرجة 2",
            "مخالفة من الدرجة 3",
            "مخالفة من الدرجة 4",
            "جنحة"
    );

    public final List<String> infractionPrices = Arrays.asList(
            "700 درهم",
            "500 درهم",
            "300 درهم",
            "25 درهم",
            ""
    );
    public static final int DEFAULT_VALUE = 0;
    public final AdManager adHelper = new AdManager();


    /**
     * The static fields on SharedState are set before the task starts. An IOException is rethrown unchecked.
     */
    public final void loadJsonFile() {
        try {
            SharedState.prefsEditor = prefs.edit();
            // Unlike the list screens, this stores the application context instead of the
            // activity.
            SharedState.context = context.getApplicationContext();
            SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
            new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView because requestWindowFeature throws if it is called after
        // the content is set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape mode
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        setContentView(R.layout.activity_viewinfraction);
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
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(appName))));
                // finish() only schedules the end of the activity, so the rest of onCreate still
                // runs.
                finish();
            }
        }
        ScreenUtils.applyScreenshotSetting(this);

        UiHelpers.showToast(context, "المرجوا الانتظار ");

        prefs = context.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        prefs.edit();
        infractionList = findViewById(R.id.RC_infractionsview);
        infractionList.setLayoutManager(new GridLayoutManager(this, 1));

        titleText = findViewById(R.id.titlesSignialisation);

        TextView btnOption = findViewById(R.id.btnOption);
        btnOption.setOnClickListener(new NavigationClickListener(this, 5, btnOption));
        priceFirst = findViewById(R.id.txt_infraction_prix1);
        priceSecond = findViewById(R.id.txt_infraction_prix2);
        priceThird = findViewById(R.id.txt_infraction_prix3);

        try {
            // Defaults to 1 when the key is absent. getExtras() returns null when the intent
            // carries no extras, and the resulting exception becomes the Toast below.
            infractionId = getIntent().getExtras().getInt("ID_infraction", 1);
            database = new SignDatabase(context, getResources().getString(R.string.InfrDatab));
            // When the database is not available, its file is deleted and finish() is requested.
            // finish() does not leave this block, so getLevel below still runs.
            if (!database.isAvailable()){
                fileStore.deleteDatabase(getResources().getString(R.string.InfrDatab));
                finish();
            }
            infractionLevel = database.getLevel(infractionId);
            // Keys are built from the id and the slot: id 3 gives PrixinfRed3_3, PrixinfRed3_2 and
            // PrixinfRed3_1. Each slot has its own default text for when the key is missing.
            priceThird.setText(prefs.getString("PrixinfRed" + infractionId + "_3", "700 درهم"));
            priceSecond.setText(prefs.getString("PrixinfRed" + infractionId + "_2", "500 درهم"));
            priceFirst.setText(prefs.getString("PrixinfRed" + infractionId + "_1", "400 درهم"));

            // For id 5 the price row is shrunk to 0 by 0 through its layout params instead of
            // through visibility.
            if (infractionId == 5) {
                LinearLayout priceLayout = findViewById(R.id.PrixinfRedlayout);
                ViewGroup.LayoutParams params = priceLayout.getLayoutParams();
                params.height = 0;
                params.width = 0;
                priceLayout.setLayoutParams(params);
            }
            // Setting the title last means a bad id still leaves the prices filled before the
            // exception reaches the catch.
            titleText.setText(infractionTitles.get(infractionId-1));
        } catch (Exception e) {
            // Every failure in this block, including a missing extra or a bad id, shows a short
            // Toast and does not stop onCreate.
            Toast.makeText(context, "حدث الخطاء التالي :\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        // Runs even when the block above failed, so the load and the list always start.
        reloadList();

        SwipeRefreshLayout swipeContainer = findViewById(R.id.srlinfraction);
        // A swipe only restarts the JSON load; the adapter set by reloadList stays in place.
        swipeContainer.setOnRefreshListener(() -> {
            loadJsonFile();
            swipeContainer.setRefreshing(false);
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
//Start Work Ads
        try {
            LinearLayout adContainer = findViewById(R.id.containerliknto);
            // Ad setup errors are only logged, so the interstitial request below is still made.
            adHelper.start(context, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adHelper.loadInterstitialIfNotReady();
//End Work Ads
    }

    /**
     * Errors from the load or the adapter are caught here and shown as a long Toast instead of
     * leaving onCreate.
     */
    public final void reloadList(){
        try {
            loadJsonFile();
            // Set straight after the task starts, without waiting for it to finish.
            infractionList.setAdapter(new MixedListAdapter(2, this));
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
