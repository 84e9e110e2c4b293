/*
 * Shows the review of one answered quiz question at a time: the question's comment text and image,
 * the correct options, and whether each option the user picked was right. onCreate runs first: it
 * sets up the window, a single-column RecyclerView with its adapter, and ads, starts a background
 * JSON load, reads the quiz parameters from the launching intent's extras, and opens the quiz
 * database. Later, showQuestion(n) uses that state to repaint the option and match views for
 * position n. It looks up the stored answer in SharedPreferences and the question data through
 * randomOrder.
 */
package com.JalneRen.codesiya9ab2022.review_tests25;

import ads.AdManager;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.database.QuizDatabase;
import app.review.ScreenshotClickListener;

import quiz.ui.MixedListAdapter;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;
import com.jsibbold.zoomage.ZoomageView;

import g3.JsonLoadTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Holds the shared state that onCreate fills and that each later showQuestion call reads.
 */
public class View_Tashih_Activity extends AppCompatActivity{
    /**
     * Set to this in onCreate and used wherever a Context is needed.
     */
    public View_Tashih_Activity context;
    public View_Tashih_Activity activityAlias;
    public ImageButton nextButton, prevButton;
    public TextView firstOptionView, secondOptionView, thirdOptionView, fourthOptionView,
            questionTextView, firstMatchView, secondMatchView, thirdMatchView, fourthMatchView;

    public ZoomageView imageView;
    public TextView hintView , numberView;

    public RecyclerView reviewList;
    public SharedPreferences prefs;
    public String questionText;
    public byte[] imageBytes = null;
    public String[] answerTexts = new String[100];
    /**
     * Four digit characters, one per option; digit k is k when option k was chosen and 0
     * otherwise, so "0000" means nothing chosen.
     */
    public String savedAnswer	= "0000";
    public String correctAnswer	= "0000";
    /**
     * Maps a displayed question position to the database row used for its image and comment;
     * onCreate replaces this array with the "MatRandon" extra.
     */
    public int[] randomOrder = new int[100];

    /**
     * quizType selects which preference key family showQuestion reads: 1, 2, or anything else.
     */
    public int quizId = 1, quizType = 1, questionId, questionIndex = 1;

    /**
     * Opened in onCreate from the mapped database id; showQuestion catches its lookup failures
     * rather than letting them propagate.
     */
    public QuizDatabase dataHelper;
    public final AdManager adManager = new AdManager();
    public static final int ZERO = 0;
    public View contentView;

    /**
     * Repaints all views for position questionNumber. It resets the highlights and reads the saved
     * answer for that position. It then fetches the correct answer, image and comment for the
     * mapped row, and colours options and matches from the parsed digits.
     */
    public final void showQuestion(int questionNumber) {
        try {
            // The same eight views are reused for every question, so the previous question's
            // highlights must be cleared first.
            firstMatchView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            secondMatchView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            thirdMatchView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            fourthMatchView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            firstOptionView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            secondOptionView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            thirdOptionView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));
            fourthOptionView.setBackground(context.getResources().getDrawable(R.drawable.bkg_choicetxt));


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


        prevButton.setOnClickListener(new ScreenshotClickListener(this, 0));
        nextButton.setOnClickListener(new ScreenshotClickListener(this, 1));

