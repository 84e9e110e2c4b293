/*
 * Shows the review screen for one quiz series. onCreate reads the quiz id and type from the
 * launching intent. It opens the matching QuizDatabase, builds the question order and loads the
 * stored answer codes for it. It then reads the saved score, fills a grid adapter and turns the
 * score into six rating images. The fields written in onCreate (db, score, nQuestion,
 * questionOrder, answerCodes) are shared state that updateScoreImages and onDestroy read. They are
 * public, so the listeners that receive this activity can reach them too.
 */
package com.JalneRen.codesiya9ab2022.review_tests25;

import ads.AdManager;

import dialogs.DialogHolder;

import ads.ScreenUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ScreenRefreshListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quiz.ui.NavigationClickListener;

import quiz.ui.DismissClickListener;
import quiz.ui.DispatchClickListener;
import quiz.ui.MixedListAdapter;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;

import app.review.PleaseWaitTimer;
import app.review.ResultActionListener;

import g3.JsonLoadTask;

import app.quiz.database.QuizDatabase;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Quiz type 1 and type 3 always show 40 questions. Type 2 uses the database count, so its score
 * denominator can differ from 40.
 */
public class tashih_Activity extends AppCompatActivity {

    public static final int defaultValue = 0;
    public int quizType = 1;
    public RecyclerView recyclerView;
    public ImageView img1q, img2q, img3q, img4q, img5q, img6q;

    public tashih_Activity activity;
    public QuizDatabase db;
    public SharedPreferences prefs;
    /**
     * Only indices 1 to 40 are filled and index 0 stays unused. If the database is not populated,
     * the array keeps its default zeros.
     */
    public int[] questionOrder = new int[100];
    public int score = 0;

    public String extraText1, extraText2, extraText3, extraText4;
    /**
     * Holds one code per question at indices 1 to 40. Each starts as "0000" and is replaced by
     * db.loadAnswers when the database has data.
     */
    public String[] answerCodes = new String[100];
    public int quizId = 1;
    /**
     * Used as the denominator of the displayed score and of the percentage in updateScoreImages.
     */
    public int nQuestion = 40;

    public SwipeRefreshLayout swipeLayout;

    public tashih_Activity activityRef;

    public final AdManager adsHandler = new AdManager();
    public final DialogHolder dialogHelper = new DialogHolder(18);

