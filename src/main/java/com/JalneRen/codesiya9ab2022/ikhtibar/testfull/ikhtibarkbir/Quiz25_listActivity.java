/*
 * Shows a grid of quiz series with two columns, or four in landscape, backed by a MixedListAdapter
 * built from this activity. onCreate reads two counts from the "preferencesJson" preferences,
 * prepares the database folder, and then wires swipe-to-refresh, the option button and the ads. A
 * swipe calls loadJsonData, which passes the preferences editor, this activity and a JSON file
 * path through SharedState. It then starts JsonLoadTask and swaps in a fresh adapter at once.
 * showBackDialog opens a dialog that cannot be cancelled, and its confirm button finishes the
 * activity.
 */
package com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir;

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
import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;

import g3.JsonLoadTask;

import app.quiz.database.QuizDatabase;

import java.io.IOException;

public class Quiz25_listActivity extends AppCompatActivity {
    public RecyclerView quizList;
    public Quiz25_listActivity context;

    public SwipeRefreshLayout swipeContainer;

    public boolean isLoading = false;
    public DatabaseFiles fileStore;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public QuizDatabase database;
    public final AdManager adHelper = new AdManager();
    /**
     * Static, so every instance shares the value last read in onCreate, parsed from the string
     * preference "nQ25" with "25" as the default.
     */
    public static int freeQuizLimit ;
    /**
     * Parsed from the "quiz_count" preference, giving 25 when the key is absent.
     */
    public int quizCount ;
    public int pendingIndex = -1;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_quiz_list);
        // context is set before anything that uses it: the outer catch's Toast and the static
        // showBackDialog both read this field.
        context = this;
        // Any exception from here to the end of setup lands in the catch below as a long Toast
        // with its message. A failure midway therefore leaves the later views unwired instead of
        // crashing the activity.
        try{
            prefs = getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
            prefsEditor = prefs.edit();
            // Landscape gets 4 columns and any other orientation gets 2. The value is read once
            // per creation, so a rotation that recreates the activity computes it again.
            int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;


            // A copy under another package is asked to be uninstalled, then the store page is opened
            String appName = getApplication().getPackageName();
            if (appName.equals("com.JalneRen.codesiya9ab2022")) {

            }else {
                boolean uninstallStarted;
                try {
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                    uninstallIntent.setData(Uri.parse(appName));
                    startActivity(uninstallIntent);
                    // The flag is set only if startActivity did not throw. If it threw, the store
                    // page is skipped and the activity goes on running.
                    uninstallStarted = true;
                } catch (Exception e) {
                    uninstallStarted = false;
                }
                if (uninstallStarted) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(appName))));
                    // finish() only schedules the end of the activity, so the rest of onCreate
                    // still runs after it.
                    finish();
                }
            }

            ScreenUtils.applyScreenshotSetting(this);

            fileStore = new DatabaseFiles(context, 3);
            // A stored value that is not a number makes parseInt throw, and the outer catch then
            // skips everything below it, the folder creation included.
            freeQuizLimit = Integer.parseInt(prefs.getString("nQ25","25"));
            quizCount = Integer.parseInt(prefs.getString("quiz_count","25"));
            fileStore.createDatabaseFolder(context);

            quizList = findViewById(R.id.recyclerView_quiz);
            quizList.setLayoutManager(new GridLayoutManager(this, columns));
            // The adapter is built once here and replaced with a new one on every refresh.
            quizList.setAdapter(new MixedListAdapter(this));

            swipeContainer = findViewById(R.id.swipeContainer_quiz);
            // Hides the spinner straight after starting the background load, without waiting for
            // the task to finish.
            swipeContainer.setOnRefreshListener(() -> {
                loadJsonData();
                swipeContainer.setRefreshing(false);
            });
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

            TextView btnOptionq = findViewById(R.id.btnOptionq);

            // Ad setup has its own catch, so a failure there is only logged and the option button
            // below is still wired.
            try {
                LinearLayout adContainer = findViewById(R.id.containerliknto);

                adHelper.start(this, adContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The number given to NavigationClickListener differs per screen: 2 here, 3 in the
            // other series list, and 4 and 5 on the infraction screens.
            btnOptionq.setOnClickListener(new NavigationClickListener(this, 2, btnOptionq));
             adHelper.loadInterstitialIfNotReady();
        } catch(Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The static fields on SharedState are set before the task starts. Another activity running the same
     * code overwrites them.
     */
    public final void loadJsonData() {
        try {
            SharedState.prefsEditor = prefs.edit();
            SharedState.context = context;
            SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
            // The task runs on the shared thread pool, so it can overlap another load. The adapter
            // swap below happens straight away, before the task ends.
            new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        quizList.setAdapter(new MixedListAdapter(this));
    }

    /**
     * Static, and it takes the activity explicitly; it builds the dialog on the activity's context
     * field, which is set in onCreate.
     */
    public static void showBackDialog(Quiz25_listActivity context){
        try{
            Dialog dialog = new Dialog(context);
            LayoutInflater inflater = context.getLayoutInflater();
            //This is the layout XML file that descibes your Dialog's layout
            @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout.dialog_back_alert, null);
            TextView textView = dialog_layout.findViewById(R.id.txttitledialog);
            Button btndialog_yes = dialog_layout.findViewById(R.id.btndialog_yes);
            Button btndialog_non = dialog_layout.findViewById(R.id.btndialog_non);
            TextView textView_dialog_back = dialog_layout.findViewById(R.id.txt_dialog_back);

            AlertDialog.Builder builder = new AlertDialog.Builder(context.context);
            // The dialog cannot be cancelled, so back or an outside tap does not close it; only
            // the two buttons do.
            builder.setCancelable(false);
            builder.setView(dialog_layout);
            AlertDialog alertDialog = builder.create();
            textView.setText("معطيات غير متوفرة لديك");
            textView_dialog_back.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");
            // Confirm finishes the activity and then dismisses the dialog, while the other button
            // only dismisses it.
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
    public final void onDestroy() {
        super.onDestroy();
        try{
                // The close is wrapped, so an exception there is only logged and the banner below
                // is still destroyed.
                database.close();

        }catch (Exception e){
            e.printStackTrace();
        }
        adHelper.destroyBanner();
    }
}
