/*
 * Robolectric tests that start the splash, home, quiz list, quiz, review, mock-exam and
 * score-chart activities one at a time against served content. They drive the screens with clicks
 * and looper time, then check texts, colours, started intents, toasts, prefs and stored scores.
 * Unlike the content tests, setUp does not seed the config: each test that needs one calls
 * seedConfig itself, which lets the fresh-install test run without a config. Scores are written
 * and read through ScoreLoader. The helpers at the end take a quiz through the real screen, so the
 * review tests see answers the app stored itself.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.TestContent.idle;
import static stubs.server.TestContent.online;
import static stubs.server.TestContent.row;
import static stubs.server.TestContent.shownDialogWith;
import static stubs.server.TestContent.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_listCours;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.GraphicLever.ScoreChartActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_MainTest;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review_question;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_list_Activity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.SplashScreen;
import com.github.mikephil.charting.charts.LineChart;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import database.ScoreLoader;
import stubs.server.ContentServer;
import stubs.server.TestContent;

/** Version A's splash, home, quiz, review and exam screens, each started on its own, on the served content. */
@RunWith(RobolectricTestRunner.class)
public class AQuizJobsTest {
    private Context ctx;

    /**
     * Runs before each test: it serves the content and marks the device online, but leaves config
     * seeding to each test.
     */
    @Before
    public void setUp() {
        ContentServer.start();
        ctx = RuntimeEnvironment.getApplication();
        online(ctx, true);
        // Every question clip "plays" for 100 ms of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    // ---- jobs ----

    /** A1: the theme chosen in MyPrefs, the version number, the screenshot switch, the channel link, start opening version A's home. */
    @Test
    public void splash_themeVersionAndStart() {
        TestContent.seedConfig(ctx);
        // The theme is stored under MyPrefs, a different prefs file from the preferencesJson one
        // used elsewhere.
        ctx.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("theme", "AppTheme_Dark").commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TypedValue primary = new TypedValue();
        splash.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        // The resolved colorPrimary must be the dark theme's 0xFF263238, which proves the stored
        // theme was applied.
        assertEquals(0xFF263238, primary.data);
        assertEquals("الإِصدار رقم : 2.5", text(splash, R.id.version));

        // The loop makes 31 taps, 0 through 30; the default of "1" in the read makes a missing
        // value fail.
        for (int tap = 0; tap <= 30; tap++) splash.findViewById(R.id.iq_btn).performClick();
        assertEquals("0", prefs().getString("blockScreenShot", "1"));
        // The channel button starts a view intent whose data is the channel link.
        splash.findViewById(R.id.second_btn).performClick();
        assertEquals("https://youtube.com/channel/UC0000000000000000000000?sub_confirmation=1",
                shadowOf(splash).getNextStartedActivity().getDataString());

        splash.findViewById(R.id.start_button).performClick();
        // The start button hides at once, while the next screen opens after a delay.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.start_button).getVisibility());
        // Two seconds of looper time let the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A2: the six sections open version A's screens; refresh, the link, the version dialog, the animated background. */
    @Test
    public void home_gridOpensSectionsLinkAndVersionDialog() {
        TestContent.seedConfig(ctx);
        prefs().edit().putString("version_appsult25", "1").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycleView);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("سلاسل التعلم", rowTitle(grid, 0));
        assertEquals("الدروس النظرية", rowTitle(grid, 5));

        row(grid, 0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(Quiz_list_Activity.class.getName(), list.getComponent().getClassName());
        // The first section opens the series list with type 1; the third, below, opens the same
        // list with type 2.
        assertEquals(1, list.getIntExtra("type", 0));
        row(grid, 1).performClick();
        assertEquals(Quiz_MainTest.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(grid, 2).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
        // Rows 3 to 5 map, in order, to the road-sign, infraction and lesson screens.
        Class<?>[] others = {Activity_panneaux.class, Activity_Infraction.class, Activity_listCours.class};
        for (int i = 0; i < 3; i++) {
            row(grid, 3 + i).performClick();
            assertEquals(others[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        RecyclerView.Adapter<?> before = grid.getAdapter();
        swipe.setRefreshing(true);
        // The listener is read by reflection and called as a pull gesture would call it; it must
        // stop the spinner and rebuild the grid with a new adapter.
        refreshListener(swipe).onRefresh();
        assertFalse(swipe.isRefreshing());
        assertTrue(grid.getAdapter() != before);

        home.findViewById(R.id.link).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        // The expected store link is built from linkDatacmt, the pref the screen uses for this
        // link.
        assertEquals("market://details?id=" + prefs().getString("linkDatacmt", "?"), link.getDataString());

        // The version dialog is still the latest dialog after all the taps above.
        Dialog version = ShadowDialog.getLatestDialog();
        assertTrue(version.isShowing());
        version.findViewById(R.id.close_rs).performClick();
        // Its close button opens the store page of the app's own package.
        assertEquals("market://details?id=com.JalneRen.codesiya9ab2022", shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After half a second the container's background has become a GradientDrawable, so the
        // background animation has started.
        assertTrue(home.findViewById(R.id.main_container).getBackground() instanceof GradientDrawable);
    }

    /** A3: series rows; a missing paid series is downloaded, then its review button and a tap open it. */
    @Test
    public void quizList_downloadsMissingSeriesThenOpensIt() {
        TestContent.seedConfig(ctx);
        // Reports ample free space for the data directory, so any free-space check before
        // downloading passes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        Quiz_list_Activity list = start(Quiz_list_Activity.class, new Intent().putExtra("type", 1));
        RecyclerView grid = list.findViewById(R.id.quiz_list_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("السلسلة رقم 3", rowTitle(grid, 2));
        // The third series is paid and not yet on the device, so its detail shows the
        // not-downloaded label.
        assertEquals("غير محملة ⬇", rowDetail(grid, 2));

        row(grid, 2).performClick();
        // Waits for both the file and the cleared flag, so the row has been refreshed after the
        // transfer.
        waitFor(() -> ctx.getDatabasePath("quiz3.db").exists() && !list.downloading);
        assertEquals("تم تحميل الملف بنجاح", ShadowToast.getTextOfLatestToast());
        // The detail changes to 0/40 once the file is present.
        assertEquals("0/40", rowDetail(grid, 2));

        ((android.view.ViewGroup) row(grid, 2)).getChildAt(2).performClick();
        // The row's third child, clicked above, is its review button, which opens the review for
        // series 3.
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(Quiz_Review.class.getName(), review.getComponent().getClassName());
        assertEquals(3, review.getIntExtra("ID_quiz", 0));
        // A tap on the row itself now opens the quiz, passing both the series id and the list
        // type.
        row(grid, 2).performClick();
        Intent quiz = shadowOf(list).getNextStartedActivity();
        assertEquals(Quiz_MainActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3, quiz.getIntExtra("ID_quiz", 0));
        assertEquals(1, quiz.getIntExtra("type", 0));
    }

    /** A4: image, sound then timer for each question; answers scored against the stored ones; the score is stored. */
    @Test
    public void quiz_answersAreScoredAndStored() {
        TestContent.seedConfig(ctx);
        // quiz1.db holds more than series 1: series 2 is read from it, and its first question id
        // is 41.
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        Quiz_MainActivity quiz = start(Quiz_MainActivity.class, new Intent().putExtra("type", 1).putExtra("ID_quiz", 2));
        // Waits until the ids are loaded and the first question number is shown, since loading
        // does not finish during setup.
        waitFor(() -> quiz.questionIds != null && "1".equals(text(quiz, R.id.num_question)));
        assertEquals("السلسلة رقم 2", text(quiz, R.id.tv_titre_quiz));
        assertEquals(40, quiz.questionCount);
        assertEquals(41, quiz.questionIds[0]);
        assertNotNull(((android.widget.ImageView) quiz.findViewById(R.id.question_img)).getDrawable());
        // Sound is left on here, so a player exists for the question clip.
        assertNotNull(quiz.mp);
        // 500 ms covers the 100 ms clip, after which the countdown timer has been created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(quiz.countDownTimer);

        int right = 20;
        // Twenty right and twenty wrong through the real buttons; answerAll also checks the
        // screen's live score.
        answerAll(quiz, right);
        assertEquals("تم حفظ النتيجة بنجاح", ShadowToast.getTextOfLatestToast());
        Intent review = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Quiz_Review.class.getName(), review.getComponent().getClassName());
        // A ScoreLoader for type 1, series 2 reads back what the screen stored, and
        // try-with-resources closes it.
        try (ScoreLoader scores = new ScoreLoader(ctx, 1, 2)) {
            // The last score is 20, and one answer row is stored per question, 40 in all.
            assertEquals(right, scores.getLastScore());
            assertEquals(40, scores.getAnswers().size());
        }
    }

    /** A5: the score and the answers grid of the quiz just taken; a cell opens that question. */
    @Test
    public void review_showsScoreAndAnswersGrid() {
        // Three right answers, then 37 wrong, so cells 0 to 2 are right and cell 3 is the first
        // wrong one.
        Quiz_Review review = reviewAfterQuiz(3);
        RecyclerView grid = review.findViewById(R.id.recycler_view);
        assertEquals("السلسلة رقم 1", text(review, R.id.idStatus));
        // The score text carries a trailing space.
        assertEquals("3/40 ", text(review, R.id.idScoreQuiz23));
        assertEquals(40, grid.getAdapter().getItemCount());
        // Right cells are green (0xFF2E7D32) and wrong ones red (0xFFC62828).
        assertEquals(0xFF2E7D32, ((ColorDrawable) row(grid, 0).getBackground()).getColor());
        assertEquals(0xFFC62828, ((ColorDrawable) row(grid, 3).getBackground()).getColor());
        // A score dialog opens with the screen, titled with the same 3/40.
        AlertDialog score = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("النتيجة : 3/40", shadowOf(score).getTitle().toString());
        score.dismiss();

        row(grid, 3).performClick();
        Intent question = shadowOf(review).getNextStartedActivity();
        assertEquals(Quiz_Review_question.class.getName(), question.getComponent().getClassName());
        // The cell's position, 3, is passed as the question index together with all 40 ids.
        assertEquals(3, question.getIntExtra("id_quetion", -1));
        assertEquals(40, question.getIntArrayExtra("listIDs").length);
    }

    /** A6: one question: number, explanation, right (green) and chosen (red) answers, audio and arrows. */
    @Test
    public void reviewQuestion_showsCorrectionAndPlaysAudio() {
        // No answer is right, so every stored reply is the first wrong option that answerAll
        // picked.
        Quiz_Review review = reviewAfterQuiz(0);
        RecyclerView grid = review.findViewById(R.id.recycler_view);
        row(grid, 0).performClick();
        // Starts the question screen from the exact intent the grid tap produced.
        Quiz_Review_question q = start(Quiz_Review_question.class, shadowOf(review).getNextStartedActivity());

        assertEquals("1", text(q, R.id.qu_numberCorrView));
        assertFalse(text(q, R.id.questionReview).isEmpty());
        // A reply is a four-character code with one character per option, where '0' means not
        // chosen.
        String right = q.correctReplies[0];
        int[] options = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
        int[] choices = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};
        // k is the position of the first non-zero mark: with "0030", replace gives "3" and
        // indexOf('3') gives 2.
        int k = right.indexOf(right.replace("0", "").charAt(0));
        assertEquals(R.drawable.button_corr_background, shadowOf(q.findViewById(options[k]).getBackground()).getCreatedFromResId());
        int wrong = right.indexOf('0');
        // The chosen reply puts the option's number at its position, so wrong = 0 gives "1000" and
        // wrong = 2 gives "0030".
        assertEquals("0000".substring(0, wrong) + (wrong + 1) + "0000".substring(wrong + 1), q.userReplies[0]);
        assertEquals(R.drawable.button_false_background, shadowOf(q.findViewById(choices[wrong]).getBackground()).getCreatedFromResId());

        q.findViewById(R.id.labelA).performClick();
        // labelA starts the explanation audio and shows reportCorrier; labelB stops the audio and
        // hides it again.
        assertTrue(q.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, q.findViewById(R.id.reportCorrier).getVisibility());
        q.findViewById(R.id.labelB).performClick();
        assertFalse(q.mediaPlayer.isPlaying());
        assertEquals(View.INVISIBLE, q.findViewById(R.id.reportCorrier).getVisibility());
        q.findViewById(R.id.imgb_plus_correction).performClick();
        assertEquals("2", text(q, R.id.qu_numberCorrView));
        q.findViewById(R.id.imgb_detail_co).performClick();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    /** A7: the exam statistics of both exam files, above and below 32 each in its own place; start the exam. */
    @Test
    public void mockExam_showsStatisticsAndStarts() {
        TestContent.seedConfig(ctx);
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // Three exam scores: 35 is above 32, while 20 and 30 are below, which gives the counts 1
        // and 2 and a rate of 1/3, about 33.3%, with 35 as the best.
        storeScores(3, 1, 35, 20, 30);
        Quiz_MainTest test = Robolectric.buildActivity(Quiz_MainTest.class).setup().get();
        assertEquals("35.0", text(test, R.id.id_phase_Points));
        assertEquals("3.0", text(test, R.id.id_time_rest));
        assertEquals("2.0", text(test, R.id.id_phase_NN));
        assertEquals("1.0", text(test, R.id.id_phase_NNN));
        assertTrue(text(test, R.id.id_phase_Rate).startsWith("33.3"));

        test.findViewById(R.id.simulate).performClick();
        Intent exam = shadowOf(test).getNextStartedActivity();
        assertEquals(Quiz_MainActivity.class.getName(), exam.getComponent().getClassName());
        // The simulate button opens the quiz screen as an exam, type 3.
        assertEquals(3, exam.getIntExtra("type", 0));
    }

    /** A8: the chart of the stored exam scores and their statistics; back closes it. */
    @Test
    public void scoreChart_drawsStoredScores() {
        // Two scores, 35 then 20, stored one second apart so their order is fixed.
        storeScores(3, 1, 35, 20);
        ScoreChartActivity chart = start(ScoreChartActivity.class, new Intent().putExtra("type", 3).putExtra("id", 1));
        LineChart line = chart.findViewById(R.id.scorechart);
        assertEquals(2, line.getData().getDataSet().getEntries().size());
        // The first chart point is the earlier score, 35.
        assertEquals(35f, line.getData().getDataSet().getEntries().get(0).getY(), 0f);
        assertEquals("35.0", text(chart, R.id.highestScoreText));
        // One of two scores passes, so the rate is 50%, formatted with the default locale as the
        // screen formats it.
        assertEquals(String.format(java.util.Locale.getDefault(), "%.2f%%", 50f), text(chart, R.id.successRateText));
        assertEquals("1", text(chart, R.id.aboveThresholdText));
        assertEquals("1", text(chart, R.id.belowThresholdText));
        chart.findViewById(R.id.btn_toolbar_back).performClick();
        assertTrue(chart.isFinishing());
    }

    // ---- rules and branches ----

    /** A fresh install (no config yet) does not hang the home screen: the offline line shows instead. */
    @Test
    public void home_freshInstallShowsOfflineLine() {
        // No seedConfig here, so the screen starts with no config at all.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = home.findViewById(R.id.details_result);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The status line shows the offline text while the section grid is still built.
        assertEquals("غير متصل قم بتحديث الصفحة", status.getText().toString());
        assertEquals("سلاسل التعلم", rowTitle(home.findViewById(R.id.recycleView), 0));
    }

    /** When the countdown runs out the answer is submitted as given, and the next question comes. */
    @Test
    public void quiz_timeoutSubmitsAndMovesOn() {
        TestContent.seedConfig(ctx);
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // Turning sound off skips the clip so the countdown starts straight away, and temp_quiz
        // shortens the countdown to 2000.
        prefs().edit().putBoolean("Son_quiz", false).putInt("temp_quiz", 2000).commit();
        Quiz_MainActivity quiz = start(Quiz_MainActivity.class, new Intent().putExtra("type", 3).putExtra("ID_quiz", 1));
        waitFor(() -> "1".equals(text(quiz, R.id.num_question)));
        assertEquals("إمتحان تجريبي", text(quiz, R.id.tv_titre_quiz));
        // Steps the looper 100 ms at a time, at most 30 steps (3 s), and stops as soon as the
        // question number changes.
        for (int step = 0; step < 30 && "1".equals(text(quiz, R.id.num_question)); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("2", text(quiz, R.id.num_question));
        // Nothing was picked, so the score stays 0 and the stored reply for the first question is
        // "0000".
        assertEquals(0, quiz.score);
        try (ScoreLoader answers = new ScoreLoader(ctx, 3, 1)) {
            assertEquals("0000", answers.getAnswers().get(0)[1]);
        }
    }

    /** A failed download leaves no file and does not flag the series as changed. */
    @Test
    public void quizList_failedDownloadLeavesNoFlag() {
        TestContent.seedConfig(ctx);
        // Points series 3 at a file the server does not have.
        prefs().edit().putString("url_Q_3", ContentServer.URL + "missing.db").commit();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        Quiz_list_Activity list = start(Quiz_list_Activity.class, new Intent().putExtra("type", 1));
        row(list.findViewById(R.id.quiz_list_view), 2).performClick();
        // downloading is cleared after a failed transfer too, so waiting on it alone is enough.
        waitFor(() -> !list.downloading);
        assertFalse(ctx.getDatabasePath("quiz3.db").exists());
        // Defaulting to false means only an explicit true can fail this check.
        assertFalse(prefs().getBoolean("quiz_changed_1_3", false));
    }

    /** A free series whose shared file is missing is prepared first (decrypted from the bundled file). */
    @Test
    public void quizList_missingBaseFileIsPrepared() {
        TestContent.seedConfig(ctx);
        // quiz1.db is not installed here, so the free series has no base file yet.
        Quiz_list_Activity list = start(Quiz_list_Activity.class, new Intent().putExtra("type", 1));
        row(list.findViewById(R.id.quiz_list_view), 1).performClick();
        // The tap shows a dialog while the file is prepared.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The flag's default of true keeps the wait going until the screen writes false.
        waitFor(() -> !prefs().getBoolean("_PreparData_isClicked", true));
        assertTrue(ctx.getDatabasePath("quiz1.db").exists());
        // The prepared data records 41 under Listquiz_2_1, series 2's first question id as seen in
        // the quiz test.
        assertEquals("41", prefs().getString("Listquiz_2_1", "?"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Harmless mistakes: no extras for a question's correction, no network for the quiz, exam, list and review pages. */
    @Test
    public void harmlessMistakes_showTheirMessages() {
        // Only create() runs, with no extras, so the question screen fails to read its data and
        // finishes.
        org.robolectric.android.controller.ActivityController<Quiz_Review_question> qc = Robolectric.buildActivity(Quiz_Review_question.class).create();
        assertEquals("خطأ في قراءة المعطيات", ShadowToast.getTextOfLatestToast());
        assertTrue(qc.get().isFinishing());
        // Destroying the controller ends the half-built activity.
        qc.destroy();

        online(ctx, false);
        Quiz_MainActivity quiz = Robolectric.buildActivity(Quiz_MainActivity.class).setup().get();
        Dialog noNet = shownDialogWith(R.id.net_btn_close_app);
        noNet.findViewById(R.id.net_btn_close_app).performClick();
        assertFalse(noNet.isShowing());
        // The button dismisses the dialog but leaves the quiz screen running.
        assertFalse(quiz.isFinishing());
        for (Class<? extends Activity> screen : java.util.List.of(Quiz_MainTest.class, Quiz_list_Activity.class, Quiz_Review.class)) {
            // Clears the previous screen's dialog so shownDialogWith finds this screen's dialog.
            ShadowDialog.reset();
            start(screen, new Intent().putExtra("type", 1).putExtra("ID_quiz", 1));
            Dialog dialog = shownDialogWith(R.id.btnOk);
            dialog.findViewById(R.id.btnOk).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    // ---- helpers ----

    /** Series 1 taken through the real quiz screen (the first `right` answers right), then its review page, loaded. */
    private Quiz_Review reviewAfterQuiz(int right) {
        TestContent.seedConfig(ctx);
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // takeQuiz stores the score and replies that the review then reads.
        takeQuiz(1, 1, right);
        Quiz_Review review = start(Quiz_Review.class, new Intent().putExtra("type", 1).putExtra("ID_quiz", 1));
        // The grid adapter is attached only after loading, so its presence marks the page as
        // ready.
        waitFor(() -> ((RecyclerView) review.findViewById(R.id.recycler_view)).getAdapter() != null);
        return review;
    }

    /** Takes quiz (type, id) through the real screen: the first `right` questions right, the others wrong. */
    private void takeQuiz(int type, int id, int right) {
        // Sound is off, so each question's countdown starts without waiting for a clip.
        prefs().edit().putBoolean("Son_quiz", false).commit();
        Quiz_MainActivity quiz = start(Quiz_MainActivity.class, new Intent().putExtra("type", type).putExtra("ID_quiz", id));
        waitFor(() -> "1".equals(text(quiz, R.id.num_question)));
        answerAll(quiz, right);
    }

    /** Answers every question through the option buttons and "validate": the first `right` right, the others wrong. */
    private static void answerAll(Quiz_MainActivity quiz, int right) {
        int[] ops = {R.id.op1, R.id.op2, R.id.op3, R.id.op4};
        for (int i = 0; i < quiz.questionCount; i++) {
            // correctAnswers holds one four-character code per question, where a non-'0' character
            // marks a right option.
            String answer = quiz.correctAnswers[i];
            if (i < right) {
                // Every right option is clicked, so a question with more than one right option is
                // answered in full.
                for (int j = 0; j < 4; j++) if (answer.charAt(j) != '0') quiz.findViewById(ops[j]).performClick();
            } else {
                // Picks the first option marked '0'; this needs at least one wrong option per
                // question, since otherwise indexOf returns -1.
                quiz.findViewById(ops[answer.indexOf('0')]).performClick();
            }
            // action submits the answer, and idle lets the screen move to the next question before
            // the loop clicks again.
            quiz.findViewById(R.id.action).performClick();
            idle();
        }
        // The screen's own score must equal the count of questions answered right.
        assertEquals(right, quiz.score);
    }

    private void storeScores(int type, int id, int... scores) {
        try (ScoreLoader loader = new ScoreLoader(ctx, type, id)) {
            // Timestamps start at 1,001,000 ms and grow by 1000, since t is advanced before each
            // use.
            long t = 1_000_000L;
            for (int s : scores) loader.insertScore(s, new Date(t += 1000));
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass overrides any component in the intent, so a bare Intent or one captured from
        // another screen both work.
        intent.setClass(ctx, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private android.content.SharedPreferences prefs() {
        // The same prefs file and mode the tests use to seed and read app settings.
        return ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
    }

    /** The listener the screen gave its pull-to-refresh layout (as a pull gesture would call it). */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) {
        try {
            // mListener is the private field holding the refresh listener; if the field is
            // missing, the call ends in IllegalStateException.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(swipe);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Child 0 of a row is its title; child 1, read below, is its detail line.
        return ((TextView) ((android.view.ViewGroup) row(list, position)).getChildAt(0)).getText().toString();
    }

    private static String rowDetail(RecyclerView list, int position) {
        return ((TextView) ((android.view.ViewGroup) row(list, position)).getChildAt(1)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