    /**
     * Back never finishes the activity directly, because super is not called; leaving happens only
     * through the Yes listener. The builder uses the activity field, which is set in onCreate. Any
     * exception is printed and the press then has no effect.
     */
    @Override
    public void onBackPressed() {
        try {
            Dialog dialogBack = new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_back_alert, null);
            Button yesButton = view.findViewById(R.id.btndialog_yes);
            Button noButton = view.findViewById(R.id.btndialog_non);
            TextView title = view.findViewById(R.id.txt_dialog_back);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so the user must answer with one of the two buttons.
            builder.setCancelable(false);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            title.setText("هل ترغب في مغادرة الإختبار؟");
            // Yes passes this activity, the dialog and the current quizType to
            // DispatchClickListener with mode 3. No only dismisses.
            yesButton.setOnClickListener(new DispatchClickListener(this, dialog, quizType, 3));
            noButton.setOnClickListener(new DismissClickListener(dialog, 2));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only in landscape. It hides the title, the status bar and the navigation bar, with
     * sticky immersive mode.
     */
    private void enableLandscapeFullscreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Must run before setContentView, because Android throws if requestWindowFeature is
            // called after content has been added.
            enableLandscapeFullscreen();
            setContentView(R.layout.activity_review_quiz_list);
            activity = this;
            activityRef = this;

            DatabaseFiles fileStore = new DatabaseFiles(this, 3);
            DatabaseFiles.createDatabaseFolder(activity);
            prefs = activity.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = prefs.edit();
            // Resets the stored niAds counter to 0 each time this screen is created.
            editor.putInt("niAds", 0).apply();
            for (int i = 1; i <= 40; i++) {
                answerCodes[i] = "0000";
            }
            // finish() only schedules closing, so the rest of onCreate still runs after this
            // check.
            if (!getApplication().getPackageName().equals("com.JalneRen.codesiya9ab2022")) finish();
            Bundle bundle = getIntent().getExtras();

            // Start loading the JSON file in the background
            SharedState.prefsEditor = prefs.edit();
            SharedState.context = activity;
            SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
            new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

            // Throws if the intent has no extras. That exception, like every other one in this
            // block, ends in the toast at the bottom.
            int idQuiz = bundle.getInt("ID_quiz", 1);
            quizId = idQuiz;
            quizType = bundle.getInt("type", 1);
            // The limit is stored as a string. A non-numeric value throws NumberFormatException
            // here.
            int freeQuizLimit = Integer.parseInt(prefs.getString("nQ25", "25"));

            TextView titleView = findViewById(R.id.txtTitlesQuizR);
            TextView result = findViewById(R.id.txtresult);
            int id = idQuiz;
            if (quizType == 1) {
                // For type 1, only ids above freeQuizLimit keep their own database id. Every lower
                // id uses id 1. For example, with freeQuizLimit = 25, id 30 stays 30 and id 12
                // becomes 1.
                id = idQuiz > freeQuizLimit ? idQuiz : 1;
            } else if (quizType == 2) {
                id = idQuiz;
            } else if (quizType == 3) {
                // Type 3 forces both the displayed quizId and the database id to 1. Any type other
                // than 1, 2 or 3 keeps id equal to idQuiz.
                quizId = 1;
                id = 1;
            }
            String filePrefix = fileStore.filePrefix(id, quizType);

            try {
                db = new QuizDatabase(activity, id, filePrefix);
            } catch (IOException e) {
                // Wraps the checked exception so the outer catch reports it as a toast.
                throw new RuntimeException(e);
            }
            if (db.isPopulated()) {
                // Type 2 keeps this count, while the other branches reset it to 40. For example, a
                // type 2 database with 30 rows gives nQuestion 30, but questionOrder is still
                // filled for 1 to 40.
                nQuestion = db.getCount();
                if (quizType == 1) {
                    nQuestion = 40;
                    questionOrder = fileStore.questionOrder(quizId, db, freeQuizLimit);
                } else if (quizType == 2) {
                    for (int i = 1; i <= 40; i++) {
                        questionOrder[i] = i;
                    }
                } else {
                    nQuestion = 40;
                    for (int i = 1; i <= 40; i++) {
                        // Each exam slot i uses the stored question number Exam_num_i, or i itself
                        // when nothing is stored.
                        int questionNumber = prefs.getInt("Exam_num_" + i, i);
                        questionOrder[i] = questionNumber;
                    }
                }
                answerCodes = db.loadAnswers(questionOrder);
            } else {
                try {
                    // With no data, questionOrder and answerCodes keep their defaults and
                    // nQuestion stays 40.
                    fileStore.resetSeriesData(freeQuizLimit, id, quizType);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            if (titleView != null) {
                titleView.setText("السلسلة رقم " + quizId);
            }
            // Each type reads its own score key: uSerScore_ plus the id, uSerScoreAu_ plus the id,
            // or uSerScore_Xam. Type 3 always shows a fixed denominator of 40.
            if (quizType == 1) {
                score = prefs.getInt("uSerScore_" + quizId, 0);
                result.setText(MessageFormat.format("{0}/{1}", score, nQuestion));
            } else if (quizType == 2) {
                score = prefs.getInt("uSerScoreAu_" + quizId, 0);
                result.setText(MessageFormat.format("{0}/{1}", score, nQuestion));
                if (titleView != null) {
                    titleView.setText("السلسلة:أخري " + quizId);
                }
            } else {
                score = prefs.getInt("uSerScore_Xam", 0);
                if (titleView != null) {
                    titleView.setText("امتحان تجريبي");
                }
                result.setText(MessageFormat.format("{0}/40 ", score));
            }

            ProgressDialog waitDialog = new ProgressDialog(this);
            waitDialog.setMessage(getString(R.string.pleasewait));
            waitDialog.setCancelable(false);
            waitDialog.setProgress(0);
            waitDialog.show();
            // Timer mode 1 is applied to this first wait dialog; a second dialog with mode 0 is
            // shown at the end of onCreate.
            PleaseWaitTimer waitTimer = new PleaseWaitTimer(this, waitDialog, 1);
            waitTimer.start();

            String packageName = getApplication().getPackageName();
            // If the package name differs, an ACTION_DELETE intent is started with the package
            // name as its data.
            if (!packageName.equals("com.JalneRen.codesiya9ab2022")) {
                // The store page is opened only when the uninstall request could be started
                boolean uninstallStarted = true;
                try {
                    Intent intent1 = new Intent(Intent.ACTION_DELETE);
                    intent1.setData(Uri.parse(packageName));
                    startActivity(intent1);
                } catch (Exception ignored) {
                    uninstallStarted = false;
                }
                // The store page is opened, and the activity finished, only when startActivity did
                // not throw.
                if (uninstallStarted) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                    finish();
                }
            }

            ScreenUtils.applyScreenshotSetting(this);
            TextView btnOption = findViewById(R.id.btnOption);
            btnOption.setOnClickListener(new NavigationClickListener(this, 6, btnOption));

            ImageButton imgBtnHome = findViewById(R.id.btn_home);
            imgBtnHome.setOnClickListener(new ResultActionListener(this, 0));

            ImageButton imgBtnRefresh = findViewById(R.id.btn_Refeshquiz);
            imgBtnRefresh.setOnClickListener(new ResultActionListener(this, 1));

            View imgbtnYt = findViewById(R.id.imgbtnYt);
            imgbtnYt.setOnClickListener(new ResultActionListener(this, 2));

            View imgbtnfb = findViewById(R.id.imgbtnfb);
            imgbtnfb.setOnClickListener(new ResultActionListener(this, 3));

            // Uses 8 grid columns in landscape and 5 in portrait.
            int numberOfColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 8 : 5;
            recyclerView = findViewById(R.id.recyclerView_review_quiz);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, numberOfColumns);
            recyclerView.setLayoutManager(layoutManager);
            MixedListAdapter adapter = new MixedListAdapter(4, this);
            recyclerView.setAdapter(adapter);

            swipeLayout = findViewById(R.id.swipeContainer_quiz);
            swipeLayout.setOnRefreshListener(new ScreenRefreshListener(this, 5));
            swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            img1q = findViewById(R.id.imgscore1r);
            img2q = findViewById(R.id.imgscore2r);
            img3q = findViewById(R.id.imgscore3r);
            img4q = findViewById(R.id.imgscore4r);
            img5q = findViewById(R.id.imgscore5r);
            img6q = findViewById(R.id.imgscore6r);
            // Runs after score, nQuestion and all six image views have been set, because the
            // method reads each of them.
            updateScoreImages();

            // An ad failure is only printed, so the screen still finishes setting up.
            try {
                LinearLayout layout = findViewById(R.id.containerliknto);
                adsHandler.start(this, layout);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ProgressDialog waitDialog1 = new ProgressDialog(this);
            waitDialog1.setMessage(getString(R.string.pleasewait));
            waitDialog1.setCancelable(false);
            waitDialog1.setProgress(0);
            waitDialog1.show();
            PleaseWaitTimer waitTimer1 = new PleaseWaitTimer(this, waitDialog1, 0);
            waitTimer1.start();
        } catch (Exception e) {
            // Any earlier failure stops the setup at that step and shows its message as a toast.
            // The activity stays open, partly built.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the score percentage to six images. The img count is 6 at 100%, 5 from 90%, 4 from 80%,
     * 3 from 70%, 2 from 50%, 1 from 40% and 0 below 40%. For example, 33 of 40 is 82.5%, which
     * gives four img and two img_1.
     */
    public void updateScoreImages() {
        // If nQuestion is 0, the float division yields NaN or Infinity. Then no band matches and
        // the images keep their layout defaults. A score above nQuestion also matches no band.
        float percentage = ((float) score / nQuestion) * 100;
        int perfect = 100;
        if (percentage == perfect) {
            img1q.setImageResource(R.drawable.img);
            img2q.setImageResource(R.drawable.img);
            img3q.setImageResource(R.drawable.img);
            img4q.setImageResource(R.drawable.img);
            img5q.setImageResource(R.drawable.img);
            img6q.setImageResource(R.drawable.img);
        }
        if (percentage < perfect && percentage >= 90) {
            img1q.setImageResource(R.drawable.img);
            img2q.setImageResource(R.drawable.img);
            img3q.setImageResource(R.drawable.img);
            img4q.setImageResource(R.drawable.img);
            img5q.setImageResource(R.drawable.img);
            img6q.setImageResource(R.drawable.img_1);
        }
        if (percentage < 90 && percentage >= 80) {
            img1q.setImageResource(R.drawable.img);
            img2q.setImageResource(R.drawable.img);
            img3q.setImageResource(R.drawable.img);
            img4q.setImageResource(R.drawable.img);
            img5q.setImageResource(R.drawable.img_1);
            img6q.setImageResource(R.drawable.img_1);
        }
        if (percentage < 80 && percentage >= 70) {
            img1q.setImageResource(R.drawable.img);
            img2q.setImageResource(R.drawable.img);
            img3q.setImageResource(R.drawable.img);
            img4q.setImageResource(R.drawable.img_1);
            img5q.setImageResource(R.drawable.img_1);
            img6q.setImageResource(R.drawable.img_1);
        }
        if (percentage < 70 && percentage >= 50) {
            img1q.setImageResource(R.drawable.img);
            img2q.setImageResource(R.drawable.img);
            img3q.setImageResource(R.drawable.img_1);
            img4q.setImageResource(R.drawable.img_1);
            img5q.setImageResource(R.drawable.img_1);
            img6q.setImageResource(R.drawable.img_1);
        }
        if (percentage < 50 && percentage >= 40) {
            img1q.setImageResource(R.drawable.img);
            img2q.setImageResource(R.drawable.img_1);
            img3q.setImageResource(R.drawable.img_1);
            img4q.setImageResource(R.drawable.img_1);
            img5q.setImageResource(R.drawable.img_1);
            img6q.setImageResource(R.drawable.img_1);
        }
        if (percentage < 40) {
            img1q.setImageResource(R.drawable.img_1);
            img2q.setImageResource(R.drawable.img_1);
            img3q.setImageResource(R.drawable.img_1);
            img4q.setImageResource(R.drawable.img_1);
            img5q.setImageResource(R.drawable.img_1);
            img6q.setImageResource(R.drawable.img_1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // db is null if onCreate failed before opening it; the catch absorbs that.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so an exception from destroyBanner is not caught here.
        adsHandler.destroyBanner();
    }

}
