/*
 * Lists courses in a single-column grid and downloads per-course database files. onCreate sets up
 * the window and layout, then calls loadCourses. loadCourses fills static SharedState fields,
 * starts JsonLoadTask on the thread pool and installs MixedListAdapter without waiting for the
 * task. downloadCourse reads a course's URL and size from the default shared preferences, not the
 * "preferencesJson" file the sign screens use. It then starts FileDownloadTask for "cours<num>.db"
 * or shows the unavailable dialogs. Back presses open a confirmation dialog instead of closing the
 * screen.
 */
package com.JalneRen.codesiya9ab2022.cours;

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
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import app.ui.FileDownloadTask;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;

import app.courses.ui.DialogActionListener;

import g3.JsonLoadTask;

import java.io.IOException;

import quiz.ui.DismissClickListener;
import quiz.ui.MixedListAdapter;

public class Activity_Cours extends AppCompatActivity {
    public static final int NO_FLAG = 0;
    public static final int ID_DIALOG = 0;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    public Activity_Cours activity;
    public boolean loading = false;
    public int courseCount;
    public final AdManager adsHelper = new AdManager();
    public DatabaseFiles fileStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Everything from setContentView to the refresh listener shares one try. An exception
        // there skips the remaining steps of that block and shows its message, but the ad and
        // button code below still runs.
        try {
            setContentView(R.layout.activity_cours);
            // The layout is shared with version A's lesson list: its part stays hidden here.
            findViewById(R.id.coursBlockA).setVisibility(View.GONE);

            activity = this;

            String appPackageName = this.getApplication().getPackageName();
            // Running under another package name: ask to uninstall and open the store page
            if (!appPackageName.equals("com.JalneRen.codesiya9ab2022")) {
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

            ScreenUtils.applyScreenshotSetting(activity);
            fileStore = new DatabaseFiles(activity, 3);
            // The course URL and size keys are read from this default file, so they have to be
            // written there, not to "preferencesJson".
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);

            recyclerView = findViewById(R.id.RC_cours);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

            // loadCourses needs preferences, activity and recyclerView, and all three are assigned
            // just above; moving this call earlier would leave them null.
            loadCourses();

            SwipeRefreshLayout srlCours = findViewById(R.id.srlCours);
            srlCours.setOnRefreshListener(new androidx.fragment.app.ListRefreshListener(this, 9, srlCours));
            srlCours.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            String url = preferences.getString("url_C_1", null);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            LinearLayout adContainer = findViewById(R.id.containerliknto);
            adsHelper.start(this, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Navigate
        try {
            adsHelper.loadInterstitialIfNotReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView btnOption = findViewById(R.id.btnOption);
        btnOption.setOnClickListener(new app.quiz.ui.NavigationClickListener(this, 11, btnOption));
    }

    @Override
    public final void onBackPressed() {
        try {
            Dialog dialog;

            dialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_back_alert, null);
            Button btndialog_yes = view.findViewById(R.id.btndialog_yes);
            Button btndialog_non = view.findViewById(R.id.btndialog_non);

            TextView txt_dialog_back = view.findViewById(R.id.txt_dialog_back);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setView(view);
            AlertDialog alertDialog;
            alertDialog = builder.create();
            txt_dialog_back.setText("هل ترغب في مغادرة الإختبار؟");

            btndialog_yes.setOnClickListener(new DialogActionListener(this, alertDialog, 0));
            btndialog_non.setOnClickListener(new DismissClickListener(alertDialog, 3));
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the networks and acts on the first connected one; the break makes that happen once
     * even when several are connected. With no connected network, or a null activity, nothing
     * happens.
     */
    public final void downloadCourse(int num) {
        Context context = activity;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.isConnected()) {

                    // num 3 reads "size_C_3" and "url_C_3". The size is parsed before the URL is
                    // checked, so a non-numeric size throws NumberFormatException out of this
                    // method even when the URL is missing.
                    String sizeText = preferences.getString("size_C_" + num, "0");
                    Long size = Long.valueOf(sizeText);
                    String defaultUrl = "0";
                    String url = preferences.getString("url_C_" + num, defaultUrl);
                    if (url.equals(defaultUrl)) {

                        try {
                            new AlertHelper(activity, 13).show();
                            showUnavailableDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // The Long is unboxed for this comparison. A missing size key gives 0,
                            // so the download is skipped without any message, even though a URL
                            // exists.
                            if (size != 0) {
                                new FileDownloadTask(this, activity, "cours" + num + ".db", size).execute(new String[]{url});
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    break;
                }
            }
        }


    }

    /**
     * Uses the same layout and texts as the sign list's dialog, but with DialogActionListener code
     * 1 and DismissClickListener code 5 on the buttons. Failures are only logged.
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

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setView(view);
            AlertDialog alertDialog;
            alertDialog = builder.create();
            txttitledialog.setText("معطيات غير متوفرة لديك");
            txt_dialog_back.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");

            btndialog_yes.setOnClickListener(new DialogActionListener(this, alertDialog, 1));
            btndialog_non.setOnClickListener(new DismissClickListener(alertDialog, 5));
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three static SharedState fields are shared across the process, so every call overwrites
     * them with this activity's editor, context and "jSon_Fil_1.json" path in the app's files
     * directory. The task runs on the thread-pool executor, so this returns at once.
     */
    public final void loadJsonFile() throws IOException {
        SharedState.prefsEditor = preferences.edit();
        SharedState.context = activity;
        SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
        JsonLoadTask task = new JsonLoadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
    }

    /**
     * The adapter is installed right after the task starts, without waiting for it. An exception
     * from either step is logged and shown as a long toast, and the list then stays without an
     * adapter.
     */
    public final void loadCourses() {
        try {
            loadJsonFile();
            MixedListAdapter adapter = new MixedListAdapter(this);
            recyclerView.setAdapter(adapter);

        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }


}
