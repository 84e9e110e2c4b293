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

/**
 * Start screen for the exam section. It sums stored score statistics for both types, shows the
 * simulator entry, and shows the result view depending on which exam database files are on disk.
 */
public class Quiz_MainTest extends AppCompatActivity {

    public TextView result;
    public SharedPreferences prefs;

    public  Quiz_MainTest activity;

    public  Quiz_MainTest self ;

    public int t;
    public ExamDatabase database;
    public  BannerController bannerController;

    public File database1File;
    public  File database2File ;
    public String prefix1 ;
    public String prefix2;
    public int nQ;

    public boolean  hasLocal=false;
    /**
     * Holds one flag per index: 1 if that index's database file exists, 0 if not. Indices at or
     * above 100 would throw, so the exam count must stay below 100.
     */
    public final int[] isExamEnabled=new int[100];
    /**
     * Static, so the last value computed by onCreate stays visible to other classes until another
     * instance recomputes it.
     */
    public static boolean hasExam;

    /**
     * These totals accumulate and are never reset. They start from zero only because each activity
     * instance is new.
     */
    public float sumMaxS=0.0f;
    public float sumRS=0.0f;
    public float sumBS=0.0f;
    public float sumAS=0.0f;
    public float sumT=0.0f;




    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FontInjector.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Back always navigates to MainActivity, whatever the extras. It relies on `activity`,
        // which is set in onCreate.
        ActivityNavigator.navigate(this, new Intent(activity, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hook runs before super.onCreate, and afterContentView runs only once the layout is
        // set. Moving either call changes what the hooks can see.
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main_test);
        ActivityHooks.afterContentView(this);

        activity = this;
        self=this;
        TextView tvv = findViewById(R.id.id_AdsPromo);
        if (tvv != null) {
            tvv.setVisibility(View.INVISIBLE);
        }
        prefs = PrefsHelper.getPreferences(activity);
        prefs.edit();
        String packageName = getApplication().getPackageName();
        String codePath="com.JalneRen.codesiya9ab2022";
        // A copy running under another package id is sent to uninstall and then to the store page
        if(!packageName.equals(codePath)){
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
                finish();
            }
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null){
                    // Only Wi-Fi, cellular and Ethernet count as connected. A network with any
                    // other transport, or none at all, brings up the dialog.
                    connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        }
        if (!connected) {
            // The dialog cannot be cancelled by back or by an outside touch, so the OK button is
            // the only way to dismiss it. It only warns: setup below continues either way.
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
        database=new ExamDatabase(activity);
        com.bumptech.glide.UiHelpers.showToast(activity, "المرجوا الانتظار");
        bannerController = new BannerController(this, prefs, false, findViewById(R.id.banner), true);
        TextView textView = findViewById(R.id.idleft);
        textView.setOnClickListener(new ButtonClickListener(this, textView, 5));
        SettingsApplier.apply(activity,prefs, PrefsHelper.readSetting(prefs, 5));

        prefs.getString("vers_id", "4");
        result = findViewById(R.id.id_result);
        try
        {
            // A failure while loading statistics is logged and swallowed, so the screen still
            // finishes setting up with whatever totals were reached.
            loadData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The file names are built from each prefix plus a fixed suffix, for example prefix +
        // "1.db".
        prefix1 = database.getPrefix(1,3);
        prefix2 = database.getPrefix(2,3);
        database1File=database.getDatabaseFile(prefix1+"1.db");
        database2File=database.getDatabaseFile(prefix2+"2.db");

        TextView ads = findViewById(R.id.ads);

        AdBanner adtxt = new AdBanner(activity);
        adtxt.animateText(ads, false);
        ads.setOnClickListener(new CoursListTypeToken(this, 0));


        View emulator = findViewById(R.id.simulate);
        emulator.setOnClickListener(new CoursListTypeToken(this, 1));

        // The preference is stored as a string. A value that is not a number throws
        // NumberFormatException here and aborts onCreate.
        nQ=Integer.parseInt(prefs.getString("nQ25","25"));
        t=database.getQuizCount(1);
        int k=t-nQ;
        boolean isRecTb = false;
        int s=0;
        // Scans indices from nQ up to t-1. isRecTb ends up holding only the existence of the last
        // file checked, and s counts how many files exist.
        for(int j=nQ;j<t;j++){
            String tb_name =  database.getPrefix(j,1)+j+".db";
            File  databaseFile = database.getDatabaseFile(tb_name);
            if (!databaseFile.exists()) {
                isExamEnabled[j]=0;
                isRecTb=false;
            } else {
                isExamEnabled[j]=1;
                isRecTb=true;
                s++;

            }
        }

        boolean showResult = true;
        // If every file in the range exists (s equals k), the result view is shown. Otherwise the
        // last file alone decides. Example: nQ=25 and t=30 gives k=5; with 4 files present,
        // visibility follows file 29. If the range is empty, s=k=0, so the view is shown.
        if(s!=k){showResult=isRecTb;}
        hasExam=showResult;

        if(hasExam){
            result.setVisibility(View.VISIBLE);
        }

        result.setOnClickListener(new CoursListTypeToken(this,2));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is created in onCreate after the package and network checks. It is
        // released after super.onDestroy.
        bannerController.destroy();
    }


    /**
     * Runs the loader for types 1 and 2, always with the value 3. Missing keys and null results
     * count as 0, so the totals are plain sums across both types.
     */
    public void loadData() {
        for (int tm = 1; tm <= 2; tm++) {
            int examQ = 3;
            ScoreLoader m= new ScoreLoader(activity, examQ, tm);
            HashMap<String, Object> results=m.loadStats() ;
            if(results!=null){
                float maxS=0.0f;
                // Values are read through Number, so the loader may store any numeric boxed type.
                // A non-numeric value would throw ClassCastException.
                if(results.get("highestScore")!=null){maxS= ((Number) results.get("highestScore")).floatValue();}
                float RS =0.0f;
                if(results.get("successRate")!=null){RS= ((Number) results.get("successRate")).floatValue();}
                float BS =0.0f;
                if(results.get("examsBelowThreshold")!=null){BS= ((Number) results.get("examsBelowThreshold")).floatValue();}
                float AS =0.0f;
                if(results.get("examsAboveThreshold")!=null){AS= ((Number) results.get("examsAboveThreshold")).floatValue();}
                float Mt =0.0f;
                if(results.get("totalExams")!=null){Mt= ((Number) results.get("totalExams")).floatValue();}
                sumMaxS +=maxS;
                sumRS +=RS;
                sumBS += BS;
                sumAS +=AS;
                sumT += Mt;
            }
        }
        TextView textViewMax = findViewById(R.id.id_phase_Points);
        TextView textViewRS = findViewById(R.id.id_phase_Rate);
        TextView textViewMt = findViewById(R.id.id_time_rest);
        TextView textViewBS = findViewById(R.id.id_phase_NN);
        TextView textViewAS = findViewById(R.id.id_phase_NNN);
        textViewMax.setText(String.valueOf(sumMaxS));
        textViewRS.setText(String.valueOf(sumRS));
        textViewMt.setText(String.valueOf(sumT));
        textViewBS.setText(String.valueOf(sumBS));
        textViewAS.setText(String.valueOf(sumAS));
    }
}
