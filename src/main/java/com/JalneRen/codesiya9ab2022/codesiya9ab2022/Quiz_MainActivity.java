/*
 * Runs one timed quiz session on screen. onCreate binds the views, reads the quiz mode and id from
 * the launching intent, attaches an OnQuizClick with an action code to each control and starts an
 * ExamLoadTask. loadNextQuestion shows the question at questionIndex in questionIds, then either
 * hands its audio to playerHelper or starts the countdown at once. submitAnswer builds an answer
 * string from the four answer slots, scores it against correctAnswers, stores it and advances;
 * once questionIndex reaches questionCount, finishQuiz saves the score and opens the review
 * screen. The player, countdown and audio focus are let go across the pause, stop and destroy
 * callbacks, and a rotation relaunches the activity.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import helpers.AdBanner;
import navigation.ActivityNavigator;
import ads.BannerController;
import b.FontInjector;
import storage.ExamDatabase;
import exam.ExamLoadTask;
import database.ExamDbHelper;
import database.ScoreLoader;
import reporting.ErrorReporter;
import hooks.ActivityHooks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.UiHelpers;
import com.ironsource.mediationsdk.IronSource;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Activité de quiz : affiche les questions, gère le minuteur et enregistre le score.
 */
public class Quiz_MainActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Checked only on AUDIOFOCUS_GAIN; when true it is cleared there and playbackAllowed is set.
     */
    public boolean pausedByFocusLoss = false;
    public TextView optionButton1;
    /**
     * Drawable ids for an unselected and a selected option; onCreate swaps both for the checked
     * variants in landscape, and resetOptions applies optionBackgroundId to all four options.
     */
    public int optionBackgroundId = R.drawable.bg_auswahl, selectedOptionBackgroundId = R.drawable.bg_auswahl_abs;
    public TextView optionButton2;
    public TextView optionButton3;
    public TextView skipButton;
    public String quizTitle;
    public AudioManager audioManager;
    public TextView subtitleText;
    public TextView timerText;
    /**
     * Built at construction with this activity as host; onPause and onDestroy cast its host field
     * back to Quiz_MainActivity to reach mp, so the host must be an instance of this class.
     */
    public final BannerController playerHelper = new BannerController(this, 16);
    public ImageView pauseButton;
    public static final int defaultValue = 0;
    /**
     * Set on focus gain and cleared on a permanent focus loss.
     */
    public boolean playbackAllowed = false;
    /**
     * Indexed by questionIndex in step with questionIds; each entry is compared whole with the
     * string built in submitAnswer, and a null entry never scores.
     */
    public String[] correctAnswers;
    /**
     * One-based number shown on screen and stored with each answer; set to questionIndex + 1 as
     * each question loads.
     */
    public int questionNumber = 1;
    public TextView optionButton4;
    public TextView questionNumberText;

    public TextView validateButton;
    public TextView titleText;
    public SharedPreferences prefs;
    public TextView answerText1;
    public TextView answerText3;
    /**
     * Database ids of the questions in play order; loadNextQuestion reads an entry only while
     * questionIndex is below questionCount.
     */
    public int[] questionIds;
    public QuestionCountDownTimer countDownTimer;
    public int quizMode = 1;
    public ExamDatabase quizHelper;
    /**
     * Both point to this activity once onCreate starts its try block; before that they are null.
     */
    public Quiz_MainActivity appContext, activityRef;
    public int score = 0;
    public MediaPlayer mp;
    /**
     * Per-question time in milliseconds, reread from the temp_quiz preference in onCreate and
     * before every question; the default 30000 is shown as 30.
     */
    public int timerDurationMillis = 30000;
    public BannerController navigator;
    public AudioFocusRequest afr;
    public boolean finishAfterRotate = true;
    public TextView answerText2;
    public ProgressBar timerProgress;
    public AdBanner textAnimator;

    public ImageView hintImageTwo;
    public ImageView hintImageOne;
    public ExamDbHelper quizDatabase;
    public TextView answerText4;
    public boolean soundEnabled = true;
    /**
     * Zero-based position in questionIds; only submitAnswer advances it, and reaching
     * questionCount ends the quiz.
     */
    public int questionIndex = 0;
    /**
     * With 40, indexes 0 to 39 are shown and the fortieth submit leads to finishQuiz.
     */
    public int questionCount = 40;
    public ImageView questionImage;
    public View contentView;
    public ScoreLoader resultDatabase;
    public int quizId = 1;
    public String categoryLabel = "B \u0628";

    @Override
    public final void attachBaseContext(Context newBase) {
        // super must run first so the activity has its base context before FontInjector receives
        // it.
        super.attachBaseContext(newBase);
        FontInjector.inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        Dialog noNetDialog;

        // Any exception in the steps below is reported through ErrorReporter and the remaining
        // setup is skipped, but the release-quality text animation after this block still runs.
        try {
            appContext = Quiz_MainActivity.this;
            activityRef = Quiz_MainActivity.this;
            SharedPreferences preferences = getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
            prefs = preferences;
            preferences.edit();
            // Landscape uses the checked background pair; portrait keeps the defaults declared on
            // the fields.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                selectedOptionBackgroundId = R.drawable.bg_auswahl_checked_abs;
                optionBackgroundId = R.drawable.bg_auswahl_checked;
            }
            // FLAG_SECURE is set only when both blockScreenShot and blockScreenShot_ch are "1",
            // which is also their default, so with no stored values screenshots and screen
            // recording of this window are blocked.
            if (prefs.getString("blockScreenShot", "1").equals("1")) {
                if (prefs.getString("blockScreenShot_ch", "1").equals("1")) {
                    this.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
            setContentView(R.layout.main_quiz);
            ActivityHooks.afterContentView(this);
            // quizHelper must exist before loadIntentExtras, which reads the quiz title from it.
            quizHelper = new ExamDatabase(appContext);
            score = 0;
            // bindViews must come before setupClickListeners, which writes into timerText and
            // attaches listeners to the bound option, validate and skip views.
            bindViews();
            String packageName = getApplication().getPackageName();

            // On a package-name mismatch the uninstall screen is requested for the running
            // package, then the store page for it is opened and the activity finishes.
            String correctPackageName = "com" + "." + "JalneRen" + "." + "codesiya9ab2022";

            if (!packageName.equals(correctPackageName)) {
                boolean uninstallStarted = true;
                try {
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                    uninstallIntent.setData(Uri.parse(packageName));
                    startActivity(uninstallIntent);
                } catch (Exception ignored) {
                    uninstallStarted = false;
                }
                // The store page is opened only once the uninstall screen has been started
                if (uninstallStarted) {
                    String marketUri = "market" + "://" + "details" + "?" + "id" + "=" + packageName;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
                    finish();
                }
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network;
            NetworkCapabilities capabilities;

            // The && terms bind tighter than ||, so the dialog shows when there is no connectivity
            // service, no active network, no capabilities for it, or none of Wi-Fi, cellular and
            // Ethernet.
            if (connectivityManager == null
                    || (network = connectivityManager.getActiveNetwork()) == null
                    || (capabilities = connectivityManager.getNetworkCapabilities(network)) == null
                    || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                // بدون شبكة
                noNetDialog = new Dialog(this);

                // Neither back nor an outside touch dismisses the dialog, leaving its close
                // button, handled by NoNetworkClickListener, as the user's way out.
                noNetDialog.setCancelable(false);
                noNetDialog.setCanceledOnTouchOutside(false);
                Objects.requireNonNull(noNetDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                noNetDialog.setContentView(R.layout.no_net);
                noNetDialog.setCanceledOnTouchOutside(false);
                Objects.requireNonNull(noNetDialog.getWindow()).setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                noNetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Objects.requireNonNull(noNetDialog.getWindow()).getAttributes().windowAnimations = android.R.style.Animation_Dialog; // وضع الحركة للنافذة الحوارية
                noNetDialog.findViewById(R.id.net_btn_close_app).setOnClickListener(new NoNetworkClickListener(this, noNetDialog));
                noNetDialog.show();
            }

            // timerDurationMillis still holds its field default here because the preference is
            // read on the next lines, so the first label shows 30; loadNextQuestion rewrites it
            // from the preference.
            setupClickListeners(this.validateButton, this.skipButton);
            soundEnabled = prefs.getBoolean("Son_quiz", true);
            timerDurationMillis = prefs.getInt("temp_quiz", 30000);
            LinearLayout bannerContainer = findViewById(R.id.banner_home);
            // navigator drives the banner in banner_home and, in finishQuiz, the move to the
            // review screen; onDestroy destroys it.
            navigator = new BannerController(this, prefs, false, bannerContainer, false);
            loadIntentExtras();
            // The type is loaded once loadIntentExtras has read the mode from the intent.
            quizHelper.loadType(quizMode);
            // The transient focus request is built only on API 26 and later; below that afr stays
            // null, which onDestroy checks and onPause avoids by testing the SDK level.
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                afr = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(this).build();
            }
            // ExamLoadTask receives this activity and code 1; onCreate itself shows no question.
            new ExamLoadTask(
                    Quiz_MainActivity.this, 1).execute();
        } catch (Exception e) {
            // appContext is assigned first in the try block, so it is set whenever a later step
            // fails and reaches this report.
            new ErrorReporter(appContext, 3).report(Quiz_MainActivity.this, "MaiQuiz : ", e.getMessage());
        }
        textAnimator = new AdBanner(appContext);
        TextView releaseQualityTextView = findViewById(R.id.release_quality);
        textAnimator.animateText(releaseQualityTextView, true);
    }

    @Override
    public final void onDestroy() {
        // Each resource is released only if onCreate got far enough to create it, which is why
        // every field is tested for null.
        super.onDestroy();

        if (quizDatabase != null) {
            quizDatabase.close();
        }
        if (resultDatabase != null) {
            resultDatabase.close();
        }
        if (navigator != null) {
            navigator.destroy();
        }
        // The cast relies on playerHelper having been built with this activity as host; mp is
        // nulled after release so later code sees no player.
        Quiz_MainActivity host = (Quiz_MainActivity) playerHelper.host;
        if (host.mp != null) {
            host.mp.release();
            host.mp = null;
        }
        host.cancelCountdown();
        // afr is null below API 26 and whenever onCreate failed before building it, so both
        // conditions are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && afr != null) {
            audioManager.abandonAudioFocusRequest(afr);
        }
        // textAnimator is created after the try block in onCreate, so it exists here even when
        // setup failed.
        textAnimator.stop();

    }

    @Override
    public final void onRestart() {
        super.onRestart();

    }


    @Override
    public final void onStop() {
        super.onStop();
        try {
            // The player is released on every stop; an exception is only printed, so leaving the
            // screen does not fail here.
            BannerController.releasePlayer(playerHelper);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // IronSource is given the resume event and the text animation picks up again.
        IronSource.onResume(this);
        textAnimator.resume();
    }


    @Override
    public final void onPause() {
        super.onPause();
        try {
            Quiz_MainActivity host = (Quiz_MainActivity) playerHelper.host;
            try {
                // Pausing rather than releasing keeps the clip for a later resume; a player in a
                // bad state throws and is only logged.
                if (host.mp != null && host.mp.isPlaying()) {
                    host.mp.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Focus is given back on each pause on API 26 and later; any exception here falls to
            // the outer handler and is printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(afr);
            }
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The player is released outright only when the screen is off, so a pause with the
            // display on keeps the paused clip.
            if (!pm.isInteractive()) {
                BannerController.releasePlayer(playerHelper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Gain restarts a non-playing player at full volume, a duckable loss lowers it to 0.1, a
        // transient loss pauses it, and a permanent loss stops it, stops playerHelper and clears
        // playbackAllowed; any other code does nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                try {
                    // Both branches end with playbackAllowed true; the first also clears the
                    // focus-loss flag.
                    if (pausedByFocusLoss) {
                        pausedByFocusLoss = false;
                        playbackAllowed = true;
                    } else if (!playbackAllowed) {
                        playbackAllowed = true;
                    }
                    if (mp != null && !mp.isPlaying()) {
                        // start runs whenever a player exists and is not playing, which also
                        // resumes one paused on a transient loss.
                        mp.start();
                    }
                    if (mp != null) {
                        try {
                            float volumeLevel = 1.0f;
                            mp.setVolume(volumeLevel, volumeLevel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the player are rethrown unchecked here, unlike onPause,
                    // where they are only printed.
                    throw new RuntimeException(e);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.setVolume(0.1f, 0.1f);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.pause();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                    }
                    playerHelper.stopPlayback(false);
                    playbackAllowed = false;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // Action 1 of exitQuiz takes the place of the default back behaviour and navigates to the
        // screen chosen by quizMode.
        exitQuiz(1);
    }

    /**
     * Handle orientation changes
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait release the player and cancel the countdown, but the
        // relaunch below runs for every configuration change.
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
            cancelCountdown();
        }
        // The activity restarts itself with the same ID_quiz and type, so onCreate picks the
        // background pair for the new orientation; score and questionIndex start again from zero
        // in the new instance.
        Intent intent = new Intent(Quiz_MainActivity.this, Quiz_MainActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("ID_quiz", quizId);
        bundle.putInt("type", quizMode);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        if (finishAfterRotate) {
            finish();
        }
    }


    public final void startCountdown(int duration) {
        ProgressBar progressBar = findViewById(R.id.progress);
        // loadNextQuestion disables skip in quiz method 2, and it is enabled again once the timer
        // starts here.
        if (!skipButton.isEnabled()) {
            skipButton.setEnabled(true);
        }

        progressBar.setProgress(0);
        pauseButton.setImageResource(R.drawable.baseline_pause_24);
        // countDownTimer is replaced without cancelling an earlier timer; submitAnswer calls
        // cancelCountdown before the next question reaches here.
        countDownTimer = new QuestionCountDownTimer(this, duration, duration, progressBar);

        countDownTimer.start();
    }


    public final void cancelCountdown() {
        // Nulling the field lets repeated calls, such as onDestroy after exitQuiz, pass without
        // acting twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void bindViews() {

        // Only looks views up in main_quiz; timerProgress is the same view startCountdown fetches
        // again by R.id.progress.
        titleText = findViewById(R.id.tv_titre_quiz);
        answerText1 = findViewById(R.id.artitr);
        answerText2 = findViewById(R.id.artbree);
        answerText3 = findViewById(R.id.artent);
        answerText4 = findViewById(R.id.artqul);
        optionButton1 = findViewById(R.id.op1);
        optionButton2 = findViewById(R.id.op2);
        optionButton3 = findViewById(R.id.op3);
        optionButton4 = findViewById(R.id.op4);
        subtitleText = findViewById(R.id.tv_sous_titre_quiz);
        questionImage = findViewById(R.id.question_img);
        timerText = findViewById(R.id.text_temp);
        validateButton = findViewById(R.id.action);
        skipButton = findViewById(R.id.skip);
        questionNumberText = findViewById(R.id.num_question);
        timerProgress = findViewById(R.id.progress);

    }

    /**
     * Setup click listeners
     */
    public final void setupClickListeners(TextView validateAction, TextView skipAction) {
        // Hints start invisible; each control gets an OnQuizClick with an action code, 1 to 4 for
        // the options, 5 validate, 6 skip, 0 pause and 7 to 12 for the other controls.
        this.hintImageOne = findViewById(R.id.hint1);
        this.hintImageTwo = findViewById(R.id.hint2);
        hintImageOne.setVisibility(View.INVISIBLE);
        hintImageTwo.setVisibility(View.INVISIBLE);
        // Whole seconds printed with two digits: 30000 ms gives "30" and 5000 gives "05".
        int remainingTime = timerDurationMillis / 1000;

        timerText.setText(String.format(Locale.ENGLISH, "%02d", remainingTime));
        findViewById(R.id.progress_exit).setOnClickListener(new OnQuizClick(this, 10));
        optionButton1.setOnClickListener(new OnQuizClick(this, 1));
        optionButton2.setOnClickListener(new OnQuizClick(this, 2));
        optionButton3.setOnClickListener(new OnQuizClick(this, 3));
        optionButton4.setOnClickListener(new OnQuizClick(this, 4));

        validateAction.setOnClickListener(new OnQuizClick(this, 5));
        skipAction.setOnClickListener(new OnQuizClick(this, 6));
        findViewById(R.id.quiz_sound).setOnClickListener(new OnQuizClick(this, 7));
        findViewById(R.id.quiz_number_sound).setOnClickListener(new OnQuizClick(this, 8));
        findViewById(R.id.del_cas).setOnClickListener(new OnQuizClick(this, 9));
        findViewById(R.id.quiz_refresh).setOnClickListener(new OnQuizClick(this, 11));
        findViewById(R.id.quiz_rotate).setOnClickListener(new OnQuizClick(this, 12));
        // The pause button is bound here, before loadNextQuestion sets its visibility and
        // startCountdown its icon.
        pauseButton = findViewById(R.id.pause);
        pauseButton.setOnClickListener(new OnQuizClick(this, 0));
    }

    /**
     * Load quiz metadata and title from intent and database
     */
    public final void loadIntentExtras() {
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // With no extras, getExtras returns null, the exception is printed and both fields
            // keep their default of 1; quizNumber wins over ID_quiz, and both fall back to
            // defaultValue + 1, which is 1.
            this.quizMode = extras.getInt("type", defaultValue + 1);
            this.quizId = extras.getInt("quizNumber", extras.getInt("ID_quiz", defaultValue + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title lookup runs even when reading the extras failed, so it then uses the defaults.
        quizTitle = quizHelper.getQuizTitle(quizMode, quizId);
        if (titleText != null) {
            SpannableString spannableString = new SpannableString(quizTitle);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            titleText.setText(spannableString);
        }
    }

    /**
     * Exit quiz and navigate back handling different modes
     */
    public final void exitQuiz(int action) {
        // The countdown is cancelled first so no timer tick runs after leaving.
        cancelCountdown();
        Bundle bundle = new Bundle();
        bundle.putInt("type", quizMode);
        Intent intent = new Intent(appContext, Quiz_list_Activity.class);

        // Mode 3 returns to Quiz_MainTest, and every other mode, including unknown ones, returns
        // to Quiz_list_Activity.
        switch (quizMode) {
            case 2:
                intent = new Intent(appContext, Quiz_list_Activity.class);
                break;
            case 3:
                intent = new Intent(appContext, Quiz_MainTest.class);
                break;
            case 1:
                intent = new Intent(appContext, Quiz_list_Activity.class);
                break;
        }

        // Action 2 saves the score and opens the review instead; action 1 sends the mode to the
        // chosen screen; any other action only stops the countdown.
        switch (action) {
            case 2:
                finishQuiz();
                break;
            case 1:
                intent.putExtras(bundle);
                ActivityNavigator.navigate(this, intent);
                break;
        }
    }

    /**
     * Load next question into the UI
     */
    public final void loadNextQuestion() {
        // In quiz method 2 skipping stays off until startCountdown enables it.
        int quizMethod = this.prefs.getInt("methode_quiz", 1);
        if (quizMethod == 2) {
            skipButton.setEnabled(false);
        }
        try {
            // Any clip still playing is stopped before the next question, and the sound and time
            // preferences are reread so changes made mid-quiz apply from this question on.
            playerHelper.stopPlayback(false);
            soundEnabled = prefs.getBoolean("Son_quiz", true);
            boolean numberSoundOn;
            numberSoundOn = prefs.getBoolean("Son_quiz_id", true);
            timerDurationMillis = prefs.getInt("temp_quiz", 30000); // 30 ثانية بالميلي ثانية

            timerProgress.setProgress(0);

            int remainingTime = timerDurationMillis / 1000;

            timerText.setText(String.format(Locale.ENGLISH, "%02d", remainingTime));
            // While questions remain, the image and audio for questionIds[questionIndex] load and
            // the number clip id_num/N.mp3 is read, N being the one-based number; questionIndex 4
            // reads id_num/5.mp3.
            if (questionIndex < questionCount) {
                try {
                    int questionId = questionIds[questionIndex];
                    UiHelpers.showImage(quizDatabase.getImage(questionId), questionImage);
                    byte[] questionAudio = quizDatabase.getAudio(questionId);
                    questionNumber = questionIndex + 1;
                    String numberClipPath = "id_num/" + questionNumber + ".mp3";
                    byte[] numberClip;
                    numberClip = BannerController.readAsset(appContext, numberClipPath);
                    // With sound on, playerHelper gets both clips with mode 1 when number sound is
                    // on and 2 when it is off; with sound off no audio plays and the countdown
                    // starts at once.
                    if (soundEnabled && numberSoundOn) {
                        playerHelper.playQuestion(questionAudio, 1, numberClip);
                    } else if (soundEnabled && !numberSoundOn) {
                        playerHelper.playQuestion(questionAudio, 2, numberClip);
                    } else {
                        startCountdown(timerDurationMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = "خطأ في تحميل المعطيات : " + e.getMessage();
                    Toast.makeText(
                            appContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
                questionNumberText.setText(String.valueOf(questionNumber));
                resetOptions();
            } else {
                // submitAnswer always calls this method after advancing, so the quiz ends here
                // once the last index is passed.
                finishQuiz();
            }
            // The Opause preference decides the pause button's visibility for each question,
            // visible by default.
            if (prefs.getBoolean("Opause", true)) {
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                pauseButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            new ErrorReporter(appContext, 3).report(activityRef, "quiz", e.getMessage());
        }
    }

    public final void resetOptions() {
        // All four options get the unselected background and the four answer slots are emptied, so
        // submitAnswer reads "0" for each slot until something fills it.
        optionButton1.setBackground(getResources().getDrawable(optionBackgroundId));
        optionButton2.setBackground(getResources().getDrawable(optionBackgroundId));
        optionButton3.setBackground(getResources().getDrawable(optionBackgroundId));
        optionButton4.setBackground(getResources().getDrawable(optionBackgroundId));
        answerText1.setText("");
        answerText2.setText("");
        answerText3.setText("");
        answerText4.setText("");
    }

    public final void submitAnswer() {
        cancelCountdown();
        String selectedAnswer;

        // Each empty slot counts as "0", so with only slots 1 and 3 holding "1" and "2" the answer
        // becomes "1020"; it must match correctAnswers exactly to score.
        String chosen1 = !answerText1.getText().toString().isEmpty() ? answerText1.getText().toString() : "0";
        String chosen2 = !answerText2.getText().toString().isEmpty() ? answerText2.getText().toString() : "0";
        String chosen3 = !answerText3.getText().toString().isEmpty() ? answerText3.getText().toString() : "0";
        String chosen4 = !answerText4.getText().toString().isEmpty() ? answerText4.getText().toString() : "0";
        selectedAnswer = chosen1 + chosen2 + chosen3 + chosen4;

        // The correct answer is read before questionIndex advances, so the comparison and the
        // stored row use the same question.
        String correctAnswer = correctAnswers[questionIndex];
        if (correctAnswer != null && correctAnswer.equals(selectedAnswer)) {
            score++;
        }
        // Each answer is stored with the one-based number, the question id, the mode and the built
        // answer string.
        resultDatabase.insertAnswer(questionNumber, questionIds[questionIndex], quizMode, selectedAnswer);
        Log.e("DB_INSERT", "Échec de l'insertion du score.");
        // Advancing before loading lets loadNextQuestion call finishQuiz once the index reaches
        // questionCount.
        questionIndex++;
        loadNextQuestion();
    }


    /**
     * Finish quiz, persist score and navigate to review
     */
    public final void finishQuiz() {

        // Player and timer are let go before saving so nothing plays or ticks while moving to the
        // review.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        try {

            Date currentDate = new Date();
            // insertScore returning -1 is taken as failure and any other value as success; an
            // exception is only printed, and navigation continues either way.
            long result = resultDatabase.insertScore(score, currentDate);
            if (result != -1L) {
                Toast.makeText(appContext, "تم حفظ النتيجة بنجاح", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(appContext, "لم يتم حفظ النتيجة", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The review receives type and ID_quiz; it is started through navigator, so onCreate must
        // have built it.
        Intent intent = new Intent(this, Quiz_Review.class);
        Bundle data = new Bundle();
        data.putInt("type", this.quizMode);
        data.putInt("ID_quiz", this.quizId);
        intent.putExtras(data);
        navigator.startActivityWithAd(intent, true);
    }
}
