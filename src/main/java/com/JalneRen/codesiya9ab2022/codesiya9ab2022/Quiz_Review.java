/*
 * Shows the review screen for one quiz attempt. onCreate repeats the package id and network
 * checks, then sets up the banner and the review title. It starts ExamLoadTask, lays out a grid
 * with 5 or 8 columns and adds swipe-to-refresh. The previous and next buttons move quizNumber
 * around the range from 1 to the quiz count for the current mode, wrapping at each end. For modes
 * 2 and 3 they then reopen Quiz_MainActivity with updated extras and finish this screen. The
 * static showErrorDialog and showScoreDialog take the activity and read and write its public
 * fields, such as mode, quizNumber, score, scoreLoader and scoreText. mode also picks the screen
 * the back key returns to.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import helpers.AdBanner;
import b.FontInjector;
import navigation.ActivityNavigator;
import hooks.ActivityHooks;
import prefs.PrefsHelper;
import storage.ExamDatabase;
import exam.ExamLoadTask;
import database.ExamDbHelper;
import database.ScoreLoader;
import ads.BannerController;
import W0.ExamDialogBuilder;
import listeners.ButtonClickListener;
import A2.ReviewTitleTask;
import helpers.RefreshListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.MessageFormat;

public class Quiz_Review extends AppCompatActivity {
    /**
     * Set to this in onCreate; showErrorDialog and showScoreDialog use it as the Context for the
     * dialogs they build.
     */
    public Quiz_Review activity;
    public SharedPreferences prefs;
    public ScoreLoader scoreLoader;
    /**
     * Starts at 1 and is moved by the previous and next buttons; it keys the per-quiz score
     * preferences and is passed on in the extras.
     */
    public int quizNumber = 1;
    public int score = 0;
    public Quiz_Review self;
    public String examPrefix;
    public String   questionPrefix;
    /**
     * Selects the kind of quiz: modes 2 and 3 relaunch a quiz from the arrow buttons, mode 3
     * returns to Quiz_MainTest on back, and any other value returns to Quiz_list_Activity.
     */
    public int mode = 1;
    public ExamDatabase database;
    public  BannerController bannerController;
    public final BannerController bannerController1 = new BannerController(10, false);
    public TextView scoreText, titleText;
    /**
     * Used as the denominator of the score text and passed to the score dialog.
     */
    public int totalQuestions = 40;
    public static final int ZERO=0;
    /**
     * Not assigned in this class; onDestroy closes it inside a try, so a failure there does not
     * stop the rest of teardown.
     */
    public ExamDbHelper dbHelper;
    public SwipeRefreshLayout swipeRefreshLayout;
    public  String[] listTest;
    public int[] scores;
    public String quizId, quizTitle;
    public boolean[] locked;
    public String examTitle = "امتحان تجريبي";
    public RecyclerView recyclerView;
    public String[] array;
    public AdBanner textAnimator;

    @Override
    public void attachBaseContext(Context newBase) {
        // super runs first so the base context is attached before the activity is handed to
        // FontInjector.
        super.attachBaseContext(newBase);
        FontInjector.inject(this);
    }

    @Override
    public void onBackPressed() {
        // The returned intent carries the incoming extras with "type" set to the current mode.
        ActivityNavigator.navigate(this,getBackIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hook runs before super.onCreate, and afterContentView runs only once the players
        // layout is inflated.
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.players);
        ActivityHooks.afterContentView(this);
        activity = this;
        self= this;
        String packageName = getApplication().getPackageName();
        String codePath="com.JalneRen.codesiya9ab2022";
        // A copy running under another package id is sent to uninstall and then to the store page
        if(!packageName.equals(codePath)){
            // The store page is opened only if the uninstall request started without throwing;
            // finish() does not end onCreate, so setup still continues.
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
        // Counts as connected only when the active network uses Wi‑Fi, cellular or Ethernet
        // transport.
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
            // Back and outside touches cannot close this dialog; only its OK button does, and
            // setup carries on behind it.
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
        prefs = PrefsHelper.getPreferences(activity);
        // This one editor is used below to reset the "niAds" value to 0 each time the screen is
        // created.
        SharedPreferences.Editor editor = prefs.edit();
        database = new ExamDatabase(activity);
        bannerController = new BannerController(this, prefs, false, findViewById(R.id.banner), false);
        titleText = findViewById(R.id.idStatus);
        scoreText = findViewById(R.id.idScoreQuiz23);


        editor.putInt("niAds",0).apply();
        // onCreate already runs on the UI thread, so runOnUiThread runs this task at once, not
        // later.
        runOnUiThread(new ReviewTitleTask(this,19));
        // Started only after prefs, database, bannerController, titleText and scoreText have been
        // assigned above.
        new ExamLoadTask(this,2).execute();

        TextView backButton =  findViewById(R.id.idleft) ;
        backButton.setOnClickListener(new ButtonClickListener(this,backButton,6));

        ImageButton  btnPrevious = findViewById(R.id.P);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each relaunch opens the quiz at position 0.
                int position = 0;
                Intent intent;

                // Wraps backwards: with 30 quizzes, 1 becomes 30 and 5 becomes 4. A quizNumber
                // below 1 is left as it is.
                if (quizNumber > 1) {
                    quizNumber = quizNumber - 1;
                } else if (quizNumber == 1) {
                    quizNumber = new ExamDatabase(activity).getQuizCount(mode);
                }
                // Reuses the incoming extras, so other keys pass through unchanged while type,
                // quizNumber, Title and Position are overwritten.
                Bundle bundle = getIntent().getExtras();
                bundle.putInt("type", mode);
                bundle.putInt("quizNumber",quizNumber);
                bundle.putString("Title", String.valueOf(quizNumber));
                bundle.putInt("Position",position);
                // Only modes 2 and 3 start an activity; for any other mode quizNumber has already
                // changed but the screen stays open.
                switch (mode){
                    case 2:
                        examPrefix = "partial_exam_questions_";
                        database.getPrefix(quizNumber,2);
                        intent = new Intent(activity, Quiz_MainActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        break;
                    case 3://EXAM
                        database.getPrefix(quizNumber,3);
                        examPrefix = "app_exam_questions_";
                        intent = new Intent(activity, Quiz_MainActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });
        ImageButton btnNext = findViewById(R.id.N);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 0;
                Intent intent;
                // The quiz count is read again on every click, from a new ExamDatabase.
                int examCount = new ExamDatabase(activity).getQuizCount(mode);
                // Wraps forwards: with 30 quizzes, 30 becomes 1 and 12 becomes 13.
                if (quizNumber < examCount) {
                    quizNumber = quizNumber + 1;
                } else {
                    quizNumber = 1;
                }
                final  Bundle bundle = getIntent().getExtras();
                bundle.putInt("quizNumber", quizNumber);
                bundle.putInt("type", mode);
                bundle.putInt("Position",position);
                bundle.putString("Title", String.valueOf(quizNumber));
                // As with the previous button, only modes 2 and 3 relaunch Quiz_MainActivity and
                // finish this screen.
                switch (mode){

                    case 2:
                        examPrefix = "partial_exam_questions_";
                        database.getPrefix(quizNumber,2);
                        intent = new Intent(activity, Quiz_MainActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        break;

                    case 3://EXAM
                        database.getPrefix(quizNumber,3);
                        examPrefix = "app_exam_questions_";
                        intent = new Intent(activity, Quiz_MainActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });
        int numColumns = 5; // Default: portrait mode
        // Landscape shows 8 grid columns, so a wider screen holds more items per row than the 5
        // used in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numColumns = 8; // Landscape mode
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, numColumns));
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this, 22));
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //AdBanner
        textAnimator = new AdBanner(activity);

        // textAnimator is paused and resumed in onPause and onResume and stopped in onDestroy.
        textAnimator.animateText(findViewById(R.id.id_AdsPromo), true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Clean up database resources when the activity is destroyed
            dbHelper.close();
        }catch (Exception e){
            e.printStackTrace();

        }

        // Both calls sit outside the try, so they run whether or not closing dbHelper failed.
        bannerController.destroy();
        textAnimator.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ad pause and resume follow the activity lifecycle. textAnimator is set at the end of onCreate,
        // so an earlier failure in onCreate would leave it null here.
        textAnimator.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        textAnimator.resume();
    }

    /**
     * Modes 1 and 2 and any unknown mode go to Quiz_list_Activity; only mode 3 goes to
     * Quiz_MainTest.
     */
    public Intent getBackIntent() {
        Bundle bundle = getIntent().getExtras();
        bundle.putInt("type", mode);
        Intent intent;
        switch (mode) {
            case 1:
                intent = new Intent(this, Quiz_list_Activity.class);
                break;
            case 2:
                intent = new Intent(this, Quiz_list_Activity.class);
                break;
            case 3:
                intent = new Intent(this, Quiz_MainTest.class);
                break;
            default:
                intent = new Intent(this, Quiz_list_Activity.class);
                break;
        }

        intent.putExtras(bundle);
        return intent;

    }

    public static void showErrorDialog(Quiz_Review activity, String message) {
        try {
            // The dialog is built on the activity's self reference field, so that field must have
            // been set in onCreate.
            AlertDialog alertDialog = new AlertDialog.Builder(activity.activity).create();
            alertDialog.setTitle("تنبيه  : خطأ اثناء تحميل الإختبار");
            alertDialog.setIcon(R.drawable.ic_warning__60dp_orange);
            alertDialog.setMessage
                    (message);

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            alertDialog.show();

        } catch (Exception e) {
            // If building or showing the dialog throws, the review screen is closed.
            activity.finish();

        }
    }

    public static void showScoreDialog(Quiz_Review activity, int index) {

        // Each mode reads its own preference key (version B's stored score). Modes 1 and 2 use
        // per-quiz keys, and mode 3 uses a single shared key.
        switch (activity.mode) {
            case 1:
                activity.score = activity.prefs.getInt("uSerScore_" + activity.quizNumber, 0);
                break;
            case 2:
                activity.score = activity.prefs.getInt("uSerScoreAu_" + activity.quizNumber, 0);
                break;
            case 3://EXAM
                activity.score = activity.prefs.getInt("uSerScore_Xam", 0);
                break;
        }
        // This screen shows the attempt version A stored in ScoreLoader, not version B's keys.
        activity.score = activity.scoreLoader.getLastScore();

        // Example: a score of 32 with 40 questions shows "32/40 ".
        activity.scoreText.setText(MessageFormat.format("{0}/{1} ", activity.score, activity.totalQuestions));

        // The builder gets the activity, question count, mode, quiz number, the index argument, a
        // new ExamDatabase and the banner controller before prepare runs.
        ExamDialogBuilder examDialog = new ExamDialogBuilder();
        examDialog.activity = activity.activity;
        examDialog.totalQuestions = activity.totalQuestions;
        examDialog.mode = activity.mode;
        examDialog.quizNumber = activity.quizNumber;
        examDialog.index = index;
        PrefsHelper.getPreferences(activity.activity);
        examDialog.database = new ExamDatabase(activity.activity);
        examDialog.bannerController = activity.bannerController;
        examDialog.prepare();
        Dialog dialog = examDialog.dialog;
        // If the first prepare produced a dialog it is shown. Otherwise prepare runs again, and
        // the dialog shown by alertBuilder is stored back on the builder.
        if (dialog != null) {
            dialog.show();
            return;
        }
        examDialog.prepare();
        examDialog.dialog = examDialog.alertBuilder.show();
    }
}
