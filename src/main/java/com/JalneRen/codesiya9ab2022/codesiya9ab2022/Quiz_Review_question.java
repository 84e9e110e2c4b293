/*
 * Shows a review of one answered quiz question at a time: the correct options, the user's own
 * picks and the stored answer text. onCreate reads the question ids and the four-digit answer
 * codes from the launching intent, opens the exam database, binds the views and listeners, and
 * then calls loadQuestion for the starting index. loadQuestion resets every highlight, looks up
 * the image and answer text for the question id at that index, and colours options green or red by
 * comparing the user's code with the correct code. Audio-focus callbacks and lifecycle methods
 * pause, duck, stop or resume the shared MediaPlayer, and give up focus when the screen goes to
 * the background.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConfigReloader;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.IndexedClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.QuizRows;
import com.ironsource.mediationsdk.IronSource;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;
import java.text.MessageFormat;

import ads.BannerController;
import audio.AudioPlayerHelper;
import compat.AudioFocusCompat;
import storage.ExamDatabase;
import database.ExamDbHelper;
import b.FontInjector;
import reporting.ErrorReporter;
import text.TextFormatter;

/**
 * Acts as its own audio-focus listener, so the focus request built in onCreate sends focus changes
 * straight to onAudioFocusChange below.
 */
