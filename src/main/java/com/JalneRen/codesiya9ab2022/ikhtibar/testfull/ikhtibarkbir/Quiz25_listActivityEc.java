/*
 * Builds a grid list that can be refreshed, backed by QuizListEcAdapter. onCreate picks the column
 * count, reads quizCount, prepares the database folder, and then wires swipe refresh, the option
 * button and the ads. A swipe runs loadJsonData, which publishes the preferences editor, this
 * activity and the JSON file path through SharedState. It then starts JsonLoadTask on the thread
 * pool and replaces the adapter without waiting for the task. showBackDialog shows a dialog that
 * cannot be cancelled, and its confirm button finishes the activity.
 */
package com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir;

import ads.AdManager;

import dialogs.DialogHolder;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quiz.ui.NavigationClickListener;

import quiz.ui.QuizListEcAdapter;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;

import g3.JsonLoadTask;

import java.io.IOException;

/**
 * Series grid of the other categories (quiz type 2). Unlike the other list, onCreate has no
 * outer try, so a setup exception is not caught here.
 */
public class Quiz25_listActivityEc extends AppCompatActivity {
    public RecyclerView quizList;
    public Quiz25_listActivityEc context;
    /**
     * Starts at 2 but is always overwritten in onCreate before the layout manager is built.
     */
    public int gridColumns = 2;
    public SwipeRefreshLayout swipeContainer;
    public DatabaseFiles fileStore;
    public SharedPreferences prefs;
    public final AdManager adHelper = new AdManager();

    public final DialogHolder pagerHelper = new DialogHolder(18);
    public static final int DEFAULT_VALUE = 0;
    public int quizCount ;
    public final int fixedColumns = 2;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz_list);
        context = this;
        prefs = getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        prefs.edit();
        // Landscape gives 4 columns, and every other orientation gets fixedColumns, which is 2.
        gridColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : fixedColumns;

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
            // The store page opens only when the uninstall request did not throw.
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(appName))));
                // finish() only schedules the end of the activity, so setup below still runs.
                finish();
            }
        }

        ScreenUtils.applyScreenshotSetting(this);

        fileStore = new DatabaseFiles(context, 3);
        fileStore.createDatabaseFolder(context);

        // A missing key yields "2", which parses to 2. A stored string that is not a number throws
        // NumberFormatException, and that exception leaves onCreate.
        quizCount = Integer.parseInt(prefs.getString("quizAu_count","2"));

        quizList = findViewById(R.id.recyclerView_quiz);
        quizList.setLayoutManager(new GridLayoutManager(this, gridColumns));
        // Built once here; every refresh installs a new adapter of the same type.
        quizList.setAdapter(new QuizListEcAdapter(this));
        swipeContainer = findViewById(R.id.swipeContainer_quiz);
        // The spinner is cleared as soon as the load has been started, not when the load finishes.
        swipeContainer.setOnRefreshListener(() -> {
            loadJsonData();
            swipeContainer.setRefreshing(false);
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        TextView btnoption = findViewById(R.id.btnOptionq);
        // Passes 3 where the other series list passes 2, so the two lists differ only in this
        // value for their option buttons.
        btnoption.setOnClickListener(new NavigationClickListener(this, 3, btnoption));
        //Start Building Ads
        try {
            LinearLayout adContainer = findViewById(R.id.containerliknto);
            // Its own try means an ad failure is only logged and does not stop onCreate.
            adHelper.start(this, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the banner setup failed, because it sits outside that try.
        adHelper.loadInterstitialIfNotReady();
        //End Work Ads

    }

    /**
     * The static fields on SharedState are set before the task starts, and any other caller overwrites them.
     * An IOException is rethrown unchecked.
     */
    public final void loadJsonData() {
        try {
            SharedState.prefsEditor = prefs.edit();
            SharedState.context = context;
            SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
            // Runs on the shared thread pool, so a second swipe can start another load while the
            // first is still running.
            new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Replaced at once, without waiting for JsonLoadTask to finish.
        quizList.setAdapter(new QuizListEcAdapter(this));
    }

    public static void showBackDialog(Quiz25_listActivityEc context){
        try{
            Dialog dialog = new Dialog(context);
            LayoutInflater inflater = context.getLayoutInflater();
            //This is the layout XML file that descibes your Dialog's layout
            @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout.dialog_back_alert, null);
            TextView textView = dialog_layout.findViewById(R.id.txttitledialog);
            Button btndialog_yes = dialog_layout.findViewById(R.id.btndialog_yes);
            Button btndialog_non = dialog_layout.findViewById(R.id.btndialog_non);
            TextView textView_dialog_back = dialog_layout.findViewById(R.id.txt_dialog_back);

            // Uses the activity's context field rather than the parameter itself, so it depends on
            // onCreate having set that field.
            AlertDialog.Builder builder = new AlertDialog.Builder(context.context);
            // Back and outside taps cannot close the dialog, so only its two buttons can.
            builder.setCancelable(false);
            builder.setView(dialog_layout);
            AlertDialog alertDialog = builder.create();
            textView.setText("معطيات غير متوفرة لديك");
            textView_dialog_back.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");
            // Confirm finishes the activity, then dismisses the dialog.
            btndialog_yes.setOnClickListener(v -> {
                context.finish();
                alertDialog.dismiss();
            });
            btndialog_non.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            alertDialog.show();
        }catch (Exception e){
            // Any failure while building or showing the dialog is only logged.
            e.printStackTrace();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the ad banner is released here; this activity opens no database.
        adHelper.destroyBanner();
    }
}
