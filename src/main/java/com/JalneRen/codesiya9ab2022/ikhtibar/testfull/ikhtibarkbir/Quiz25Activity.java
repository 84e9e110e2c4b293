/*
 * Runs one timed quiz series. onCreate uses the intent's type and ID_quiz extras to pick a
 * question database, builds the questionIds order and the correct-answer table, and wires numbered
 * click listeners that call back into this activity. For each question, loadNextQuestion shows the
 * image, plays the number clip and/or the question audio when enabled, and otherwise starts the
 * countdown. checkAnswer folds the four mark views into one string, compares it with the stored
 * answer, hands the result to a DeferredAction under type-specific keys, and moves on. Past
 * questionCount, finishQuiz opens tashih_Activity. The two MediaPlayers and the timer are shared
 * fields; stopMedia releases them and most lifecycle callbacks call it.
 */
package com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir;

import ads.AdManager;

import ads.ScreenUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ExamSlotFiller;
import androidx.appcompat.app.AppCompatActivity;

import quiz.ui.QuizCompletionListener;
import quiz.ui.QuizClickListener;
import quiz.ui.DispatchClickListener;
import quiz.ui.DeferredAction;
import quiz.ui.QuizStateTask;
import quiz.ui.WaitDialogTimer;
import quiz.ui.QuizCountdownTimer;
import app.quiz.ui.NavigationClickListener;
import app.quiz.database.QuizDatabase;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.DatabaseFiles;
import com.google.android.gms.internal.ads.StringJoin;
import com.ironsource.mediationsdk.IronSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import prefs.MessageHelper;

public class Quiz25Activity extends AppCompatActivity  {
    public TextView titleText;
    /**
     * The four score views hold the marks the user sets on each choice; checkAnswer reads an empty
     * one as "0".
     */
    public TextView scoreText1;
    public TextView scoreText2;
    public TextView scoreText3;
    public TextView scoreText4;
    /**
     * The choices are TextViews, not Buttons; resetChoices restores their backgrounds before each
     * question.
     */
    public TextView answerButton1;
    public TextView answerButton2;
    public TextView answerButton3;
    public TextView answerButton4;
    public TextView timerText;
    public ImageView quizImage;
    public ProgressBar questionProgress;
    public SharedPreferences preferences;
    public QuizDatabase database;
    public QuizCountdownTimer countdownTimer;
    /**
     * Set to this in onCreate and used as the Context for the database, file store, dialogs and
     * messages.
     */
    public Quiz25Activity thisActivity;
    public ImageButton pauseButton;
    public View placeholderView;
    /**
     * numberPlayer plays the per-index number clip from assets and soundPlayer plays the question
     * audio from the database. stopMedia sets both back to null.
     */
    public MediaPlayer numberPlayer = null;
    public MediaPlayer soundPlayer = null;
    public SharedPreferences.Editor preferencesEditor;
    public TextView questionNumberText;
    /**
     * Read from the ID_quiz extra; type 3 forces it to 1.
     */
    public int quizId = 1;
    /**
     * Values 1, 2 and 3 pick the branches throughout; for any other value most methods take their
     * fallback path.
     */
    public int quizType = 1;
    public int score = 0;
    /**
     * One-based. loadNextQuestion shows question questionIndex and then increments it, so while
     * the user answers, the current slot is questionIndex - 1.
     */
    public int questionIndex = 1;
    /**
     * Slot 0 is never filled because slots count from 1, so this array has room for database ids
     * in slots 1 to 49.
     */
    public int[] questionIds = new int[50];
    /**
     * Replaced in onCreate by loadAnswers and indexed by the same slot numbers as questionIds.
     */
    public String[] correctAnswers = new String[100];
    public boolean soundEnabled = true;
    /**
     * Capped at 40 for type 1 and fixed at 40 for type 3; type 2 uses the full database count.
     */
    public int questionCount = 40;
    /**
     * These two drawable ids are swapped for the numbered variants in landscape before any choice
     * is drawn.
     */
    public int choiceSelectedBackground = R.drawable.button_choix_pressed;
    public int defaultBackground = R.drawable.button_choix_default;
    public static final int DEFAULT_VALUE = 0;
    public final AdManager adsManager = new AdManager();
    /**
     * Milliseconds; the timer text shows whole seconds, so 30000 becomes "30".
     */
    public int questionTime = 30000;
    public boolean numberSoundEnabled = true;
    public final MessageHelper messageHelper = new MessageHelper(23);
    /**
     * Nothing in this file sets it false, so a configuration change always ends this instance.
     */
    public boolean finishOnConfigChange = true;

