/*
 * Mock-exam home screen that reads stored counters from the "preferencesJson" preferences, shows
 * the totals and an integer average out of 40, and checks which numbered quiz database files
 * exist. At startup it compares the running package name with a fixed one and, on a mismatch,
 * starts an uninstall request and a store page for that package. The existence check covers the
 * index range read from the string preferences "nQ25" and "quiz_count"; its result goes into the
 * static quizReady and decides whether paramView is made visible. The buttons use
 * MainTestClickListener with different codes, and showPrepareDialog depends on firstDbFile, which
 * is set only in onCreate.
 */
package com.JalneRen.codesiya9ab2022.ikhtibar.testfull;

import ads.AdManager;

import ads.ScreenUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.ui.MainTestClickListener;
import app.quiz.ui.NavigationClickListener;
import app.quiz.ui.DialogCancelListener;
import app.quiz.ui.DialogClickListener;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.UiHelpers;
import com.bumptech.glide.manager.DatabaseFiles;

import java.io.File;

import dialogs.DialogHolder;

/**
 * Mock exam screen. It shows stored totals and the average score, and
 * checks which quiz databases are present.
 */
public class Main25_Test extends AppCompatActivity {
    public Main25_Test activity;

    public TextView paramView;
    public DatabaseFiles fileStore;
    /**
     * Both are parsed from string preferences that default to "25", so by default the range
     * checked by checkDatabasesExist is empty.
     */
    public int firstQuizIndex;
    public int quizCount;
    public Main25_Test mainActivity;
    public String filePrefix;
    /**
     * Set in onCreate and read by showPrepareDialog, so that method needs onCreate to have reached
     * this assignment first.
     */
    public File firstDbFile;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    public boolean ready = false;

