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
    public TextView scoreText1;
    public TextView scoreText2;
    public TextView scoreText3;
    public TextView scoreText4;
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
    public Quiz25Activity thisActivity;
    public ImageButton pauseButton;
    public View placeholderView;
    public MediaPlayer numberPlayer = null;
    public MediaPlayer soundPlayer = null;
    public SharedPreferences.Editor preferencesEditor;
    public TextView questionNumberText;
    public int quizId = 1;
    public int quizType = 1;
    public int score = 0;
    public int questionIndex = 1;
    public int[] questionIds = new int[50];
    public String[] correctAnswers = new String[100];
    public boolean soundEnabled = true;
    public int questionCount = 40;
    public int choiceSelectedBackground = R.drawable.button_choix_pressed;
    public int defaultBackground = R.drawable.button_choix_default;
    public static final int DEFAULT_VALUE = 0;
    public final AdManager adsManager = new AdManager();
    public int questionTime = 30000;
    public boolean numberSoundEnabled = true;
    public final MessageHelper messageHelper = new MessageHelper(23);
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
        // Value 2 is landscape and value 1 is portrait.
        if (orientation == 2) {
            stopMedia();
            Toast.makeText(this, "الوضع الأفقي", 1).show();
        } else if (orientation == 1) {
            stopMedia();
            Toast.makeText(this, "الوضع العمودي", 1).show();
        }
        // The activity is restarted with the same extras, and this instance finishes when
        // finishOnConfigChange is set. The quiz therefore restarts from its first question instead
        // of keeping its progress.
        try {
            restartQuiz();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.finishOnConfigChange) {
            finish();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the choice drawables change and the window goes full screen. The decor
        // flags hide the system bars in immersive sticky mode.
        if (getResources().getConfiguration().orientation == 2) {
            this.choiceSelectedBackground = R.drawable.choicetxtnumns;
            this.defaultBackground = R.drawable.choicetxtnum;
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
            try {
                getWindow().getDecorView().setSystemUiVisibility(5894);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.thisActivity = this;
        SharedPreferences sharedPreferences = getSharedPreferences("preferencesJson", 4);
        this.preferences = sharedPreferences;
        // Screen capture is blocked unless the "blockScreenShot" preference is set to something
        // other than "1". The default is "1".
        if (sharedPreferences.getString("blockScreenShot", "1").equals("1")) {
            getWindow().setFlags(8192, 8192);
        }
        setContentView((int) R.layout.activity_ikhtibar);
        Quiz25Activity mainActivity = this.thisActivity;
        DatabaseFiles glid_helper = new DatabaseFiles(mainActivity, 3);
        DatabaseFiles.createDatabaseFolder(this.thisActivity);
        try {
            this.preferencesEditor = this.preferences.edit();
            this.score = 0;
            this.titleText = (TextView) findViewById(R.id.txtTitlesQuiz);
            this.scoreText1 = (TextView) findViewById(R.id.txtScore1);
            this.scoreText2 = (TextView) findViewById(R.id.txtScore2);
            this.scoreText3 = (TextView) findViewById(R.id.txtScore3);
            this.scoreText4 = (TextView) findViewById(R.id.txtScore4);
            this.answerButton1 = (TextView) findViewById(R.id.answer1_btn);
            this.answerButton2 = (TextView) findViewById(R.id.answer2_btn);
            this.answerButton3 = (TextView) findViewById(R.id.answer3_btn);
            this.answerButton4 = (TextView) findViewById(R.id.answer4_btn);
            this.quizImage = (ImageView) findViewById(R.id.image_quiz_idc);
            this.timerText = (TextView) findViewById(R.id.txtTimer_id);
            View delBtn = (TextView) findViewById(R.id.clear_btn_quiz);
            View validerbtn_id = (TextView) findViewById(R.id.validerbtn_id);
            this.questionNumberText = (TextView) findViewById(R.id.quetion_number_id);
            this.questionProgress = (ProgressBar) findViewById(R.id.progressBar);
            String pcName = getApplication().getPackageName();
            String s = "com.JalneRen.codesiya9ab2022";
            // A copy running under another package name asks to be uninstalled and opens the store page
            if (!pcName.equals(s)) {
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
            findViewById(R.id.btntakeScreenShot).setOnClickListener(new QuizClickListener(this, 0));
            this.answerButton1.setOnClickListener(new QuizClickListener(this, 10));
            this.answerButton2.setOnClickListener(new QuizClickListener(this, 11));
            this.answerButton3.setOnClickListener(new QuizClickListener(this, 12));
            this.answerButton4.setOnClickListener(new QuizClickListener(this, 13));
            delBtn.setOnClickListener(new QuizClickListener(this, 1));
            validerbtn_id.setOnClickListener(new QuizClickListener(this, 2));
            delBtn.setOnClickListener(new QuizClickListener(this, 3));
            findViewById(R.id.btn_home).setOnClickListener(new QuizClickListener(this, 4));
            findViewById(R.id.btn_parmetre).setOnClickListener(new QuizClickListener(this, 5));
            findViewById(R.id.btn_Refeshquiz).setOnClickListener(new QuizClickListener(this, 6));
            findViewById(R.id.btn_change_oriantation).setOnClickListener(new QuizClickListener(this, 7));
            findViewById(R.id.btn_exit).setOnClickListener(new QuizClickListener(this, 8));
            this.pauseButton = (ImageButton) findViewById(R.id.btn_pause);
            this.pauseButton.setOnClickListener(new QuizClickListener(this, 9));
            int i = this.questionTime;
            // The timer shows whole seconds padded to two digits, for example 30000 ms shows "30".
            this.timerText.setText(String.format(Locale.ENGLISH, "%02d", i / 1000));
            Bundle extras = getIntent().getExtras();
            this.quizType = extras.getInt("type", 1);
            this.quizId = extras.getInt("ID_quiz", 1);
            this.soundEnabled = this.preferences.getBoolean("Sonquiz", true);
            // The value read here replaces the 30000 ms default after the timer text has already
            // been drawn from it. loadNextQuestion redraws the text with this value.
            this.questionTime = this.preferences.getInt("temp_quiz", 30000);
            int nQuetionEC = Integer.parseInt(this.preferences.getString("nQ25", "25"));
            int databaseId = this.quizId;
            int i3 = this.quizType;
            // For type 1, every quiz id up to the "nQ25" limit (default 25) shares database 1.
            // Higher ids keep their own database.
            if (i3 == 1) {
                if (databaseId <= nQuetionEC) {
                    databaseId = 1;
                }
            } else if (i3 == 3) {
                this.quizId = 1;
                databaseId = 1;
            }
            this.database = new QuizDatabase(this.thisActivity, databaseId, glid_helper.filePrefix(databaseId, this.quizType));
            // When the database is missing it is created from the question limit, id and type
            // before counting questions.
            if (!this.database.isPopulated()) {
                glid_helper.resetSeriesData(nQuetionEC, databaseId, this.quizType);
                runOnUiThread(new QuizStateTask(this, 4));
            }
            this.questionCount = this.database.getCount();
            int i4 = this.quizType;
            if (i4 == 1) {
                // Type 1 quizzes show at most 40 questions whatever the database holds.
                if (this.questionCount > 40) {
                    this.questionCount = 40;
                }
                this.questionIds = glid_helper.questionOrder(this.quizId, this.database, nQuetionEC);
            } else if (i4 == 2) {
                // Type 2 asks the questions in database order, 1 to questionCount. This fills
                // questionIds up to that count, so the count must stay below 50.
                for (int i5 = 1; i5 <= this.questionCount; i5++) {
                    this.questionIds[i5] = i5;
                }
            } else if (i4 == 3) {
                // Type 3 draws from the number of questions saved under "NquetionTQ2", falling
                // back to the current database count. It then always asks 40 questions.
                int nombreDeQuestionenCours = Integer.parseInt(this.preferences.getString("NquetionTQ2", String.valueOf(this.database.getCount())));
                this.questionCount = 40;
                ArrayList<Integer> ListNumbers = new ArrayList<>(nombreDeQuestionenCours);
                // Draw distinct random question numbers
                for (int i6 = 1; i6 < nombreDeQuestionenCours; i6++) {
                    int alR = (int) (Math.random() * ((double) nombreDeQuestionenCours));
                    if (!ListNumbers.contains(Integer.valueOf(alR))) {
                        ListNumbers.add(Integer.valueOf(alR));
                    } else {
                        i6--;
                    }
                }
                // One task is posted per question slot 1 to 40. The slots are filled on the UI
                // thread, after onCreate returns.
                for (int i6 = 1; i6 <= 40; i6++) {
                    runOnUiThread(new ExamSlotFiller(this, ListNumbers, i6, 2));
                }
            }
            try {
                setupTitle();
                try {
                    // Correct answers are fetched once for the whole chosen id list. checkAnswer
                    // then reads them by question slot.
                    this.correctAnswers = this.database.loadAnswers(this.questionIds);
                    final ProgressDialog progDialog = new ProgressDialog(this);
                    progDialog.setMessage(getString(R.string.please_wait));
                    progDialog.setCancelable(false);
                    progDialog.setProgress(0);
                    progDialog.show();
                    WaitDialogTimer mTask = new WaitDialogTimer(this, progDialog);
                    mTask.start();
                } catch (Exception e4) {
                    stopMedia();
                    Toast.makeText(this, e4.getMessage(), 1).show();
                }
            } catch (Exception e6) {
                stopMedia();
                e6.printStackTrace();
            }
            try {
                LinearLayout ads_linearLayout = (LinearLayout) findViewById(R.id.containerliknto);
                this.adsManager.start(this, ads_linearLayout);
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        } catch (Exception e9) {
            stopMedia();
            try {
                Toast.makeText(this.thisActivity, "حدث خطأ غير متوقع . المرجو اعادة المحاولة ", 0).show();
                goBackToList();
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
    }

    /**
     * Types other than 1, 2 and 3 open no screen and only finish.
     */
    public final void goToQuizList() throws IOException {
        goBackToList();
    }

    public final void goBackToList() {
        int i = this.quizType;
        if (i == 1) {
            startActivity(new Intent(this.thisActivity, Quiz25_listActivity.class));
        } else if (i == 2) {
            startActivity(new Intent(this.thisActivity, Quiz25_listActivityEc.class));
        } else if (i == 3) {
            startActivity(new Intent(this.thisActivity, Main25_Test.class));
        }
        finish();
    }

    /**
     * Type 1 and type 2 quizzes are titled with the series and quiz id. Every other type keeps the
     * practice exam title.
     */
    public final void setupTitle() {
        int i = this.quizType;
        String str = "إمتحان تجريبي";
        if (i == 1) {
            str = "السلسلة " + this.quizId;
            runOnUiThread(new QuizStateTask(this, 1));
        } else if (i == 2) {
            str = "السلسلة " + this.quizId;
            runOnUiThread(new QuizStateTask(this, 2));
        } else {
            runOnUiThread(new QuizStateTask(this, 3));
        }
        if (this.titleText != null) {
            SpannableString content = new SpannableString(str);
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
            this.database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adsManager.destroyBanner();
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        stopMedia();
        IronSource.onResume(this);
    }

    /**
     * This shows question questionIndex and then starts its audio or timer. Sound flags and the
     * time limit are re-read on every question, so a settings change made during the quiz applies
     * from the next question on.
     */
    public final void loadNextQuestion() {
        try {
            this.soundEnabled = this.preferences.getBoolean("Sonquiz", true);
            this.numberSoundEnabled = this.preferences.getBoolean("Sonquiz_Numb", true);
            int i = this.preferences.getInt("temp_quiz", 30000);
            this.questionTime = i;
            this.questionProgress.setProgress(0);
            TextView textView = this.timerText;
            Locale locale = Locale.ENGLISH;
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(this.questionTime / 1000);
            textView.setText(String.format(locale, "%02d", objArr));
            // Releasing the old players and cancelling the timer first means no sound or countdown
            // from the previous question can overlap with the new one.
            stopMedia();
            this.numberPlayer = new MediaPlayer();
            this.soundPlayer = new MediaPlayer();
            int[] iArr = this.questionIds;
            int i2 = this.questionIndex;
            // The id is read before the bounds check. questionIds holds 50 entries, so
            // questionIndex must stay at 49 or below when this runs.
            int K_ID = iArr[i2];
            // questionIndex runs from 1 to questionCount inclusive; slot 0 of questionIds is never
            // used as a question.
            if (i2 <= this.questionCount) {
                showQuestionImage(K_ID);
                if (this.soundEnabled && this.numberSoundEnabled) {
                    playNumberThenSound(K_ID);
                } else if (this.soundEnabled) {
                    playQuestionSound(K_ID);
                } else {
                    startTimer(this.questionTime);
                }
                this.questionNumberText.setText(String.valueOf(this.questionIndex));
                resetChoices();
                // questionIndex is incremented only after a question is shown. The asset name and
                // checkAnswer both rely on this one-ahead offset.
                this.questionIndex++;
            } else {
                finishQuiz();
            }
        } catch (Exception e) {
            MessageHelper helper = this.messageHelper;
            Quiz25Activity quiz25Activity = this.thisActivity;
            helper.showMessage(quiz25Activity, " لم يتم الولوج لهذه لصفحة الاختبار\n" + e.getMessage());
        }
    }

    public final void resetChoices() {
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
        String Auser1 = !this.scoreText1.getText().toString().isEmpty() ? this.scoreText1.getText().toString() : "0";
        String Auser2 = !this.scoreText2.getText().toString().isEmpty() ? this.scoreText2.getText().toString() : "0";
        String Auser3 = !this.scoreText3.getText().toString().isEmpty() ? this.scoreText3.getText().toString() : "0";
        String Auser4 = !this.scoreText4.getText().toString().isEmpty() ? this.scoreText4.getText().toString() : "0";
        // questionIndex was already advanced past the shown question by loadNextQuestion, so the
        // answer being checked sits one slot back. After the first question is shown,
        // questionIndex is 2 and this reads correctAnswers[1].
        int ii = this.questionIndex - 1;
        String s_A = this.correctAnswers[ii];
        // The user's answer is the four choice slots joined in order, each empty slot counted as
        // "0". For example, slot 2 set to "1" and the rest empty gives "0100". It must match the
        // stored answer string exactly for the point to count.
        String s_aU = Auser1 + Auser2 + Auser3 + Auser4;
        String bonAn = "-1";
        if (Objects.equals(s_A, s_aU)) {
            this.score++;
            bonAn = "1";
        }
        String rep_X = "rep_" + this.quizId;
        String b_C = "blChoix_" + this.quizId + "_" + ii;
        int i = this.quizType;
        if (i == 1) {
            rep_X = "rep_" + this.quizId + "_" + ii;
            b_C = "blChoix_" + this.quizId + "_" + ii;
        } else if (i != 2) {
            if (i == 3) {
                rep_X = StringJoin.withNumber(ii, "rep_XA");
                b_C = StringJoin.withNumber(ii, "blChoix_XA_");
            }
        } else {
            rep_X = "repAu_" + this.quizId + "_" + ii;
            b_C = "blChoixAu_" + this.quizId + "_" + ii;
        }
        // The stored keys depend on quiz type. Type 1 and type 2 keys carry both the quiz id and
        // the question slot, with different prefixes. Type 3 keys carry only the slot, so each
        // type 3 run overwrites the previous one. The result flag is "1" for a correct answer and
        // "-1" otherwise.
        runOnUiThread(new DeferredAction(this, rep_X, s_aU, b_C, bonAn, 0));
        // Each checked answer moves straight on to the next question. When questionIndex passes
        // questionCount, loadNextQuestion ends the quiz instead.
        loadNextQuestion();
    }

    /**
     * For type 1 and type 2 the same quiz id and type are passed again. Any other type goes to the
     * main screen instead.
     */
    public final void restartQuiz() {
        if (this.quizType == 1) {
            Bundle extras = new Bundle();
            extras.putInt("type", this.quizType);
            extras.putInt("ID_quiz", this.quizId);
            Intent intent = new Intent(this, Quiz25Activity.class);
            intent.putExtras(extras);
            startActivity(intent);
        } else if (this.quizType == 2) {
            Bundle extras2 = new Bundle();
            extras2.putInt("ID_quiz", this.quizId);
            extras2.putInt("type", this.quizType);
            Intent intent2 = new Intent(this, Quiz25Activity.class);
            intent2.putExtras(extras2);
            startActivity(intent2);
        } else {
            startActivity(new Intent(this, Main25Activity1.class));
        }
    }

    /**
     * The argument i is passed to the confirm button listener. The dialog cannot be dismissed
     * without choosing one of its buttons.
     */
    public final void showExitDialog(final int i) {
        try {
            new Dialog(this);
            View dialogview = getLayoutInflater().inflate(R.layout.dialog_back_alert, null);
            final Button mRefreshButton = (Button) dialogview.findViewById(R.id.btndialog_yes);
            final Button mExitButton = (Button) dialogview.findViewById(R.id.btndialog_non);
            final TextView txt_dialog_back = (TextView) dialogview.findViewById(R.id.txt_dialog_back);
            AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this.thisActivity);
            dialogbuilder.setCancelable(false);
            dialogbuilder.setView(dialogview);
            final Dialog dialog = dialogbuilder.create();
            txt_dialog_back.setText("هل ترغب في مغادرة الإختبار؟");
            mRefreshButton.setOnClickListener(new DispatchClickListener(this, i, dialog, 0));
            mExitButton.setOnClickListener(new NavigationClickListener(this, 1, dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The question audio is prepared first and the asset for the question number starts right
     * away. Only the number player is started here; the question sound's completion listener is
     * attached for use afterwards. When the question has no audio, only the number is played. Any
     * failure skips the audio and starts the countdown.
     */
    public final void playNumberThenSound(int K_ID_one2) {
        byte[] sound_blob_one2 = this.database.getAudio(K_ID_one2);
        if (sound_blob_one2 != null) {
            try {
                // MediaPlayer is given a file descriptor rather than the byte array, so the blob
                // is first written to a temporary file.
                File bytesTempFile = File.createTempFile("audio", "mp3");
                bytesTempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(bytesTempFile);
                fos.write(sound_blob_one2);
                fos.close();
                FileInputStream mFileInputStream_one2 = new FileInputStream(bytesTempFile);
                this.soundPlayer.setDataSource(mFileInputStream_one2.getFD());
                mFileInputStream_one2.close();
                bytesTempFile.delete();
                this.soundPlayer.prepare();
                // Number clips are assets named after the question position, for example
                // "id_num/3_out.mp3" for the third question.
                AssetFileDescriptor afd = getAssets().openFd("id_num/" + this.questionIndex + "_out.mp3");
                this.numberPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                this.numberPlayer.prepare();
                this.numberPlayer.setOnCompletionListener(new QuizCompletionListener(this, 0));
                this.numberPlayer.start();
                this.soundPlayer.setOnCompletionListener(new QuizCompletionListener(this, 1));
            } catch (Exception e1) {
                startTimer(this.questionTime);
            }
        } else {
            playNumberSound();
        }
    }

    /**
     * When the question has no stored audio, nothing is played or started from here.
     */
    public final void playQuestionSound(int K_ID) {
        byte[] sound_blob1 = this.database.getAudio(K_ID);
        if (sound_blob1 != null) {
            try {
                File bytesTempFile = File.createTempFile("audio", "mp3");
                bytesTempFile.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(bytesTempFile);
                fos.write(sound_blob1);
                fos.close();
                FileInputStream mFileInputStream1 = new FileInputStream(bytesTempFile);
                bytesTempFile.delete();
                if (this.soundPlayer != null) {
                    this.soundPlayer.setDataSource(mFileInputStream1.getFD());
                    mFileInputStream1.close();
                    this.soundPlayer.prepare();
                    this.soundPlayer.start();
                    this.soundPlayer.setOnCompletionListener(new QuizCompletionListener(this, 2));
                    return;
                }
                this.soundPlayer = new MediaPlayer();
                this.soundPlayer.setDataSource(mFileInputStream1.getFD());
                mFileInputStream1.close();
                this.soundPlayer.prepare();
                this.soundPlayer.start();
                this.soundPlayer.setOnCompletionListener(new QuizCompletionListener(this, 3));
            } catch (Exception e) {
                playNumberSound();
            }
        }
    }

    /**
     * With number sound off this goes straight to the countdown. If the number clip fails to load,
     * the failure is only logged and no timer is started.
     */
    public final void playNumberSound() {
        if (this.numberSoundEnabled) {
            try {
                AssetFileDescriptor afd1 = getAssets().openFd("id_num/" + this.questionIndex + "_out.mp3");
                if (this.numberPlayer != null) {
                    this.numberPlayer.setDataSource(afd1.getFileDescriptor(), afd1.getStartOffset(), afd1.getLength());
                    afd1.close();
                    this.numberPlayer.prepare();
                    this.numberPlayer.setOnCompletionListener(new QuizCompletionListener(this, 4));
                    this.numberPlayer.start();
                } else {
                    this.numberPlayer = new MediaPlayer();
                    this.numberPlayer.setDataSource(afd1.getFileDescriptor(), afd1.getStartOffset(), afd1.getLength());
                    afd1.close();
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

    /**
     * A fresh timer replaces the field each time. stopMedia is what cancels the previous one.
     */
    public final void startTimer(int timetosolve) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        try {
            this.pauseButton.setImageResource(R.drawable.pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.countdownTimer = new QuizCountdownTimer(this, timetosolve, timetosolve, progressBar);
        this.countdownTimer.start();
    }

    /**
     * Both players are released and set to null and the timer is cancelled. The method can be
     * called any number of times, and callers create new players afterwards.
     */
    public final void stopMedia() {
        MediaPlayer mediaPlayer = this.numberPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.numberPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = this.soundPlayer;
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            this.soundPlayer.stop();
        }
        MediaPlayer mediaPlayer3 = this.numberPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.release();
            this.numberPlayer = null;
        }
        MediaPlayer mediaPlayer4 = this.soundPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.release();
            this.soundPlayer = null;
        }
        QuizCountdownTimer quizCountdownTimer = this.countdownTimer;
        if (quizCountdownTimer != null) {
            quizCountdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    /**
     * The correction screen opens whether or not an interstitial ad was ready.
     */
    public final void finishQuiz() throws IOException {
        runOnUiThread(new QuizStateTask(this, 0));
        try {
            stopMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager ad = this.adsManager;
        Boolean available = Boolean.valueOf(IronSource.isInterstitialReady());
        if (available.booleanValue()) {
            ad.showInterstitial();
            openCorrection();
        } else {
            openCorrection();
        }
    }

    /**
     * The correction screen receives the same type and quiz id, so it can find the answers saved
     * under those keys.
     */
    public final void openCorrection() {
        try {
            Bundle extras = new Bundle();
            extras.putInt("type", this.quizType);
            extras.putInt("ID_quiz", this.quizId);
            Intent intent = new Intent(this, tashih_Activity.class);
            intent.putExtras(extras);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(this.thisActivity, e.getMessage(), 1).show();
        }
    }

    public final void showQuestionImage(int K_ID) {
        try {
            byte[] image_blob1 = this.database.getImage(K_ID);
            if (image_blob1 != null) {
                String type = null;
                try {
                    // When the content type cannot be guessed, type stays null. The equals call
                    // then throws, and the catch below hands the bytes to Glide.
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image_blob1));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.getMessage(), 1).show();
                }
                try {
                    if (type.equals("image/gif")) {
                        // GIF images go through Glide so they can animate. Other formats are
                        // decoded as a single bitmap.
                        Glide.with(this).load(image_blob1).into(this.quizImage);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(image_blob1, 0, image_blob1.length);
                        this.quizImage.setImageBitmap(Bitmap.createBitmap(bitmap));
                    }
                } catch (Exception e2) {
                    Glide.with(this).load(image_blob1).into(this.quizImage);
                }
            } else {
                stopMedia();
                finish();
            }
        } catch (Exception e4) {
            MessageHelper helper = this.messageHelper;
            Quiz25Activity quiz25Activity = this.thisActivity;
            helper.showMessage(quiz25Activity, " لم يتم الولوج لهذه لصفحة الاختبار\n" + e4.getMessage());
            stopMedia();
            finish();
        }
    }
}