        questionIndex = questionNumber;
        if (quizType == 1)
        {
            questionIndex = randomOrder[questionNumber];
            // The key uses the displayed position, not the mapped index; for example quizId 5,
            // position 3 reads "rep_5_3" and falls back to "0000" when absent.
            savedAnswer	 = prefs.getString("rep_" + quizId + "_" + questionNumber, "" + 0 + "" + 0 + "" + 0 + "" + 0);
        }
        else if (quizType == 2)
        {
            questionIndex = randomOrder[questionNumber];
            savedAnswer	 = prefs.getString("repAu_" + quizId + "_" + questionNumber, ""+0+""+0+""+0+""+0);
        }
        else
        {
            questionIndex = randomOrder[questionNumber];
            savedAnswer	= prefs.getString("rep_XA"+questionNumber, "" + 0 + ""+ 0 + ""+ 0+""+ 0);
        }
        // Cleared first so that a failed lookup shows nothing instead of the previous question's
        // image or text.
        imageBytes = null;
        questionText = null;
        try
        {
            correctAnswer = answerTexts[questionNumber];
            imageBytes  = dataHelper.getImage(questionIndex);
            questionText= dataHelper.getCommentText(questionIndex , quizType);
        }
        catch (Exception e){e.printStackTrace();}
        // No try here: savedAnswer must hold at least four digit characters, or the parse throws
        // out of showQuestion.
        int currentUserAnswer1 = Integer.parseInt( savedAnswer.substring(0, 1));
        int currentUserAnswer2 = Integer.parseInt( savedAnswer.substring(1, 2));
        int currentUserAnswer3 = Integer.parseInt( savedAnswer.substring(2, 3));
        int currentUserAnswer4 = Integer.parseInt( savedAnswer.substring(3, 4));
        // Zero defaults mean an unparsable correct answer highlights no option.
        int correctAnswer1     = 0;
        int correctAnswer2     = 0;
        int correctAnswer3     = 0;
        int correctAnswer4     = 0;



        // If parsing stops partway, the digits already parsed keep their values and the rest stay
        // 0.
        try {
            correctAnswer1 = Integer.parseInt(correctAnswer.substring(0, 1));
            correctAnswer2 = Integer.parseInt(correctAnswer.substring(1, 2));
            correctAnswer3 = Integer.parseInt(correctAnswer.substring(2, 3));
            correctAnswer4 = Integer.parseInt(correctAnswer.substring(3, 4));
        } catch (Exception e) {
            e.printStackTrace();
        }




        // Lets a long comment scroll inside the TextView itself.
        questionTextView.setMovementMethod(new ScrollingMovementMethod());

        try
        {
            if (questionText != null && !questionText.isEmpty()) {
                questionTextView.setText(questionText);
            } else {
                questionTextView.setText("");
            }
        }catch (Exception e){e.printStackTrace();}

        // Shows the displayed position, not the mapped database row.
        numberView.setText(String.valueOf(questionNumber));