    @Override
    public final void onUserLeaveHint() {
        stopMedia();
        super.onUserLeaveHint();
    }

    @Override
    public final void onBackPressed() {
        showExitDialog(1);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        stopMedia();
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            stopMedia();
            Toast.makeText(this, "الوضع الأفقي", Toast.LENGTH_LONG).show();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            stopMedia();
            Toast.makeText(this, "الوضع العمودي", Toast.LENGTH_LONG).show();
        }
        // Instead of re-laying out in place, a fresh instance is started so that its onCreate can
        // pick the backgrounds for the new orientation. For type 3, restartQuiz opens
        // Main25Activity1 instead.
        try {
            restartQuiz();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.finishOnConfigChange) {
            finish();
        }
        // super must still run even after finish(), or the framework throws for a missing super
        // call.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why the landscape
        // setup comes first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.choiceSelectedBackground = R.drawable.choicetxtnumns;
            this.defaultBackground = R.drawable.choicetxtnum;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.thisActivity = this;
        // The same named preferences file supplies sound, timer and quiz-count settings throughout
        // this class.
        this.preferences = getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        // With no stored value, the default "1" applies, so FLAG_SECURE is set unless the
        // preference holds something else.
        if (preferences.getString("blockScreenShot", "1").equals("1")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_ikhtibar);
        DatabaseFiles fileStore = new DatabaseFiles(thisActivity, 3);
        DatabaseFiles.createDatabaseFolder(this.thisActivity);
        try {
            this.preferencesEditor = this.preferences.edit();
            this.score = 0;
            this.titleText = findViewById(R.id.txtTitlesQuiz);
            this.scoreText1 = findViewById(R.id.txtScore1);
            this.scoreText2 = findViewById(R.id.txtScore2);
            this.scoreText3 = findViewById(R.id.txtScore3);
            this.scoreText4 = findViewById(R.id.txtScore4);
            this.answerButton1 = findViewById(R.id.answer1_btn);
            this.answerButton2 = findViewById(R.id.answer2_btn);
            this.answerButton3 = findViewById(R.id.answer3_btn);
            this.answerButton4 = findViewById(R.id.answer4_btn);
            this.quizImage = findViewById(R.id.image_quiz_idc);
            this.timerText = findViewById(R.id.txtTimer_id);
            View clearButton = findViewById(R.id.clear_btn_quiz);
            View validateButton = findViewById(R.id.validerbtn_id);
            this.questionNumberText = findViewById(R.id.quetion_number_id);
            this.questionProgress = findViewById(R.id.progressBar);
            String pcName = getApplication().getPackageName();
            String s = "com.JalneRen.codesiya9ab2022";
            // A copy running under another package name asks to be uninstalled and opens the store page
            if (!pcName.equals(s)) {
                // The store page opens only if starting the delete intent did not throw.
                boolean uninstallStarted = true;
                try {
                    Intent de = new Intent("android.intent.action.DELETE");
                    de.setData(Uri.parse(pcName));
                    startActivity(de);
                } catch (Exception e2) {
                    uninstallStarted = false;
                }
                if (uninstallStarted) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pcName)));
                    finish();
                }
            }
            ScreenUtils.applyScreenshotSetting(this);
            // Each listener receives this activity and a code: 10 to 13 for the four choices and
            // the others for the toolbar buttons.
            findViewById(R.id.btntakeScreenShot).setOnClickListener(new QuizClickListener(this, 0));
            this.answerButton1.setOnClickListener(new QuizClickListener(this, 10));
            this.answerButton2.setOnClickListener(new QuizClickListener(this, 11));
            this.answerButton3.setOnClickListener(new QuizClickListener(this, 12));
            this.answerButton4.setOnClickListener(new QuizClickListener(this, 13));
            clearButton.setOnClickListener(new QuizClickListener(this, 1));
            validateButton.setOnClickListener(new QuizClickListener(this, 2));
            clearButton.setOnClickListener(new QuizClickListener(this, 3));
            findViewById(R.id.btn_home).setOnClickListener(new QuizClickListener(this, 4));
            findViewById(R.id.btn_parmetre).setOnClickListener(new QuizClickListener(this, 5));
            findViewById(R.id.btn_Refeshquiz).setOnClickListener(new QuizClickListener(this, 6));
            findViewById(R.id.btn_change_oriantation).setOnClickListener(new QuizClickListener(this, 7));
            findViewById(R.id.btn_exit).setOnClickListener(new QuizClickListener(this, 8));
            this.pauseButton = findViewById(R.id.btn_pause);
            this.pauseButton.setOnClickListener(new QuizClickListener(this, 9));
            // Shows the default 30 seconds until loadNextQuestion reads temp_quiz.
            this.timerText.setText(String.format(Locale.ENGLISH, "%02d", questionTime / 1000));
            // If the intent has no extras, this throws; the outer catch then shows an error toast
            // and returns to the list.
            Bundle extras = getIntent().getExtras();
            this.quizType = extras.getInt("type", 1);
            this.quizId = extras.getInt("ID_quiz", 1);
            this.soundEnabled = this.preferences.getBoolean("Sonquiz", true);
            this.questionTime = this.preferences.getInt("temp_quiz", 30000);
            // nQ25 is stored as a string; a non-numeric value throws into the same outer catch.
            int freeQuizLimit = Integer.parseInt(this.preferences.getString("nQ25", "25"));
            int databaseId = this.quizId;
            // For type 1, series at or below the free limit share database 1. For example, with a
            // limit of 25, quizId 12 uses database 1 and quizId 30 uses database 30.
            if (quizType == 1) {
                if (databaseId <= freeQuizLimit) {
                    databaseId = 1;
                }
            } else if (quizType == 3) {
                this.quizId = 1;
                databaseId = 1;
            }
            this.database = new QuizDatabase(this.thisActivity, databaseId, fileStore.filePrefix(databaseId, this.quizType));
            // An empty database is rebuilt from the file store, and state task 4 is queued on the
            // UI thread.
            if (!this.database.isPopulated()) {
                fileStore.resetSeriesData(freeQuizLimit, databaseId, this.quizType);
                runOnUiThread(new QuizStateTask(this, 4));
            }
            this.questionCount = this.database.getCount();
            if (quizType == 1) {
                if (this.questionCount > 40) {
                    this.questionCount = 40;
                }
                this.questionIds = fileStore.questionOrder(this.quizId, this.database, freeQuizLimit);
            } else if (quizType == 2) {
                // Type 2 keeps database order: slot n holds question id n.
                for (int slot = 1; slot <= this.questionCount; slot++) {
                    this.questionIds[slot] = slot;
                }
            } else if (quizType == 3) {
                // The pool size comes from NquetionTQ2 and defaults to the database count. The
                // draw picks numbers from 0 to pool-1, and slot-- retries on a duplicate, so the
                // list ends with pool-1 distinct values. For example, a pool of 5 yields 4
                // distinct numbers out of 0 to 4.
                int questionPool = Integer.parseInt(this.preferences.getString("NquetionTQ2", String.valueOf(this.database.getCount())));
                this.questionCount = 40;
                ArrayList<Integer> drawnNumbers = new ArrayList<>(questionPool);
                // Draw distinct random question numbers
                for (int slot = 1; slot < questionPool; slot++) {
                    int number = (int) (Math.random() * questionPool);
                    if (!drawnNumbers.contains(number)) {
                        drawnNumbers.add(number);
                    } else {
                        slot--;
                    }
                }
                for (int slot = 1; slot <= 40; slot++) {
                    // onCreate runs on the UI thread, so runOnUiThread executes each filler
                    // immediately, and all 40 slots are filled before loadAnswers runs.
                    runOnUiThread(new ExamSlotFiller(this, drawnNumbers, slot, 2));
                }
            }
            try {
                setupTitle();
                try {
                    // This must come after questionIds is built, because answers are loaded for
                    // exactly those ids.
                    this.correctAnswers = this.database.loadAnswers(this.questionIds);
                    // The wait dialog cannot be cancelled by the user; it is handed to
                    // WaitDialogTimer together with this activity.
                    final ProgressDialog progDialog = new ProgressDialog(this);
                    progDialog.setMessage(getString(R.string.please_wait));
                    progDialog.setCancelable(false);
                    progDialog.setProgress(0);
                    progDialog.show();
                    WaitDialogTimer mTask = new WaitDialogTimer(this, progDialog);
                    mTask.start();
                } catch (Exception e) {
                    stopMedia();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                stopMedia();
                e.printStackTrace();
            }
            try {
                // The ad setup has its own try, so a failure there does not trigger the outer
                // catch that leaves the quiz.
                LinearLayout adContainer = findViewById(R.id.containerliknto);
                this.adsManager.start(this, adContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            stopMedia();
            try {
                Toast.makeText(this.thisActivity, "حدث خطأ غير متوقع . المرجو اعادة المحاولة ", Toast.LENGTH_SHORT).show();
                goBackToList();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * This only delegates to goBackToList; the declared IOException comes from callers'
     * expectations, not from this body.
     */
    public final void goToQuizList() throws IOException {
        goBackToList();
    }

    public final void goBackToList() {
        // Each type returns to its own list screen; for any other type the activity just finishes.
        if (quizType == 1) {
            startActivity(new Intent(this.thisActivity, Quiz25_listActivity.class));
        } else if (quizType == 2) {
            startActivity(new Intent(this.thisActivity, Quiz25_listActivityEc.class));
        } else if (quizType == 3) {
            startActivity(new Intent(this.thisActivity, Main25_Test.class));
        }
        finish();
    }

    public final void setupTitle() {
        String title = "إمتحان تجريبي";
        // Types 1 and 2 append quizId to the title text, while other types keep the fixed default.
        // Each branch also queues its own state task code.
        if (quizType == 1) {
            title = "السلسلة " + this.quizId;
            runOnUiThread(new QuizStateTask(this, 1));
        } else if (quizType == 2) {
            title = "السلسلة " + this.quizId;
            runOnUiThread(new QuizStateTask(this, 2));
        } else {
            runOnUiThread(new QuizStateTask(this, 3));
        }
        if (this.titleText != null) {
            // The underline spans the whole title, from 0 to its length.
            SpannableString content = new SpannableString(title);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            this.titleText.setText(content);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        stopMedia();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onStart, onRestart and onResume all call stopMedia, so playback or a timer started
        // before the activity resumes is released. The first question's media must therefore start
        // after resuming.
        stopMedia();
    }

    @Override
    public final void onStart() {
        stopMedia();
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The database may be null if onCreate failed early, so the close is guarded.
            this.database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adsManager.destroyBanner();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The IronSource pause here pairs with the resume call in onResume.
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        stopMedia();
        IronSource.onResume(this);
    }

    public final void loadNextQuestion() {
        try {
            // Preferences are read again for each question, so settings changed mid-quiz take
            // effect at the next question.
            this.soundEnabled = this.preferences.getBoolean("Sonquiz", true);
            this.numberSoundEnabled = this.preferences.getBoolean("Sonquiz_Numb", true);
            this.questionTime = this.preferences.getInt("temp_quiz", 30000);
            this.questionProgress.setProgress(0);
            this.timerText.setText(String.format(Locale.ENGLISH, "%02d", this.questionTime / 1000));
            // Any previous players and timer are released before two new players are created for
            // this question.
            stopMedia();
            this.numberPlayer = new MediaPlayer();
            this.soundPlayer = new MediaPlayer();
            int questionId = questionIds[questionIndex];
            // With questionCount 40, the index is 41 after question 40 has been shown, so the next
            // call goes to finishQuiz instead.
            if (questionIndex <= this.questionCount) {
                showQuestionImage(questionId);
                // With both sounds on, the number clip plays before the question audio. With only
                // question sound on, the number clip is skipped. With sound off, the timer starts
                // at once, even if number sound is enabled.
                if (this.soundEnabled && this.numberSoundEnabled) {
                    playNumberThenSound(questionId);
                } else if (this.soundEnabled) {
                    playQuestionSound(questionId);
                } else {
                    startTimer(this.questionTime);
                }
                this.questionNumberText.setText(String.valueOf(this.questionIndex));
                resetChoices();
                // The increment happens after the audio setup, so the number clip file matches the
                // number shown on screen.
                this.questionIndex++;
            } else {
                finishQuiz();
            }
        } catch (Exception e) {
            messageHelper.showMessage(thisActivity, " لم يتم الولوج لهذه لصفحة الاختبار\n" + e.getMessage());
        }
    }

    public final void resetChoices() {
        // Clearing the marks makes an untouched question read as "0000" in checkAnswer.
        this.answerButton1.setBackground(getResources().getDrawable(this.defaultBackground));
        this.answerButton2.setBackground(getResources().getDrawable(this.defaultBackground));
        this.answerButton3.setBackground(getResources().getDrawable(this.defaultBackground));
        this.answerButton4.setBackground(getResources().getDrawable(this.defaultBackground));
        this.scoreText1.setText("");
        this.scoreText2.setText("");
        this.scoreText3.setText("");
        this.scoreText4.setText("");
    }

    public final void saveResults() throws IOException {
        checkAnswer();
    }

    public final void checkAnswer() {
        // Each empty mark becomes "0" so the combined string always has one part per choice.
        String userAnswer1 = !this.scoreText1.getText().toString().isEmpty() ? this.scoreText1.getText().toString() : "0";
        String userAnswer2 = !this.scoreText2.getText().toString().isEmpty() ? this.scoreText2.getText().toString() : "0";
        String userAnswer3 = !this.scoreText3.getText().toString().isEmpty() ? this.scoreText3.getText().toString() : "0";
        String userAnswer4 = !this.scoreText4.getText().toString().isEmpty() ? this.scoreText4.getText().toString() : "0";
        // loadNextQuestion has already advanced questionIndex, so subtracting 1 gives the slot of
        // the question being answered.
        int slot = this.questionIndex - 1;
        String correctAnswer = this.correctAnswers[slot];
        // For example, marks "1", "", "3", "" give "1030". If correctAnswers[slot] is "1030", the
        // score rises and result becomes "1"; otherwise result stays "-1".
        String userAnswer = userAnswer1 + userAnswer2 + userAnswer3 + userAnswer4;
        String result = "-1";
        if (Objects.equals(correctAnswer, userAnswer)) {
            this.score++;
            result = "1";
        }
        String answerKey = "rep_" + this.quizId;
        String choiceKey = "blChoix_" + this.quizId + "_" + slot;
        // Keys depend on the type: type 1 uses rep_<id>_<slot>, type 2 uses the repAu_ prefix, and
        // type 3 builds keys from the slot with the XA prefixes. Any other type keeps rep_<id> and
        // blChoix_<id>_<slot>.
        if (quizType == 1) {
            answerKey = "rep_" + this.quizId + "_" + slot;
            choiceKey = "blChoix_" + this.quizId + "_" + slot;
        } else if (quizType != 2) {
            if (quizType == 3) {
                answerKey = StringJoin.withNumber(slot, "rep_XA");
                choiceKey = StringJoin.withNumber(slot, "blChoix_XA_");
            }
        } else {
            answerKey = "repAu_" + this.quizId + "_" + slot;
            choiceKey = "blChoixAu_" + this.quizId + "_" + slot;
        }
        runOnUiThread(new DeferredAction(this, answerKey, userAnswer, choiceKey, result, 0));
        // The next question loads right after the result is handed off, so answering and advancing
        // are one step.
        loadNextQuestion();
    }

    public final void restartQuiz() {
        // Types 1 and 2 relaunch this activity with the same extras. Any other type opens
        // Main25Activity1. The caller is responsible for finishing this instance.
        if (this.quizType == 1) {
            Bundle extras = new Bundle();
            extras.putInt("type", this.quizType);
            extras.putInt("ID_quiz", this.quizId);
            Intent intent = new Intent(this, Quiz25Activity.class);
            intent.putExtras(extras);
            startActivity(intent);
        } else if (this.quizType == 2) {
            Bundle extras = new Bundle();
            extras.putInt("ID_quiz", this.quizId);
            extras.putInt("type", this.quizType);
            Intent intent = new Intent(this, Quiz25Activity.class);
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, Main25Activity1.class));
        }
    }

    /**
     * The argument choice is passed to the confirm button listener. The dialog cannot be dismissed
     * without choosing one of its buttons.
     */
    public final void showExitDialog(final int choice) {
        try {
            new Dialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_back_alert, null);
            final Button yesButton = dialogView.findViewById(R.id.btndialog_yes);
            final Button noButton = dialogView.findViewById(R.id.btndialog_non);
            final TextView txt_dialog_back = dialogView.findViewById(R.id.txt_dialog_back);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.thisActivity);
            builder.setCancelable(false);
            builder.setView(dialogView);
            final Dialog dialog = builder.create();
            txt_dialog_back.setText("هل ترغب في مغادرة الإختبار؟");
            // The confirm button receives the caller's choice code, while the cancel button always
            // uses navigation code 1.
            yesButton.setOnClickListener(new DispatchClickListener(this, choice, dialog, 0));
            noButton.setOnClickListener(new NavigationClickListener(this, 1, dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playNumberThenSound(int questionId) {
        // Without stored audio, only the number clip is tried.
        byte[] audio = this.database.getAudio(questionId);
        if (audio != null) {
            try {
                // The bytes go through a temp file because MediaPlayer here is fed a file
                // descriptor. The file is deleted once the descriptor has been set.
                File bytesTempFile = File.createTempFile("audio", "mp3");
                bytesTempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(bytesTempFile);
                fos.write(audio);
                fos.close();
                FileInputStream audioStream = new FileInputStream(bytesTempFile);
                this.soundPlayer.setDataSource(audioStream.getFD());
                audioStream.close();
                bytesTempFile.delete();
                this.soundPlayer.prepare();
                // The clip name comes from the current index; for example, index 7 loads
                // id_num/7_out.mp3.
                AssetFileDescriptor afd = getAssets().openFd("id_num/" + this.questionIndex + "_out.mp3");
                this.numberPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                this.numberPlayer.prepare();
                this.numberPlayer.setOnCompletionListener(new QuizCompletionListener(this, 0));
                // Only the number clip starts here. soundPlayer is prepared and given its own
                // completion listener, code 1, while the number clip uses code 0.
                this.numberPlayer.start();
                this.soundPlayer.setOnCompletionListener(new QuizCompletionListener(this, 1));
            } catch (Exception e) {
                // Any failure in this chain falls back to starting the countdown without audio.
                startTimer(this.questionTime);
            }
        } else {
            playNumberSound();
        }
    }

    public final void playQuestionSound(int questionId) {
        byte[] audio = this.database.getAudio(questionId);
        if (audio != null) {
            try {
                File bytesTempFile = File.createTempFile("audio", "mp3");
                bytesTempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(bytesTempFile);
                fos.write(audio);
                fos.close();
                FileInputStream audioStream = new FileInputStream(bytesTempFile);
                bytesTempFile.delete();
                // soundPlayer is null if stopMedia ran after loadNextQuestion created it; a new
                // player is then built, and it uses completion code 3 instead of 2.
                if (this.soundPlayer != null) {
                    this.soundPlayer.setDataSource(audioStream.getFD());
                    audioStream.close();
                    this.soundPlayer.prepare();
                    this.soundPlayer.start();
                    this.soundPlayer.setOnCompletionListener(new QuizCompletionListener(this, 2));
                    return;
                }
                this.soundPlayer = new MediaPlayer();
                this.soundPlayer.setDataSource(audioStream.getFD());
                audioStream.close();
                this.soundPlayer.prepare();
                this.soundPlayer.start();
                this.soundPlayer.setOnCompletionListener(new QuizCompletionListener(this, 3));
            } catch (Exception e) {
                // If the question audio cannot play, the number clip is tried instead.
                playNumberSound();
            }
        }
    }

    public final void playNumberSound() {
        // When number sound is off, this goes straight to the countdown. Exceptions while loading
        // the clip are only printed.
        if (this.numberSoundEnabled) {
            try {
                AssetFileDescriptor afd = getAssets().openFd("id_num/" + this.questionIndex + "_out.mp3");
                if (this.numberPlayer != null) {
                    this.numberPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    this.numberPlayer.prepare();
                    this.numberPlayer.setOnCompletionListener(new QuizCompletionListener(this, 4));
                    this.numberPlayer.start();
                } else {
                    this.numberPlayer = new MediaPlayer();
                    this.numberPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    this.numberPlayer.prepare();
                    this.numberPlayer.setOnCompletionListener(new QuizCompletionListener(this, 5));
                    this.numberPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startTimer(this.questionTime);
        }
    }

    public final void startTimer(int duration) {
        // The progress bar is looked up again by id and reset to zero, and the pause button is
        // given the pause icon to show that the timer is running.
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        try {
            this.pauseButton.setImageResource(R.drawable.pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same duration is passed for both timer arguments; the new timer replaces the field,
        // which stopMedia later cancels.
        this.countdownTimer = new QuizCountdownTimer(this, duration, duration, progressBar);
        this.countdownTimer.start();
    }

    public final void stopMedia() {
        // Players are stopped only while playing, then released and set to null, so repeated calls
        // do nothing further. The countdown is cancelled the same way.
        if (numberPlayer != null && numberPlayer.isPlaying()) {
            this.numberPlayer.stop();
        }
        if (soundPlayer != null && soundPlayer.isPlaying()) {
            this.soundPlayer.stop();
        }
        if (numberPlayer != null) {
            numberPlayer.release();
            this.numberPlayer = null;
        }
        if (soundPlayer != null) {
            soundPlayer.release();
            this.soundPlayer = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    public final void finishQuiz() throws IOException {
        // State task 0 runs before media is stopped. The correction screen opens whether or not an
        // interstitial was ready to show.
        runOnUiThread(new QuizStateTask(this, 0));
        try {
            stopMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (IronSource.isInterstitialReady()) {
            adsManager.showInterstitial();
            openCorrection();
        } else {
            openCorrection();
        }
    }

    public final void openCorrection() {
        try {
            Bundle extras = new Bundle();
            // The correction screen receives the same type and ID_quiz extras this activity was
            // started with.
            extras.putInt("type", this.quizType);
            extras.putInt("ID_quiz", this.quizId);
            Intent intent = new Intent(this, tashih_Activity.class);
            intent.putExtras(extras);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(this.thisActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public final void showQuestionImage(int questionId) {
        try {
            byte[] image = this.database.getImage(questionId);
            if (image != null) {
                String type = null;
                try {
                    // The type is guessed from the leading bytes. GIFs go through Glide so they
                    // can animate; other images are decoded as a bitmap.
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                try {
                    if (type.equals("image/gif")) {
                        Glide.with(this).load(image).into(this.quizImage);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                        this.quizImage.setImageBitmap(Bitmap.createBitmap(bitmap));
                    }
                } catch (Exception e) {
                    Glide.with(this).load(image).into(this.quizImage);
                }
            } else {
                // A question without an image stops all media and closes the quiz.
                stopMedia();
                finish();
            }
        } catch (Exception e) {
            messageHelper.showMessage(thisActivity, " لم يتم الولوج لهذه لصفحة الاختبار\n" + e.getMessage());
            stopMedia();
            finish();
        }
    }
}