public class Quiz_Review_question extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    public TextView answerView;
    public ZoomageView zoomImage;
    public MediaPlayer mediaPlayer;
    public ImageButton rightButton;
    public ImageButton leftButton;
    public ImageButton detailButton;
    public int quizType = 1;
    public int quizId = 1;
    /**
     * Holds the four-digit code for the question being shown. A digit equals its position (1 to 4)
     * when that answer is picked and 0 otherwise, so "0000" means nothing was picked.
     */
    public String userReply = "0000";
    public int questionCount = 40;
    public String correctReply = "0000";
    /**
     * These 100-slot defaults are replaced by the extras arrays in onCreate, so their real length
     * is whatever the caller passed.
     */
    public String[] correctReplies = new String[100];
    public String questionText;
    public TextView option1;
    public TextView option2;
    public TextView option3;
    public TextView option4;
    public AudioManager audioManager;
    /**
     * Both this field and activityCopy are set to this same instance in onCreate, and activityRef
     * is then used as the Context throughout.
     */
    public Quiz_Review_question activityRef;
    public Quiz_Review_question activityCopy;
    public AudioFocusRequest focusRequest;
    public String[] userReplies = new String[100];
    public BannerController bannerManager;
    public boolean audioFocused = false;
    public SharedPreferences prefs;
    public TextView questionNumberView;
    public ImageView topImage;
    public ImageView bottomImage;
    public int questionId = 1;
    /**
     * Maps a zero-based review index to a database question id. Images and answer text are looked
     * up by the id, never by the index.
     */
    public int[] questionIds = new int[100];
    public TextView questionTitleView;
    public TextView choice1;
    public TextView choice2;
    public TextView choice3;
    public TextView choice4;
    public View contentPanel;
    public final AudioPlayerHelper audioHelper = new AudioPlayerHelper(this, 19);
    public TextView labelA;
    public TextView labelB;
    public ExamDatabase database;
    public TextFormatter textFormatter;
    public static final int ZERO = 0;
    public byte[] imageBytes = null;
    public boolean resumeOnFocusGain = false;
    public String answerText;

    // MARK: - Android System Overrides
    @Override
    public final void attachBaseContext(Context newBase) { super.attachBaseContext(newBase); FontInjector.inject(this); }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Only the four standard focus changes are handled, and any other value is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                try {
                    // Both branches end with audioFocused set to true; resumeOnFocusGain is only
                    // ever cleared here.
                    if (this.resumeOnFocusGain) {
                        this.audioFocused = true;
                        this.resumeOnFocusGain = false;
                    } else if (!this.audioFocused) {
                        this.audioFocused = true;
                    }
                    if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.start();
                    }
                    // Restores full volume after a duck, where the CAN_DUCK case below lowers it
                    // to 0.1.
                    this.mediaPlayer.setVolume(1.0f, 1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss releases the player through the helper whether or not it was
                // playing. Only a playing player is stopped first.
                if (this.mediaPlayer == null || !this.mediaPlayer.isPlaying()) {
                    this.audioHelper.releasePlayer();
                    this.audioFocused = false;
                    return;
                }
                this.mediaPlayer.stop();
                this.audioHelper.releasePlayer();
                this.audioFocused = false;
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A transient loss only pauses, so playback can resume on a later AUDIOFOCUS_GAIN
                // without preparing again.
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                    return;
                }
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.setVolume(0.1f, 0.1f);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_problem_view);

        // Full screen in landscape orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The flag value is applied only in landscape, and portrait resets the visibility to
            // 0, so rotating back restores the normal bars.
            getWindow().getDecorView().setSystemUiVisibility(4102);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

        this.activityRef = this;
        this.activityCopy = this.activityRef;
        this.prefs = getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        // Both preferences default to "1", so screenshots are blocked unless one of them has been
        // stored as something else.
        if (this.prefs.getString("blockScreenShot", "1").equals("1") && this.prefs.getString("blockScreenShot_ch", "1").equals("1")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        // AudioFocusRequest exists only on API 26 and above. On older devices focusRequest stays
        // null, and every abandonFocus call is guarded by the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.focusRequest = AudioFocusCompat.configure(AudioFocusCompat.newRequestBuilder().setAudioAttributes(audioAttributes)).setOnAudioFocusChangeListener(this).build();
        }
        SharedPreferences.Editor editor = this.prefs.edit();

        this.textFormatter = new TextFormatter(this.activityRef);

        Bundle extras = getIntent().getExtras();

        try {
            // A failed reload aborts creation with a RuntimeException rather than showing the
            // screen with stale settings.
            new ConfigReloader(3).reload(this.activityRef, prefs, null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Without extras there are no ids or answer codes to index, so the screen shows an Arabic
        // error toast and closes. onDestroy then finds database still null.
        if (extras == null) {
            Toast.makeText(this.activityRef, "خطأ في قراءة المعطيات", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // questionId is the zero-based index of the first question to show, not a database id;
        // loadQuestion uses it to index the arrays.
        this.questionId = extras.getInt("id_quetion", this.questionId);
        this.quizId = extras.getInt("ID_quiz", 1);
        this.quizType = extras.getInt("type", 1);
        this.questionIds = extras.getIntArray("listIDs");
        this.correctReplies = extras.getStringArray("listReponses");
        this.userReplies = extras.getStringArray("mListRepUser");
        // getInt returns 0 when the "mQt" key is absent.
        this.questionCount = extras.getInt("mQt");

        ExamDbHelper dbHelper = new ExamDbHelper(this.activityRef, quizId, quizType, true, true);
        // The helper must be opened before its titleSource and the database methods below are
        // used; a failed open aborts creation.
        try { this.database = dbHelper.open(); } catch (IOException e){ throw new RuntimeException(e); }

        this.questionText = dbHelper.titleSource.getFinalQuestionText(dbHelper.seriesNumber, dbHelper.typeNumber);

        this.database.load(questionIds, 1);
        this.database.load(questionIds, 2);

        this.database.getChoicesTexts(this.questionIds);

        // The banner is built only after the extras check, which is why onDestroy destroys it
        // inside the database null check.
        this.bannerManager = new BannerController(this, prefs, true, (LinearLayout) findViewById(R.id.adView), false);
        this.zoomImage = findViewById(R.id.img_qu);
        this.answerView = findViewById(R.id.questionReview);
        this.questionTitleView = findViewById(R.id.questionTitleCorrView);
        this.labelA = findViewById(R.id.labelA);
        this.labelB = findViewById(R.id.labelB);
        this.topImage = findViewById(R.id.reportCorrier);
        this.bottomImage = findViewById(R.id.audioReportCorr);
        this.option1 = findViewById(R.id.option1);
        this.option2 = findViewById(R.id.option2);
        this.option3 = findViewById(R.id.option3);
        this.option4 = findViewById(R.id.option4);
        this.choice1 = findViewById(R.id.choice1);
        this.choice2 = findViewById(R.id.choice2);
        this.choice3 = findViewById(R.id.choice3);
        this.choice4 = findViewById(R.id.choice4);

        this.questionTitleView.setText(this.questionText);
        
        this.questionNumberView = findViewById(R.id.qu_numberCorrView);
        this.leftButton = findViewById(R.id.imgb_miuns_correction);
        this.detailButton = findViewById(R.id.imgb_detail_co);
        this.rightButton = findViewById(R.id.imgb_plus_correction);

        // The two labels and the two arrow buttons share ReviewClickListener and are told apart
        // only by the indices 0 to 3.
        this.labelA.setOnClickListener(new ReviewClickListener(this, 0));
        this.labelB.setOnClickListener(new ReviewClickListener(this, 1));
        // Runs after every view is bound, because loadQuestion touches all of them.
        loadQuestion(this.questionId);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with IronSource.onPause in onPause.
        IronSource.onResume(this);
    }

    /**
     * The database, banner and player are released here, and audio focus is given up on API 26 and
     * above. A screen closed for missing extras has no database or banner yet.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
            this.bannerManager.destroy();
        }

        this.audioHelper.releasePlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusCompat.abandonFocus(this.audioManager, this.focusRequest);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    /**
     * A stopped MediaPlayer must be prepared again before it can start. The player is therefore
     * prepared again and rewound to 0, so the next start begins at the start.
     */
    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                this.audioHelper.logMessage("Stoped audio");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            this.audioHelper.stopAudio();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusCompat.abandonFocus(this.audioManager, this.focusRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try blocks, so the ad SDK is paused even if stopping audio or
        // abandoning focus throws.
        IronSource.onPause(this);
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // When the screen is off, the audio is stopped a second time.
            if (!powerManager.isInteractive()) {
                this.audioHelper.stopAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Stops audio when the user leaves the screen on their own, for example with the home
        // button, before onPause runs.
        this.audioHelper.stopAudio();
    }

    /**
     * Takes a zero-based index into questionIds, correctReplies and userReplies, and shows id + 1
     * as the question number. Any exception in the body goes to the reporter at the end instead of
     * crashing.
     */
    public final void loadQuestion(int id) {
        // Audio left over from the previously shown question must not keep playing over the new
        // one.
        this.audioHelper.stopAudio();
        try {
        try {
            // The two report icons are hidden again for every question.
            this.topImage.setVisibility(View.INVISIBLE);
            this.bottomImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
        // All eight backgrounds go back to neutral first, because the colouring below only ever
        // sets green or red. Without this reset, a question would keep the highlights of the one
        // shown before it.
        this.choice1.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.choice2.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.choice3.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.choice4.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.option1.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.option2.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.option3.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        this.option4.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_style_review));
        } catch (Exception e) {
            Toast.makeText(activityRef, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The listeners are rebuilt on every load because the detail listener holds the current
        // index.
        this.leftButton.setOnClickListener(new ReviewClickListener(this, 2));
        this.detailButton.setOnClickListener(new IndexedClickListener(this, id, QuizRows.REVIEW_DETAIL));
        this.rightButton.setOnClickListener(new ReviewClickListener(this, 3));
        try {
            this.correctReply = this.correctReplies[id];
            this.userReply = this.userReplies[id];
            // A missing or empty reply becomes "0000", so the question still parses and no choice
            // is coloured.
            if (this.userReply == null || this.userReply.equals("")) {
                this.userReply = "0000";
            }

            this.imageBytes = this.database.getImageBytes(this.questionIds[id]);

            // Types 1 and 2 read the answer text the same way. Type 3 reads it directly for quiz 1
            // and, for quiz 2, through the id of the correct image.
            switch (this.quizType) {
                case 1:
                    this.answerText = this.database.getAnswerText(this.questionIds[id], this.quizType);
                    break;
                case 2:
                    this.answerText = this.database.getAnswerText(this.questionIds[id], this.quizType);
                    break;
                case 3:
                    if (this.quizId == 1) {
                        this.answerText = this.database.getAnswerText(questionIds[id], this.quizType);
                    } else if (this.quizId == 2) {
                        String correctImage = this.database.getCorrectImage(this.questionIds[id]);
                        this.answerText = this.database.getAnswerTextForImage(this.questionIds[id], correctImage);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each of the four digits stands for one answer; the digit equals its position when that answer is chosen
        int user1 = Integer.parseInt(this.userReply.substring(0, 1));
        int user2 = Integer.parseInt(this.userReply.substring(1, 2));
        int user3 = Integer.parseInt(this.userReply.substring(2, 3));
        int user4 = Integer.parseInt(this.userReply.substring(3, 4));
        // The correct digits start at 0, so a code that fails to parse marks nothing as correct
        // instead of aborting the load.
        int correct1 = 0;
            int correct2 = 0;
        int correct3 = 0;
        int correct4 = 0;
        try {
                // Parsing stops at the first bad character, and the digits parsed before it keep
                // their values.
                correct1 = Integer.parseInt(this.correctReply.substring(0,  1));
                correct2 = Integer.parseInt(this.correctReply.substring(1,  2));
                correct3 = Integer.parseInt(this.correctReply.substring(2,  3));
                correct4 = Integer.parseInt(this.correctReply.substring(3,  4));

            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                // An empty result clears the previous question's text.
                if (this.answerText != null && !this.answerText.isEmpty()) {
                    this.answerText = this.textFormatter.format(this.answerText);
                    this.answerView.setText(this.answerText);
                } else {
                    this.answerView.setText("");
                }
                // Long answer texts scroll inside the view instead of being cut off.
                this.answerView.setMovementMethod(new ScrollingMovementMethod());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            this.questionNumberView.setText(String.valueOf(id + 1));
            // The image is looked up by question id, so questions that share an id also share an
            // image.
            com.bumptech.glide.UiHelpers.showImage(this.imageBytes, this.zoomImage);

            // The option views mark the correct answers: a digit equal to its position is green.
            // For correct code "0200", only option2 turns green.
            if (correct1 == 1) {
                this.option1.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
                
            }
            if (correct2 == 2) {
                 this.option2.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
                
            }
            if (correct3 == 3) {
                this.option3.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
               
            }
            if (correct4 == 4) {
                this.option4.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
                
            }
        // The choice views mark the user's picks: green when the correct code has the same digit
        // at that position, red when it does not, and neutral when not picked. With correct "0200"
        // and user "0230", choice2 is green and choice3 is red.
        if (user1 == correct1 && user1 == 1) {
            this.choice1.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
        } else if (user1 != correct1 && user1 == 1) {
                this.choice1.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_false_background));
        }
        if (user2 == correct2 && user2 == 2) {
            this.choice2.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
        } else if (user2 != correct2 && user2 == 2) {
                this.choice2.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_false_background));
        }
        if (user3 == correct3 && user3 == 3) {
            this.choice3.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
        } else if (user3 != correct3 && user3 == 3) {
                this.choice3.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_false_background));
        }
        if (user4 == correct4 && user4 == 4) {
            this.choice4.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_corr_background));
                return;
        } else if (user4 == correct4 || user4 != 4) {
            return;
        } else {
            // Only a fourth answer that was picked but is wrong reaches this branch.
            this.choice4.setBackground(this.activityRef.getResources().getDrawable(R.drawable.button_false_background));
            return;
        }
        } catch (Exception e) {
        // Sends an Arabic message under the tag "corrview" that names questionId and quizId, with
        // the exception message on the next line.
        new ErrorReporter(activityRef,3)


		    .report(
            activityRef,
            "corrview",
            MessageFormat.format("هناك مشكل اثناء عرض اجابة السؤال رقم : {0} في السلسلة رقم {1}",
                    questionId, quizId) + "\n" + e.getMessage()
        );

        }

    }

}
