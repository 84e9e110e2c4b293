/*
 * Builds the exam summary screen. onCreate checks that the app runs under its own package id and
 * warns when no usable network is active. It then sums the saved statistics of quizzes 1 and 2 of
 * type 3 into five text views and looks up two database files. Last, it checks which question
 * database files exist from index nQ up to the quiz count. The result of that check is stored in
 * isExamEnabled and in the static hasExam, and decides whether the result view is made visible.
 * Clicks on the promo, simulate and result views go to MainTestClickListener with codes 0, 1 and
 * 2, and the back key returns to MainActivity.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import helpers.AdBanner;
import b.FontInjector;
import navigation.ActivityNavigator;
import hooks.ActivityHooks;
import prefs.PrefsHelper;
import settings.SettingsApplier;
import storage.ExamDatabase;
import ads.BannerController;
import listeners.ButtonClickListener;
import database.ScoreLoader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.HashMap;

public class Quiz_MainTest extends AppCompatActivity {

    public TextView result;
    public SharedPreferences prefs;

    /**
     * Set to this in onCreate and then used as the Context for preferences, dialogs, the database,
     * ScoreLoader and the back intent.
     */
    public  Quiz_MainTest activity;

    public  Quiz_MainTest self ;

    /**
     * Quiz count for type 1, read from the database in onCreate; the file scan stops just below
     * it.
     */
    public int examCount;
    public ExamDatabase database;
    public  BannerController bannerController;

    public File database1File;
    public  File database2File ;
    public String prefix1 ;
    public String prefix2;
    /**
     * First index of the file scan, parsed from the "nQ25" preference, which defaults to "25".
     */
    public int nQ;

    public boolean  hasLocal=false;
    /**
     * One slot per scanned index: 1 when that database file exists, 0 when not. Indices below nQ
     * keep 0, and examCount must not exceed 100 or the scan overruns the array.
     */
    public final int[] isExamEnabled=new int[100];
    /**
     * Static, so every instance shares it; each onCreate overwrites it with its own scan result.
     */
    public static boolean hasExam;

    /**
     * These five totals start at zero and only grow: loadData adds each quiz's value to them and
     * then prints them.
     */
    public float sumHighestScore=0.0f;
    public float sumSuccessRate=0.0f;
    public float sumBelowThreshold=0.0f;
    public float sumAboveThreshold=0.0f;
    public float sumTotalExams=0.0f;




    @Override
    public void attachBaseContext(Context base) {
        // super runs first so the base context is attached before the activity is handed to
        // FontInjector.
        super.attachBaseContext(base);
        FontInjector.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Uses the activity field, so it depends on onCreate having set it.
        ActivityNavigator.navigate(this, new Intent(activity, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hook runs before super.onCreate, and afterContentView runs only once the layout is
        // inflated, so views exist for it.
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main_test);
        ActivityHooks.afterContentView(this);

        activity = this;
        self=this;
        TextView promoText = findViewById(R.id.id_AdsPromo);
        // The promo view is looked up with a null check, so a layout without it does not stop
        // setup.
        if (promoText != null) {
            promoText.setVisibility(View.INVISIBLE);
        }
        prefs = PrefsHelper.getPreferences(activity);
        prefs.edit();
        String packageName = getApplication().getPackageName();
        String codePath="com.JalneRen.codesiya9ab2022";
        // A copy running under another package id is sent to uninstall and then to the store page
        if(!packageName.equals(codePath)){
            // The store page is opened only if the uninstall request started without throwing; on
            // failure the activity simply carries on.
            boolean uninstallStarted;
            try {
                Intent deleter = new Intent(Intent.ACTION_DELETE);
                deleter.setData(Uri.parse(packageName));
                startActivity(deleter);
                uninstallStarted = true;
            }catch (Exception e){
                uninstallStarted = false;
            }
            if (uninstallStarted) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
                startActivity(intent);
                // finish() does not return from onCreate, so the rest of the setup below still
                // runs.
                finish();
            }
        }
        // Counts as connected only when the active network uses Wi‑Fi, cellular or Ethernet
        // transport; no active network or missing capabilities leave connected false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null){
                    connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        }
        if (!connected) {
            // Back and outside touches cannot close this dialog; only its OK button does. Setup
            // continues behind it either way.
            final Dialog connexion = new Dialog(activity);
            connexion.setCancelable(false);
            connexion.setCanceledOnTouchOutside(false);
            connexion.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            connexion.setContentView(R.layout.set_connexion);
            connexion.setCanceledOnTouchOutside(false);
            connexion.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            connexion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            connexion.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
            View btnOk = connexion.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connexion.dismiss();
                }
            });
            connexion.show();
        }
        // Created before the prefix lookups and the file scan, which both need it.
        database=new ExamDatabase(activity);
        com.bumptech.glide.UiHelpers.showToast(activity, "المرجوا الانتظار");
        bannerController = new BannerController(this, prefs, false, findViewById(R.id.banner), true);
        TextView textView = findViewById(R.id.idleft);
        textView.setOnClickListener(new ButtonClickListener(this, textView, 5));
        SettingsApplier.apply(activity,prefs, PrefsHelper.readSetting(prefs, 5));

        prefs.getString("vers_id", "4");
        result = findViewById(R.id.id_result);
        // A failure while loading stats is only printed; any totals already summed stay, and setup
        // goes on.
        try
        {
            loadData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Each file name is the prefix from getPrefix for quiz 1 or 2 (type 3) followed by "1.db"
        // or "2.db".
        prefix1 = database.getPrefix(1,3);
        prefix2 = database.getPrefix(2,3);
        database1File=database.getDatabaseFile(prefix1+"1.db");
        database2File=database.getDatabaseFile(prefix2+"2.db");

        TextView ads = findViewById(R.id.ads);

        AdBanner textAnimator = new AdBanner(activity);
        textAnimator.animateText(ads, false);
        ads.setOnClickListener(new MainTestClickListener(this, 0));


        View simulateButton = findViewById(R.id.simulate);
        simulateButton.setOnClickListener(new MainTestClickListener(this, 1));

        // A stored value that is not an integer throws NumberFormatException here, and nothing in
        // onCreate catches it.
        nQ=Integer.parseInt(prefs.getString("nQ25","25"));
        examCount=database.getQuizCount(1);
        // When examCount is below nQ the loop is skipped and expectedCount is negative. Example:
        // nQ=25 and examCount=20 give -5. Then presentCount 0 differs from it, and showResult
        // takes lastFileExists, which is false.
        int expectedCount=examCount-nQ;
        boolean lastFileExists = false;
        int presentCount=0;
        // Scans indices from nQ up to examCount-1. lastFileExists ends up holding only the existence of the last
        // file checked, and presentCount counts how many files exist.
        for(int j=nQ;j<examCount;j++){
            // Example: index 27 with type 1 gives the prefix from getPrefix(27,1) followed by
            // "27.db".
            String fileName =  database.getPrefix(j,1)+j+".db";
            File  databaseFile = database.getDatabaseFile(fileName);
            if (!databaseFile.exists()) {
                isExamEnabled[j]=0;
                lastFileExists=false;
            } else {
                isExamEnabled[j]=1;
                lastFileExists=true;
                presentCount++;

            }
        }

        boolean showResult = true;
        // If every file in the range exists (presentCount equals expectedCount), the result view is shown. Otherwise the
        // last file alone decides. Example: nQ=25 and examCount=30 gives expectedCount=5; with 4 files present,
        // visibility follows file 29. If the range is empty, presentCount=expectedCount=0, so the view is shown.
        if(presentCount!=expectedCount){showResult=lastFileExists;}
        hasExam=showResult;

        // Only the visible case is set here; when hasExam is false the view keeps the visibility
        // set by the layout.
        if(hasExam){
            result.setVisibility(View.VISIBLE);
        }

        // The click handler is attached whether the view is shown or not.
        result.setOnClickListener(new MainTestClickListener(this,2));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; bannerController is set in onCreate, so it must have got
        // that far.
        bannerController.destroy();
    }


    /**
     * Runs the loader for quizzes 1 and 2 of type 3 (the exam). Missing keys and null results
     * count as 0, so the totals are plain sums across both quizzes.
     */
    public void loadData() {
        for (int quizId = 1; quizId <= 2; quizId++) {
            int examType = 3;
            // A new loader is made for each quiz; a null stats map adds nothing to the totals.
            ScoreLoader loader= new ScoreLoader(activity, examType, quizId);
            HashMap<String, Object> results=loader.loadStats() ;
            if(results!=null){
                float highest=0.0f;
                // Values are read through Number, so any boxed numeric type works. A non-numeric
                // value throws ClassCastException, which onCreate catches.
                if(results.get("highestScore")!=null){highest= ((Number) results.get("highestScore")).floatValue();}
                float rate =0.0f;
                if(results.get("successRate")!=null){rate= ((Number) results.get("successRate")).floatValue();}
                float below =0.0f;
                if(results.get("examsBelowThreshold")!=null){below= ((Number) results.get("examsBelowThreshold")).floatValue();}
                float above =0.0f;
                if(results.get("examsAboveThreshold")!=null){above= ((Number) results.get("examsAboveThreshold")).floatValue();}
                float total =0.0f;
                if(results.get("totalExams")!=null){total= ((Number) results.get("totalExams")).floatValue();}
                // Values are added, not averaged. Example: success rates 0.6 and 0.8 give 1.4, and
                // highest scores 18 and 22 give 40.0.
                sumHighestScore +=highest;
                sumSuccessRate +=rate;
                sumBelowThreshold += below;
                sumAboveThreshold +=above;
                sumTotalExams += total;
            }
        }
        TextView highestScoreView = findViewById(R.id.id_phase_Points);
        TextView successRateView = findViewById(R.id.id_phase_Rate);
        TextView totalExamsView = findViewById(R.id.id_time_rest);
        TextView belowThresholdView = findViewById(R.id.id_phase_NN);
        TextView aboveThresholdView = findViewById(R.id.id_phase_NNN);
        // String.valueOf on a float always prints a decimal part, so a total of 40 shows as
        // "40.0".
        highestScoreView.setText(String.valueOf(sumHighestScore));
        successRateView.setText(String.valueOf(sumSuccessRate));
        totalExamsView.setText(String.valueOf(sumTotalExams));
        belowThresholdView.setText(String.valueOf(sumBelowThreshold));
        aboveThresholdView.setText(String.valueOf(sumAboveThreshold));
    }
}