    /**
     * Static, so it is shared by all instances and overwritten by each onCreate.
     */
    public static boolean quizReady = false;
    public final AdManager adManager = new AdManager();
    /**
     * Indexed directly by quiz number; entries outside the checked range keep 0.
     */
    public final int[] databaseStates = new int[100];

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.activity_main_exam);
            activity = this;
            mainActivity = this;
            String actualPackageName = getApplication().getPackageName();
            String CORRECT_PACKAGE_NAME = "com.JalneRen.codesiya9ab2022";
            // On a mismatch, the store page opens only if the delete intent started without an
            // exception; finish() does not return, so the rest of onCreate still runs.
            if (!actualPackageName.equals(CORRECT_PACKAGE_NAME)) {
                boolean deleteStarted = true;
                try {
                    Intent mIntent = new Intent(Intent.ACTION_DELETE);
                    mIntent.setData(Uri.parse(actualPackageName));
                    startActivity(mIntent);
                } catch (Exception ignore) {
                    deleteStarted = false;
                }
                if (deleteStarted) {
                    startActivity(
                            (new Intent("android.intent.action.VIEW"))
                                    .setData(Uri.parse("market://details?id=" + actualPackageName)));
                    finish();
                }
            }
            ScreenUtils.applyScreenshotSetting(this);
            fileStore = new DatabaseFiles(activity, 3);
            UiHelpers.showToast(activity, "المرجوا الانتظار");

            prefs = activity.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
            prefsEditor = prefs.edit();

            int average = 0, examCount, passedCount, failedCount, scoreSum = 0;

            // All four counters default to 0 when the keys are absent.
            examCount = prefs.getInt("NE", 0);
            passedCount = prefs.getInt("NEV", 0);
            failedCount = prefs.getInt("NENV", 0);
            scoreSum = prefs.getInt("sommeR", 0);

            TextView txttotalereslt = findViewById(R.id.txttotalereslt);
            TextView txtmoyenn = findViewById(R.id.txtmoyenn);
            TextView txt_testValider = findViewById(R.id.txt_testValider);
            TextView txt_testNon_Valider = findViewById(R.id.txt_testNon_Valider);
            Button button_To_home = findViewById(R.id.button_To_home);
            paramView = findViewById(R.id.button_param);

            button_To_home.setOnClickListener(new MainTestClickListener(this, 0));

            TextView btnOption = findViewById(R.id.btnOption);

            btnOption.setOnClickListener(new NavigationClickListener(this, 0, btnOption));
            txttotalereslt.setText(String.valueOf(examCount));
            txt_testValider.setText(String.valueOf(passedCount));
            txt_testNon_Valider.setText(String.valueOf(failedCount));

            average = 0;
            // Integer average per validated test, with both values guarded so that a zero count
            // never divides. For example, scoreSum 130 and passedCount 4 give 32, shown as "32/40".
            if (scoreSum > 0 && passedCount > 0)
                average = scoreSum / passedCount;

            txtmoyenn.setText(average + "/" + 40);

            // The first database name is prefix + "1" + ".db", the same pattern
            // checkDatabasesExist uses for each index.
            filePrefix = fileStore.filePrefix(1, 1);

            String firstDbPath = filePrefix + 1 + ".db";

            firstDbFile = fileStore.databaseFile(firstDbPath);

            findViewById(R.id.button_startTest).setOnClickListener(new MainTestClickListener(this, 1));

            findViewById(R.id.button_review_lastT).setOnClickListener(new MainTestClickListener(this, 2));


            // A stored value that is not a number makes parseInt throw, which ends setup in the
            // outer catch before paramView gets its listener.
            firstQuizIndex = Integer.parseInt(prefs.getString("nQ25", "25"));

            quizCount = Integer.parseInt(prefs.getString("quiz_count", "25"));

            // For example, firstQuizIndex 25 and quizCount 30 give 5, the number of indices 26 to
            // 30 that are checked.
            int rangeSize = quizCount - firstQuizIndex;

            quizReady = checkDatabasesExist(rangeSize);

            // Only ever made visible here; otherwise paramView keeps the visibility set by the
            // layout.
            if (quizReady) {
                paramView.setVisibility(View.VISIBLE);
            }

            // The listener is set whether or not the button is visible.
            paramView.setOnClickListener(new MainTestClickListener(this, 3));
            try {
                LinearLayout adContainer = findViewById(R.id.containerliknto);
                adManager.start(this, adContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                adManager.loadInterstitialIfNotReady();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records 1 or 0 in databaseStates for every index in (firstQuizIndex, quizCount]. It returns
     * true when all count files exist, or when the file for the last index exists. An empty range
     * with count 0 returns true. Indices of 100 or more overflow databaseStates and throw.
     */
    public final boolean checkDatabasesExist(int count) {
        int foundCount = 0;
        // also true when the last database of the range exists
        boolean lastExists = false;
        // With firstQuizIndex 25 and quizCount 30, i runs from 26 to 30; if only file 30 exists,
        // foundCount is 1 and the result is still true because lastExists ends true.
        for (int i = firstQuizIndex + 1; i <= quizCount; i++) {
            File dbFile = fileStore.databaseFile(fileStore.filePrefix(i, 1) + i + ".db");
            if (!dbFile.exists()) {
                databaseStates[i] = 0;
                lastExists = false;
            } else {
                foundCount++;
                databaseStates[i] = 1;
                lastExists = true;
            }
        }
        // count is passed in as quizCount - firstQuizIndex, which equals the number of loop passes
        // when it is not negative, so this match means every file in the range exists.
        if (foundCount == count) {
            return true;
        }
        return lastExists;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner started by adManager in onCreate.
        adManager.destroyBanner();
    }

    public final void showPrepareDialog() {
        // The dialog is built only when the first quiz file is missing; otherwise the same toast
        // as at startup is shown.
        if (!firstDbFile.exists()) {

            DialogHolder dialogHolder = new DialogHolder(this);
            if (dialogHolder.dialog == null) {
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_preparquiz, null);
                dialogHolder.builder = new AlertDialog.Builder(activity);
                ((AlertDialog.Builder) dialogHolder.builder).setIcon(R.drawable.ic_quiz).setView(dialogView);
                ((AlertDialog.Builder) dialogHolder.builder).setOnCancelListener(new DialogCancelListener(dialogHolder, 0));

                Button btn_alert_exit = dialogView.findViewById(R.id.bt_okPre);
                btn_alert_exit.setOnClickListener(new DialogClickListener(dialogHolder, 0));

                dialogHolder.dialog = ((AlertDialog.Builder) dialogHolder.builder).create();
                // show() creates a second dialog and displays it, so the field ends up holding the
                // displayed one, not the one from create().
                dialogHolder.dialog = ((AlertDialog.Builder) dialogHolder.builder).show();
            } else
                ((AlertDialog) dialogHolder.dialog).show();

        } else UiHelpers.showToast(activity, "المرجوا الانتظار");


    }

}