        if (imageBytes != null)
        {
            try{
                // The content type is sniffed from the leading bytes of the blob; a null result
                // makes equals throw, which sends the image down the Glide path.
                String contentType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(imageBytes));
                // Anything that cannot be shown as a plain bitmap is handed to Glide
                try {
                    if (contentType.equals("image/gif"))
                    {
                        // GIFs go through Glide, which can play animated GIFs; other types are
                        // decoded to one still bitmap below.
                        Glide.with(context).load(imageBytes).into(imageView);

                    }
                    else {
                        Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, ZERO, imageBytes.length);
                        imageView .setImageBitmap(Bitmap.createBitmap(bmp));
                    }
                }catch (Exception e){
                    Glide.with(context).load(imageBytes).into(imageView);
                }
            }catch (IOException e){e.printStackTrace();}
        }
        else
        {
            // Clears the previous question's image when this row has none.
            imageView.setImageDrawable(null);
        }

        // A digit matching its own position marks that option as correct; for example
        // correctAnswer "1030" highlights options one and three.
        if(correctAnswer1 == 1){firstOptionView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        if(correctAnswer2 == 2 ){secondOptionView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        if(correctAnswer3 == 3){thirdOptionView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        if(correctAnswer4 == 4){fourthOptionView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}


        // Match views reflect only the user's picks: a pick that equals the correct digit gets the
        // true background, and any other pick gets the false one. With savedAnswer "1200" and
        // correct "1030", match one turns true, match two false, and three and four stay neutral.
        if(currentUserAnswer1 == correctAnswer1 && currentUserAnswer1 == 1){firstMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        else{
            if (currentUserAnswer1 != correctAnswer1 && currentUserAnswer1 == 1){firstMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswerfalse));}}

        if(currentUserAnswer2 == correctAnswer2 && currentUserAnswer2 == 2 ){secondMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        else{
            if (currentUserAnswer2 != correctAnswer2 && currentUserAnswer2 == 2){secondMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswerfalse));}}

        if(currentUserAnswer3 == correctAnswer3 && currentUserAnswer3 == 3){thirdMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        else{
            if (currentUserAnswer3 != correctAnswer3 && currentUserAnswer3 == 3){thirdMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswerfalse));}}

        if(currentUserAnswer4 == correctAnswer4 && currentUserAnswer4 == 4){fourthMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswertrue));}
        else{
            if (currentUserAnswer4 != correctAnswer4 && currentUserAnswer4 == 4){fourthMatchView.setBackground(context.getResources().getDrawable(R.drawable.background_inswerfalse));}}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView is called below, so this
        // landscape-only fullscreen setup has to come first.
        if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            try {
                View decorView = getWindow().getDecorView();

                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }catch(Exception e){e.printStackTrace();}
        }
        // Assigned before anything below passes context or reads it.
        context =  this;
        activityAlias = this;
        // The same "preferencesJson" file holds the saved answers, the screenshot flag and "nQ25".
        prefs =getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        // Defaults to "1", so FLAG_SECURE is set unless the preference holds some other value.
        if(prefs.getString("blockScreenShot", "1").equals("1")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);}

        setContentView(R.layout.show_review_rv);
        SharedPreferences.Editor editor = prefs.edit();
        reviewList = findViewById(R.id.RC_reveiw);
        // A span count of 1 gives a single-column list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
        reviewList.setLayoutManager(layoutManager);
        try
        {
            LinearLayout adContainerView = findViewById(R.id.containerliknto);
            adManager.start(context, adContainerView);
        }catch (Exception e){e.printStackTrace();}
        reviewList.setAdapter(new MixedListAdapter(3,View_Tashih_Activity.this));
        Bundle extras = getIntent().getExtras();
        // Load the JSON data file in the background
        SharedState.prefsEditor = prefs.edit();
        SharedState.context = context.getApplicationContext();
        // Points at jSon_Fil_1.json in the app's internal files directory.
        SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
        try {
            // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queueing on
            // AsyncTask's default serial executor.
            new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The launching intent must carry extras; the quiz id and type fall back to 1 when their
        // keys are absent.
        quizId = extras.getInt("ID_quiz", 1);
        quizType = extras.getInt("type", 1);
        // At this point questionIndex is still 1, so a missing "id_quetion" yields 2.
        questionId = extras.getInt("id_quetion", questionIndex+1);
        randomOrder = extras.getIntArray("MatRandon");
        // showQuestion indexes both randomOrder and answerTexts by displayed position, so these
        // arrays must cover every position shown.
        answerTexts = extras.getStringArray("_GetREpListv");
        String filePrefix;

        // The stored count is a string and is parsed here; a non-numeric value throws.
        int nQ25 = Integer.parseInt( prefs.getString("nQ25", "25"));
        // Free series (up to nQ25) share database 1, as in the quiz and result screens; type 3
        // also uses database 1
        int dbQuizId = quizId;
        // For example, with nQ25 = 25, quiz 12 of type 1 opens database 1 and quiz 30 its own
        // database. Type 3 always uses database 1.
        if(quizId <= nQ25 && quizType ==1)
            { dbQuizId = 1;}
        if(quizType == 3)
            {dbQuizId = 1;}
        DatabaseFiles fileStore = new DatabaseFiles(context ,3);
        // The file prefix is derived from the mapped dbQuizId, not from quizId.
        filePrefix = fileStore.filePrefix(dbQuizId,quizType);
        try
        {
            // An open failure is rethrown unchecked, so the activity fails in onCreate instead of
            // continuing without a database.
            dataHelper = new QuizDatabase(context,dbQuizId ,filePrefix);
        }catch (IOException e){throw new RuntimeException(e);}
        adManager.loadInterstitialIfNotReady();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Pairs with adManager.start in onCreate, releasing the banner when the activity is
        // destroyed.
        adManager.destroyBanner();
    }
}
