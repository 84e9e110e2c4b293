/*
 * Robolectric tests drive the quiz part of the app: the series list and the other-categories list,
 * downloads, the quiz screen, the results screen, the corrections screen and the mock exam. Before
 * each test, setUp starts the local content server, seeds the config and makes every MediaPlayer
 * report a 100 ms sound, so a quiz's timer starts soon after its sounds. Tests install series
 * files through TestContent, fake free disk space with ShadowStatFs, and read the right answers
 * and comments straight from quiz1.db to compare with what the screens show and store. Screens are
 * driven by clicking views, then pumping the main looper with idle, idleFor or waitFor until
 * dialogs, toasts and started intents appear.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.JalneRen.codesiya9ab2022.review_tests25.View_Tashih_Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;


import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import quiz.ui.QuizListEcAdapter;
import stubs.server.ContentServer;
import stubs.server.TestContent;

/**
 * Version B quiz flow on the served sample content: series lists (main and other categories), the
 * first-run preparation of the bundled series, downloads, the quiz, the results, the corrections
 * and the mock exam.
 */
@RunWith(RobolectricTestRunner.class)
public class BQuizJobsTest {

    /**
     * Application context used for database paths, string resources and building intents.
     */
    private Context ctx;
    /**
     * The preference file the screens write scores, answers and series order to, and which the
     * tests seed.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Started first, because list screens and downloads fetch from it.
        ContentServer.start();
        ctx = RuntimeEnvironment.getApplication();
        // Seeded for every test, so the lists know their series titles, download URLs and sizes.
        TestContent.seedConfig(ctx);
        // The media provider set next gives every sound a 100 ms duration, which startQuiz and
        // idleFor rely on.
        prefs = ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        // Sounds "play" for 100 ms each, so the question timer starts after them.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    // ---------------------------------------------------------------- B5 learning series list

    @Test
    public void b5_seriesList_preparesBundledSeries_downloadsPaidSeries_opensQuiz() {
        // Reports 1 GiB free (262144 blocks of 4096 bytes), so the prepare dialog does not warn
        // about space.
        roomOnDisk(1L << 30);
        Quiz25_listActivity list = Robolectric.buildActivity(Quiz25_listActivity.class).setup().get();
        idle();
        // First run: the prepare dialog; its OK decrypts the bundled file and writes the series order.
        AlertDialog prepare = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first run shows the prepare dialog with the size needed for the bundled file.
        assertTrue(text(prepare, R.id.textsize).startsWith("المساحة الضرورية لتنزيل الملف"));
        prepare.findViewById(R.id.bt_okPre).performClick();
        // Listquiz_2_40 is the last order key written, so its presence together with isLoading
        // false means preparation has finished.
        waitFor(() -> !list.isLoading && prefs.contains("Listquiz_2_40"));
        assertTrue(ctx.getDatabasePath("quiz1.db").exists());
        // The first slot of the written order holds "41".
        assertEquals("41", prefs.getString("Listquiz_2_1", ""));

        RecyclerView rv = list.findViewById(R.id.recyclerView_quiz);
        // row() lays the list out each time, so rows rebound after a change are read fresh.
        View row1 = row(rv, 0);
        assertEquals("السلسلة رقم 1", text(row1, R.id.txt_quiztitle));
        assertEquals("1", text(row1, R.id.txtNq));
        // No score stored yet, so the row shows 0 out of 40 and an empty first star.
        assertEquals("0/40", text(row1, R.id.scorestxt));
        assertEquals(R.drawable.ic_review1, drawableOf(row1, R.id.img_isDow));
        assertEquals(R.drawable.img_1, drawableOf(row1, R.id.imgscore1));
        // Series 3 is paid and not on the phone: download icon, tap asks to download.
        assertEquals(R.drawable.ddd, drawableOf(row(rv, 2), R.id.img_isDow));
        // Position 2 is series 3, the paid series whose file is missing, so the tap asks to
        // download instead of opening it.
        row(rv, 2).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("هذا المحتوى غير متوفر لديك . اضغط على تحميل لتنزيل الملف", text(ask, R.id.txt_dialog_dow));
        // Yes starts the download and shows a progress dialog while it runs.
        ask.findViewById(R.id.btndialogdow_yes).performClick();
        android.app.ProgressDialog progress = (android.app.ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Success is detected by its toast, compared with the string resource so the test does not
        // depend on the text.
        waitFor(() -> ctx.getString(R.string.download_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertTrue(ctx.getDatabasePath("quiz3.db").exists());
        // After the download the row's icon switches from download to review.
        assertEquals(R.drawable.ic_review1, drawableOf(row(rv, 2), R.id.img_isDow));

        // A free series opens the quiz, type 1.
        row(rv, 0).performClick();
        idle();
        // Opening a series starts the quiz with type 1 and the series number as ID_quiz.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(Quiz25Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals(1, started.getIntExtra("ID_quiz", 0));
    }

    @Test
    public void b5_rowMenu_review_delete_help() {
        roomOnDisk(1L << 30);
        // Series 1 and 3 are installed up front, so every row menu action below works on files
        // that exist.
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        TestContent.install(ctx, "db/quiz3.db", "quiz3.db");
        Quiz25_listActivity list = Robolectric.buildActivity(Quiz25_listActivity.class).setup().get();
        idle();
        RecyclerView rv = list.findViewById(R.id.recyclerView_quiz);

        PopupMenu menu = openRowMenu(rv, 0);
        // Row 0's menu has a help item (menu4), checked before it is used below.
        assertNotNull(menu.getMenu().findItem(R.id.menu4));
        clickMenu(menu, R.id.menu1);
        // The review item opens the results screen for that series.
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(tashih_Activity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra("ID_quiz", 0));

        // Delete and download: the file goes, the download dialog asks, the series comes back.
        ShadowToast.reset();
        // menu2 deletes the file and then immediately offers to download it again.
        clickMenu(openRowMenu(rv, 2), R.id.menu2);
        assertFalse(ctx.getDatabasePath("quiz3.db").exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btndialogdow_yes).performClick();
        // The download brings quiz3.db back, confirmed by the success toast.
        waitFor(() -> ctx.getString(R.string.download_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ctx.getDatabasePath("quiz3.db").exists());

        // menu3 only deletes; the row falls back to the download icon.
        clickMenu(openRowMenu(rv, 2), R.id.menu3);
        assertFalse(ctx.getDatabasePath("quiz3.db").exists());
        assertEquals(R.drawable.ddd, drawableOf(row(rv, 2), R.id.img_isDow));

        clickMenu(openRowMenu(rv, 0), R.id.menu4);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help dialog lets the user pick a problem from a spinner.
        assertNotNull(help.findViewById(R.id.planets_spinner));
        // Its send button opens WhatsApp with the series and the chosen problem.
        idle();
        ((AlertDialog) help).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle before the send click gives the dialog time to set up its spinner, so the
        // message includes the chosen problem.
        idle();
        Intent whatsapp = shadowOf(list).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // getQueryParameter decodes the "text" parameter, so the assertion sees the plain message.
        String sent = android.net.Uri.parse(whatsapp.getDataString()).getQueryParameter("text");
        // The message itself is the failure text, so a mismatch prints what was actually sent.
        assertTrue(sent, sent.contains("السلسلة رقم O :\n1") && sent.endsWith("النسخة 2.5\nخطأ في الجواب"));

        // menu0 opens the same links dialog as the home's page item.
        clickMenu(openRowMenu(rv, 0), R.id.menu0);
        Dialog links = ShadowDialog.getLatestDialog();
        assertTrue(links.isShowing());
        links.findViewById(R.id.btn_page_facebook).performClick();
        assertEquals("https://www.facebook.com/SamplePage", shadowOf(list).getNextStartedActivity().getDataString());
        links.findViewById(R.id.btn_page_youtube).performClick();
        assertEquals("https://youtube.com/channel/UC0000000000000000000000?sub_confirmation=1",
                shadowOf(list).getNextStartedActivity().getDataString());

        // Without WhatsApp or WhatsApp Business, sending says so in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, no WhatsApp app resolves, so the send path must report the
        // failure in a toast.
        clickMenu(openRowMenu(rv, 0), R.id.menu4);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تعذر فتح واتساب"));
    }

    // ---------------------------------------------------------------- B10 other categories

    @Test
    public void b10_otherCategories_iconsByType_downloadThenOpen() {
        // No category file is installed, so every row starts with the download icon.
        Quiz25_listActivityEc list = Robolectric.buildActivity(Quiz25_listActivityEc.class).setup().get();
        idle();
        RecyclerView rv = list.findViewById(R.id.recyclerView_quiz);
        // The seeded config lists two categories.
        assertEquals(2, rv.getAdapter().getItemCount());
        View row1 = row(rv, 0);
        assertEquals("الصنف A", text(row1, R.id.txt_quiztitle));
        assertEquals("0/40", text(row1, R.id.scorestxt));
        assertEquals(R.drawable.ic_quiza, drawableOf(row1, R.id.ic_quiz));
        // The icon depends on each category's type: the first row gets ic_quiza, the second
        // ic_quizc.
        assertEquals(R.drawable.ic_quizc, drawableOf(row(rv, 1), R.id.ic_quiz));
        assertEquals(R.drawable.ddd, drawableOf(row1, R.id.img_isDow));

        // Tapping a row whose file is missing asks to download it.
        row1.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btndialogdow_yes).performClick();
        waitFor(() -> ctx.getString(R.string.download_successful).equals(ShadowToast.getTextOfLatestToast()));
        // Category files are saved as quizAu plus the category number.
        assertTrue(ctx.getDatabasePath("quizAu1.db").exists());
        assertEquals(R.drawable.ic_review1, drawableOf(row(rv, 0), R.id.img_isDow));

        row(rv, 0).performClick();
        idle();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(Quiz25Activity.class.getName(), started.getComponent().getClassName());
        // Category quizzes start with type 2, unlike the type 1 learning series.
        assertEquals(2, started.getIntExtra("type", 0));
        assertEquals(1, started.getIntExtra("ID_quiz", 0));

        // The row menu: review opens that series' results; delete removes the file and offers it again.
        clickMenu(openRowMenu(rv, 0), R.id.menu1);
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(tashih_Activity.class.getName(), review.getComponent().getClassName());
        // The review keeps type 2, so the results screen reads the category's scores.
        assertEquals(2, review.getIntExtra("type", 0));
        clickMenu(openRowMenu(rv, 0), R.id.menu3);
        // menu3 removes the category file and shows the download dialog at once, which is read
        // next.
        assertFalse(ctx.getDatabasePath("quizAu1.db").exists());
        assertEquals("هذا المحتوى غير متوفر لديك . اضغط على تحميل لتنزيل الملف",
                text(ShadowDialog.getLatestDialog(), R.id.txt_dialog_dow));

        // A row bound at 40/40, then recycled for 14/40 (35 %), shows no star.
        QuizListEcAdapter adapter = (QuizListEcAdapter) rv.getAdapter();
        // Holder 1 is rebound by hand, first with row 0 (40/40) then with row 1 (14/40), to
        // imitate RecyclerView reusing a row.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(1);
        // Category scores are stored under uSerScoreAu plus the category number.
        prefs.edit().putInt("uSerScoreAu_1", 40).putInt("uSerScoreAu_2", 14).commit();
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // Rebinding at 35 % must put img_1 back in the first star slot, even though the 40/40 bind
        // before it filled it.
        assertEquals(R.drawable.img_1, drawableOf(holder.itemView, R.id.imgscore1));
    }

    // ---------------------------------------------------------------- B6 quiz

    @Test
    public void b6_quiz_showsQuestions_scoresAgainstCht_savesAnswers_opensResults() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // startQuiz waits 4.5 s, past the start-up wait dialog, so question 1 is showing.
        Quiz25Activity quiz = startQuiz(1, 1);
        assertEquals("1", text(quiz, R.id.quetion_number_id));
        assertNotNull(((ImageView) quiz.findViewById(R.id.image_quiz_idc)).getDrawable());
        // The number and question sounds play first, then the timer runs.
        idleFor(1500);
        // 1.5 s more covers the 100 ms number and question sounds, so the countdown exists and has
        // moved off its starting 30.
        assertNotNull(quiz.countdownTimer);
        assertNotEquals("30", text(quiz, R.id.txtTimer_id));

        int expected = 0;
        for (int slot = 1; slot <= 40; slot++) {
            // questionIds maps each slot to the question id shown there, so the right code is read
            // from the file for that id.
            String cht = cht(quiz.questionIds[slot]);
            // Odd slots get the right options, even slots option 1 only.
            String given = slot % 2 == 1 ? cht : "1000";
            // Odd slots get the exact code; even slots get "1000", which is right only when that
            // question's code happens to be "1000".
            answer(quiz, given);
            if (given.equals(cht)) {
                expected++;
            }
            // Each answer is stored under rep_<series>_<slot> as the code given.
            assertEquals(given, prefs.getString("rep_1_" + slot, ""));
            // blChoix_<series>_<slot> records "1" for a right answer and "-1" for a wrong one.
            assertEquals(given.equals(cht) ? "1" : "-1", prefs.getString("blChoix_1_" + slot, ""));
        }
        // Worked through: the 20 odd slots are always right, plus each even slot whose code is
        // "1000"; the stored score must match that count.
        assertEquals(expected, prefs.getInt("uSerScore_1", -1));
        // Validating the 40th question opens the results screen for the series.
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(tashih_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ID_quiz", 0));
    }

    @Test
    public void b6_quizSettings_switchSound_andTime_reopenShowsSavedTime() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        Quiz25Activity quiz = startQuiz(1, 1);
        quiz.findViewById(R.id.btn_parmetre).performClick();
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        // With nothing saved, the timer choice defaults to 30 s.
        assertTrue(((RadioButton) settings.findViewById(R.id.btnck30)).isChecked());
        settings.findViewById(R.id.switchPref_song).performClick();
        // Both sound switches are turned off in the dialog, and 20 s is chosen.
        settings.findViewById(R.id.switchPref_songNumber).performClick();
        ((RadioButton) settings.findViewById(R.id.btnck20)).performClick();
        settings.findViewById(R.id.btndialog_yes).performClick();
        idle();
        assertFalse(prefs.getBoolean("Sonquiz", true));
        assertFalse(prefs.getBoolean("Sonquiz_Numb", true));
        // The time is stored in milliseconds: 20 s is saved as 20000.
        assertEquals(20000, prefs.getInt("temp_quiz", 0));
        // The next question uses the new time.
        answer(quiz, "0000");
        // "0000" taps no option and just validates, moving on to question 2, whose countdown
        // starts from the new 20 s.
        assertEquals("20", text(quiz, R.id.txtTimer_id));
        // Reopened, the dialog shows the saved 20 s choice; its sound switch turns on, then off again.
        quiz.findViewById(R.id.btn_parmetre).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopened, the dialog reads temp_quiz and checks the 20 s button.
        assertTrue(((RadioButton) again.findViewById(R.id.btnck20)).isChecked());
        again.findViewById(R.id.switchPref_song).performClick();
        assertTrue(prefs.getBoolean("Sonquiz", false));
        again.findViewById(R.id.switchPref_song).performClick();
        // The switch writes on each toggle, so two taps bring Sonquiz back to false and leave the
        // switch off.
        assertFalse(prefs.getBoolean("Sonquiz", true));
        assertFalse(((android.widget.Switch) again.findViewById(R.id.switchPref_song)).isChecked());
    }

    @Test
    public void b6_exitDialog_homeGoesBackToList() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        Quiz25Activity quiz = startQuiz(1, 1);
        // The home button asks first instead of leaving at once.
        quiz.findViewById(R.id.btn_home).performClick();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("هل ترغب في مغادرة الإختبار؟", text(exit, R.id.txt_dialog_back));
        exit.findViewById(R.id.btndialog_yes).performClick();
        idle();
        // Yes returns to the learning series list and finishes the quiz.
        assertEquals(Quiz25_listActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void b6_pauseClearRefreshRotateExit() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        Intent intent = new Intent(ctx, Quiz25Activity.class).putExtra("type", 1).putExtra("ID_quiz", 1);
        // The controller is kept so the test can send a configuration change and fetch the
        // activity after it is rebuilt.
        ActivityController<Quiz25Activity> c = Robolectric.buildActivity(Quiz25Activity.class, intent).setup();
        // 6 s covers the wait dialog and both sounds, so the timer is running.
        idleFor(6000);
        Quiz25Activity quiz = c.get();
        // Pause: the timer stops and the button shows the stop icon.
        quiz.findViewById(R.id.btn_pause).performClick();
        // Captured just after pausing; 3 s later the same text shows the timer is stopped.
        String frozen = text(quiz, R.id.txtTimer_id);
        idleFor(3000);
        assertEquals(frozen, text(quiz, R.id.txtTimer_id));
        // The decor view is passed because drawableOf looks up a view inside a parent View.
        assertEquals(R.drawable.stop, drawableOf(quiz.getWindow().getDecorView(), R.id.btn_pause));
        // Clear: the picked options are emptied.
        quiz.findViewById(R.id.answer2_btn).performClick();
        // Tapping option 2 shows "2" in its score field.
        assertEquals("2", text(quiz, R.id.txtScore2));
        quiz.findViewById(R.id.clear_btn_quiz).performClick();
        // Clear empties the picked options.
        assertEquals("", text(quiz, R.id.txtScore2));
        // Rotate: landscape is asked for, and the change restarts the series without finishing.
        quiz.findViewById(R.id.btn_change_oriantation).performClick();
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, the orientation the button asks for.
        assertEquals(0, quiz.getRequestedOrientation());
        android.content.res.Configuration land = new android.content.res.Configuration(quiz.getResources().getConfiguration());
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        land.orientation = 2;
        // On the change the quiz shows a landscape toast and starts the same series again, while
        // this instance is not finishing.
        c.configurationChange(land);
        assertEquals("الوضع الأفقي", ShadowToast.getTextOfLatestToast());
        Intent restarted = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Quiz25Activity.class.getName(), restarted.getComponent().getClassName());
        assertEquals(1, restarted.getIntExtra("ID_quiz", 0));
        assertFalse(quiz.isFinishing());
        // Refresh: the screen is rebuilt.
        quiz.findViewById(R.id.btn_Refeshquiz).performClick();
        idle();
        // Refresh recreates the screen, so the controller now holds a different instance.
        assertNotEquals(quiz, c.get());
        // Exit: the dialog's yes ends the series and opens the results.
        Quiz25Activity fresh = c.get();
        // The rebuilt quiz has its own wait dialog, so the test waits past it before pressing
        // exit.
        idleFor(4500);
        fresh.findViewById(R.id.btn_exit).performClick();
        idle();
        // Yes on the exit dialog ends the series and opens the results.
        ShadowDialog.getLatestDialog().findViewById(R.id.btndialog_yes).performClick();
        idle();
        assertEquals(tashih_Activity.class.getName(),
                shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- B7 results

    @Test
    public void b7_results_scoreStarsGridAndScoreDialog_retry() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // A score of 34, with slot 1 marked right and slot 2 marked wrong, drives the stars and
        // the first two cells.
        prefs.edit().putInt("uSerScore_1", 34).putString("blChoix_1_1", "1").putString("blChoix_1_2", "-1").commit();
        tashih_Activity result = startResult(1, 1);
        // The score is shown over 40.
        assertEquals("34/40", text(result, R.id.txtresult));
        assertEquals("السلسلة رقم 1", text(result, R.id.txtTitlesQuizR));
        // 85 %: four filled stars.
        assertEquals(R.drawable.img, drawableOf(result.getWindow().getDecorView(), R.id.imgscore4r));
        // 34/40 is 85 %, which fills star slots one to four (img) and leaves the fifth as img_1.
        assertEquals(R.drawable.img_1, drawableOf(result.getWindow().getDecorView(), R.id.imgscore5r));
        RecyclerView grid = result.findViewById(R.id.recyclerView_review_quiz);
        // One cell for each of the 40 questions.
        assertEquals(40, grid.getAdapter().getItemCount());
        View cell1 = row(grid, 0);
        assertEquals("1", text(cell1, R.id.btnItemAnswertxt));
        // Cell 1 is marked right and cell 2 wrong, through the backgrounds they were inflated
        // from.
        assertEquals(R.drawable.background_inswertrue,
                shadowOf(cell1.findViewById(R.id.btnItemAnswertxt).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_inswerfalselit,
                shadowOf(row(grid, 1).findViewById(R.id.btnItemAnswertxt).getBackground()).getCreatedFromResId());
        String cht1 = cht(1);
        // Ans1f shows the first character of the right code, or nothing when it is '0': code
        // "1030" shows "1", code "0200" shows "".
        assertEquals(cht1.charAt(0) == '0' ? "" : cht1.substring(0, 1), text(cell1, R.id.Ans1f));

        // After the wait dialogs the score dialog is the latest one shown.
        AlertDialog score = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(score.isShowing());
        assertEquals("34/40", text(score, R.id.txtResult));
        // Retry starts the same series again.
        score.findViewById(R.id.buttonGoRefairQCM).performClick();
        Intent retry = shadowOf(result).getNextStartedActivity();
        assertEquals(Quiz25Activity.class.getName(), retry.getComponent().getClassName());
        assertEquals(1, retry.getIntExtra("ID_quiz", 0));
    }

    @Test
    public void b7_resultButtons_closeRefreshLinksHome() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        tashih_Activity result = startResult(1, 1);
        Dialog score = ShadowDialog.getLatestDialog();
        // This button closes the score dialog and leaves the grid to read.
        score.findViewById(R.id.buttonGoTshih).performClick();
        assertFalse(score.isShowing());

        // The refresh button also restarts series 1.
        result.findViewById(R.id.btn_Refeshquiz).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(Quiz25Activity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("ID_quiz", 0));

        // The YouTube button on this screen opens the links dialog instead of going straight to a
        // link.
        result.findViewById(R.id.imgbtnYt).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_page_facebook).performClick();
        assertEquals("https://www.facebook.com/SamplePage", shadowOf(result).getNextStartedActivity().getDataString());

        // Home asks, then goes back to the series list to pick the next series.
        result.findViewById(R.id.btn_home).performClick();
        idle();
        // Yes on the home dialog returns to the series list and finishes the results screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btndialog_yes).performClick();
        assertEquals(Quiz25_listActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    // ---------------------------------------------------------------- B8 corrections

    @Test
    public void b8_corrections_imageExplanationOptionsPicks_paging_screenshot() throws Exception {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // Sized 100 and filled from index 1 to 40; index 0 is never read.
        int[] order = new int[100];
        String[] codes = new String[100];
        for (int i = 1; i <= 40; i++) {
            // An identity order, so slot i shows question i and the codes can be read by id.
            order[i] = i;
            codes[i] = cht(i);
        }
        // The wrong answer always differs from the right code in its first character: "0200" when
        // the code starts with '1', otherwise "1000".
        String wrong = codes[1].charAt(0) == '1' ? "0200" : "1000";
        prefs.edit().putString("rep_1_1", wrong).commit();
        // The corrections screen is given the series, the question to start on, the slot order and
        // the right codes.
        Intent intent = new Intent(ctx, View_Tashih_Activity.class)
                .putExtra("type", 1).putExtra("ID_quiz", 1).putExtra("id_quetion", 1)
                .putExtra("MatRandon", order).putExtra("_GetREpListv", codes);
        View_Tashih_Activity review = Robolectric.buildActivity(View_Tashih_Activity.class, intent).setup().get();
        idle();
        // Series 1 is a free series: its questions come from file 1.
        assertNotNull(review.imageView.getDrawable());
        assertEquals("1", text(review, R.id.txtNQuestion));
        // comment() prefers a "1q" preference override, so the expected text matches what the
        // screen shows.
        assertEquals(comment(1), text(review, R.id.txtcharh));
        for (int k = 1; k <= 4; k++) {
            int id = new int[] {0, R.id.Ans1, R.id.Ans2, R.id.Ans3, R.id.Ans4}[k];
            // Option k is marked right when the k-th character of the code is digit k: for "1030",
            // Ans1 and Ans3 get the right background and Ans2 and Ans4 the plain one.
            int expected = codes[1].charAt(k - 1) == (char) ('0' + k) ? R.drawable.background_inswertrue : R.drawable.bkg_choicetxt;
            assertEquals(expected, shadowOf(review.findViewById(id).getBackground()).getCreatedFromResId());
        }
        // The wrong pick shows on the first user box for "1000" and on the second for "0200".
        int picked = wrong.equals("1000") ? R.id.Anuser1 : R.id.Anuser2;
        assertEquals(R.drawable.background_inswerfalse, shadowOf(review.findViewById(picked).getBackground()).getCreatedFromResId());

        // Next and previous move one question and reload its comment.
        review.findViewById(R.id.btn_nextqui).performClick();
        idle();
        assertEquals("2", text(review, R.id.txtNQuestion));
        assertEquals(comment(2), text(review, R.id.txtcharh));
        review.findViewById(R.id.btn_previewqui).performClick();
        idle();
        assertEquals("1", text(review, R.id.txtNQuestion));

        // A screenshot is saved to the app's external pictures folder, and that folder then holds
        // exactly one file.
        review.findViewById(R.id.btntakeScreenShot).performClick();
        idle();
        assertEquals("تم حفظ الصورة في هاتفك", ShadowToast.getTextOfLatestToast());
        File[] saved = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // A save that fails (the pictures folder cannot be written) shows its error and hides the watermark again.
        saved[0].delete();
        saved[0].getParentFile().delete();
        // Replacing the folder with a plain file of the same name makes the next save fail.
        saved[0].getParentFile().createNewFile();
        ShadowToast.reset();
        review.findViewById(R.id.btntakeScreenShot).performClick();
        idle();
        assertNotEquals("تم حفظ الصورة في هاتفك", ShadowToast.getTextOfLatestToast());
        // After the failed save the watermark is hidden again.
        assertEquals(View.INVISIBLE, review.findViewById(R.id.markerwater).getVisibility());
    }

    @Test
    public void b8_corrections_questionWithoutImageOrComment_showsNeither() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // try-with-resources closes the database before the screen opens it.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("quiz1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Question 2 loses both its image and its comment.
            db.execSQL("UPDATE quiz SET image = NULL, cmtaire = '' WHERE id = 2");
        }
        int[] order = new int[100];
        for (int i = 1; i <= 40; i++) {
            order[i] = i;
        }
        Intent intent = new Intent(ctx, View_Tashih_Activity.class).putExtra("type", 1).putExtra("ID_quiz", 1)
                .putExtra("id_quetion", 1).putExtra("MatRandon", order).putExtra("_GetREpListv", new String[100]);
        View_Tashih_Activity review = Robolectric.buildActivity(View_Tashih_Activity.class, intent).setup().get();
        idle();
        // Question 1 keeps its image; only question 2 was changed.
        assertNotNull(review.imageView.getDrawable());
        review.findViewById(R.id.btn_nextqui).performClick();
        idle();
        assertEquals("2", text(review, R.id.txtNQuestion));
        assertEquals("", text(review, R.id.txtcharh));
        // A question with a NULL image shows no drawable and an empty comment field.
        assertNull(review.imageView.getDrawable());
    }

    // ---------------------------------------------------------------- B9 mock exam

    @Test
    public void b9_mockExam_fortyDrawnQuestions_passMark_updatesCounters() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        Main25_Test hub = Robolectric.buildActivity(Main25_Test.class).setup().get();
        // With no exam taken, all three counters read "0".
        assertEquals("0", text(hub, R.id.txttotalereslt));
        assertEquals("0", text(hub, R.id.txt_testValider));
        assertEquals("0", text(hub, R.id.txt_testNon_Valider));
        hub.findViewById(R.id.button_startTest).performClick();
        Intent start = shadowOf(hub).getNextStartedActivity();
        // The mock exam starts the quiz with type 3.
        assertEquals(3, start.getIntExtra("type", 0));

        // Built from the hub's own intent, so it carries exactly what the hub sends.
        Quiz25Activity exam = Robolectric.buildActivity(Quiz25Activity.class, start).setup().get();
        idleFor(4500);
        Set<Integer> drawn = new HashSet<>();
        for (int slot = 1; slot <= 40; slot++) {
            int id = exam.questionIds[slot];
            // Every drawn id falls between 1 and 80.
            assertTrue("drawn id " + id, id >= 1 && id <= 80);
            // Each drawn id is saved under Exam_num plus its slot, in order.
            assertEquals(id, prefs.getInt("Exam_num_" + slot, -1));
            drawn.add(id);
            // 32 right answers: exactly the pass mark.
            answer(exam, slot <= 32 ? cht(id) : (cht(id).equals("1000") ? "0200" : "1000"));
        }
        // All 40 ids are different: no question is drawn twice.
        assertEquals(40, drawn.size());
        // The first 32 slots are answered right and the last 8 wrong ("0200" when the code is
        // "1000", otherwise "1000", so never equal to it), which gives 32.
        assertEquals(32, prefs.getInt("uSerScore_Xam", -1));
        assertEquals(tashih_Activity.class.getName(),
                shadowOf(exam).getNextStartedActivity().getComponent().getClassName());

        Main25_Test after = Robolectric.buildActivity(Main25_Test.class).setup().get();
        // A score of 32 counts as a pass, so the total and passed counters become 1 and the failed
        // counter stays 0.
        assertEquals("1", text(after, R.id.txttotalereslt));
        assertEquals("1", text(after, R.id.txt_testValider));
        assertEquals("0", text(after, R.id.txt_testNon_Valider));
        // The average is shown as a score over 40.
        assertEquals("32/40", text(after, R.id.txtmoyenn));
        after.findViewById(R.id.button_review_lastT).performClick();
        // The last-exam review opens the results screen.
        assertEquals(tashih_Activity.class.getName(),
                shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void scoring_userAnswerMustEqualCht_orItsRtOverride() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // vers_id 1, level 1, question 2: "_rt" replaces the cht column.
        prefs.edit().putString("1Q_1_2_rt", "0004").commit();
        // The override was committed before the quiz starts, so it is read for question 2.
        Quiz25Activity quiz = startQuiz(1, 1);
        String c1 = cht(quiz.questionIds[1]);
        // One option too many is wrong, the exact options are right.
        String extra = c1.indexOf('0') >= 0 ? c1.replaceFirst("0", String.valueOf(c1.indexOf('0') + 1)) : "0000";
        // The answer is the right code with one more option: the first '0' is replaced by its
        // position, so "1000" becomes "1200"; a code with no '0' is answered "0000". Either way it
        // differs from the code and is scored wrong.
        answer(quiz, extra);
        assertEquals("-1", prefs.getString("blChoix_1_1", ""));
        // Question 2 is scored against its "_rt" override, not the file's cht.
        assertEquals(2, quiz.questionIds[2]);
        answer(quiz, "0004");
        // "0004" equals the override, so it is scored right even though the file's code is not
        // used.
        assertEquals("1", prefs.getString("blChoix_1_2", ""));
        // Only question 2 counted, so the score is 1.
        assertEquals(1, quiz.score);
    }

    @Test
    public void results_emptySeriesFileIsDeletedToBePreparedAgain() {
        File file = ctx.getDatabasePath("quiz3.db");
        file.getParentFile().mkdirs();
        // Creates quiz3.db with the quiz table but no rows, so the series exists on disk and is
        // empty.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE quiz(id INTEGER, image BLOB, audio BLOB, cht TEXT, cmtaire TEXT)");
        }
        startResult(1, 3);
        // Opening results for series 3 finds the empty file and deletes it, so the list offers to
        // prepare it again.
        assertFalse(file.exists());
    }

    @Test
    public void results_starsAreClearedBetween30And40Percent() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // 14 out of 40 is 35 %, inside the band where all stars are cleared.
        prefs.edit().putInt("uSerScore_1", 14).commit(); // 35 %
        tashih_Activity result = startResult(1, 1);
        for (int id : new int[] {R.id.imgscore1r, R.id.imgscore6r}) {
            // The first and sixth slots both hold the empty img_1.
            assertEquals(R.drawable.img_1, drawableOf(result.getWindow().getDecorView(), id));
        }
    }

    @Test
    public void results_retryOfAnOtherCategoryRestartsThatSeries() {
        // Only category 1's file is installed, which is all the results screen needs.
        TestContent.install(ctx, "db/quizAu1.db", "quizAu1.db");
        tashih_Activity result = startResult(2, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonGoRefairQCM).performClick();
        Intent retry = shadowOf(result).getNextStartedActivity();
        assertEquals(Quiz25Activity.class.getName(), retry.getComponent().getClassName());
        // Retry keeps type 2, so the category quiz restarts instead of the learning series.
        assertEquals(2, retry.getIntExtra("type", 0));
        assertEquals(1, retry.getIntExtra("ID_quiz", 0));
    }

    @Test
    public void downloads_urlZeroSaysNoData_missingSpaceWarns() {
        // Without url_Q_3, series 3 has no download address.
        prefs.edit().remove("url_Q_3").commit();
        // Zero free blocks, so the prepare dialog shows its no-space message.
        roomOnDisk(0);
        Quiz25_listActivity list = Robolectric.buildActivity(Quiz25_listActivity.class).setup().get();
        idle();
        AlertDialog prepare = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("لا توجد مساحة كافية قي هاتفك", text(prepare, R.id.txtSpaceleft));
        // Dismissed without preparing, so the list stays as it is and row 2 can be tried.
        prepare.dismiss();
        RecyclerView rv = list.findViewById(R.id.recyclerView_quiz);
        row(rv, 2).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btndialogdow_yes).performClick();
        idle();
        // With no URL the download does not start; a dialog says the data is not available.
        assertEquals("معطيات غير متوفرة لديك", text(ShadowDialog.getLatestDialog(), R.id.txttitledialog));
        // No file is left behind.
        assertFalse(ctx.getDatabasePath("quiz3.db").exists());
    }

    @Test
    public void downloads_cutOffAfter80PercentIsFailedAndLeavesNoFile() {
        // TestContent serves a URL that stops after 800 bytes, while both sizes are set to 1000,
        // so the download ends at 80 % of the size it expects.
        String cut = TestContent.cutDownload(800);
        prefs.edit().putString("url_Q_3", cut).putString("size_Q_3", "1000")
                .putString("url_QAu_1", cut).putString("size_QAu_1", "1000").commit();
        // Plenty of room, so space never causes the failure.
        roomOnDisk(1L << 30);
        // Series 1 is installed so the list skips the prepare dialog and goes straight to the
        // rows.
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        // Row 2 of the series list is series 3, fed by url_Q_3.
        cutDownloadFails("quiz3.db", () -> {
            Quiz25_listActivity list = Robolectric.buildActivity(Quiz25_listActivity.class).setup().get();
            idle();
            row(list.findViewById(R.id.recyclerView_quiz), 2).performClick();
        });
        // The other categories' list judges its downloads the same way.
        cutDownloadFails("quizAu1.db", () -> {
            // Row 0 of the categories list is category 1, fed by url_QAu_1.
            Quiz25_listActivityEc ec = Robolectric.buildActivity(Quiz25_listActivityEc.class).setup().get();
            idle();
            row(ec.findViewById(R.id.recyclerView_quiz), 0).performClick();
        });
    }

    /**
     * Runs one cut download and checks it fails: waits for either outcome toast, so a wrong
     * success fails on the text instead of timing out, then checks that no partial file is kept.
     */
    private void cutDownloadFails(String dbName, Runnable openRow) {
        String failed = ctx.getString(R.string.download_Not_successful);
        String done = ctx.getString(R.string.download_successful);
        // Reset so a toast left from an earlier call cannot satisfy the wait.
        ShadowToast.reset();
        openRow.run();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()) || done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(ctx.getDatabasePath(dbName).exists());
    }

    @Test
    public void examHub_optionsShownOnlyWhenEveryPaidSeriesIsOnThePhone() {
        TestContent.install(ctx, "db/quiz1.db", "quiz1.db");
        TestContent.install(ctx, "db/quiz3.db", "quiz3.db");
        Main25_Test partial = Robolectric.buildActivity(Main25_Test.class).setup().get();
        // With series 1 and 3 only, the options button is not shown.
        assertNotEquals(View.VISIBLE, partial.findViewById(R.id.button_param).getVisibility());
        TestContent.install(ctx, "db/quiz4.db", "quiz4.db");
        Main25_Test full = Robolectric.buildActivity(Main25_Test.class).setup().get();
        // Adding series 4 makes it visible, so 3 and 4 are the paid series the hub checks.
        assertEquals(View.VISIBLE, full.findViewById(R.id.button_param).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private Quiz25Activity startQuiz(int type, int id) {
        // Type 1 is a learning series and type 2 a category; the id selects the series.
        Intent intent = new Intent(ctx, Quiz25Activity.class).putExtra("type", type).putExtra("ID_quiz", id);
        ActivityController<Quiz25Activity> c = Robolectric.buildActivity(Quiz25Activity.class, intent).setup();
        idleFor(4500); // the 4 s "please wait" dialog, then question 1
        return c.get();
    }

    private tashih_Activity startResult(int type, int id) {
        // Built like startQuiz; the results screen reads type and ID_quiz to pick the score keys
        // and the file.
        Intent intent = new Intent(ctx, tashih_Activity.class).putExtra("type", type).putExtra("ID_quiz", id);
        tashih_Activity a = Robolectric.buildActivity(tashih_Activity.class, intent).setup().get();
        idleFor(2500); // both wait dialogs, then the score dialog
        return a;
    }

    /** Taps the options of the given code ("0100" = option 2) and validates. */
    private void answer(Quiz25Activity quiz, String code) {
        // Position k in the code maps to button k, so "0100" taps only the second button.
        int[] buttons = {R.id.answer1_btn, R.id.answer2_btn, R.id.answer3_btn, R.id.answer4_btn};
        for (int k = 0; k < 4; k++) {
            // Any character other than '0' counts as picking that option, so "0004" picks option
            // 4.
            if (code.charAt(k) != '0') {
                quiz.findViewById(buttons[k]).performClick();
            }
        }
        // Validating records the answer and moves on; after the 40th question it opens the
        // results.
        quiz.findViewById(R.id.validerbtn_id).performClick();
        idle();
    }

    private String cht(int id) {
        // Reads from quiz1.db, so it applies only to series whose questions come from file 1.
        return column(id, "cht");
    }

    private String comment(int id) {
        // A "1q" plus id preference, when set, replaces the file's cmtaire column, matching what
        // the screens show.
        return prefs.getString("1q" + id, column(id, "cmtaire"));
    }

    private String column(int id, String column) {
        File file = ctx.getDatabasePath("quiz1.db");
        // The column name is joined into the SQL because placeholders only bind values; the id is
        // bound as a parameter.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT " + column + " FROM quiz WHERE id = ?", new String[] {String.valueOf(id)})) {
            // Fails when the id has no row, instead of returning null.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private static void roomOnDisk(long bytes) {
        // ShadowStatFs counts 4096-byte blocks, so bytes / 4096 free and available blocks give the
        // room wanted: 1 GiB is 262144 blocks, 0 is none.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1, (int) (bytes / 4096), (int) (bytes / 4096));
    }

    private PopupMenu openRowMenu(RecyclerView rv, int position) {
        // Each row has its own options view; clicking it shows that row's popup.
        row(rv, position).findViewById(R.id.textViewOptions).performClick();
        idle();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private void clickMenu(PopupMenu menu, int itemId) {
        // Calls the popup's listener directly with the item, then runs what it posted.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Measured and laid out on every call so rows are bound after any data change; without a
        // layout findViewHolderForAdapterPosition returns null and the assertNotNull names the
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static int drawableOf(View parent, int id) {
        // Returns the resource id the drawable was inflated from, so an icon can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The three text overloads read a TextView inside an activity, a row view or a dialog.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Moves the clock in 100 ms steps so timers fire at their own times; ms is rounded up to
        // the next step, so 4500 is 45 steps and 150 is 2.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 300 rounds with a 50 ms real sleep, about 15 s; the looper clock is not advanced,
        // so this waits on background threads, not on timers.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle and check after the final sleep, then fails with "timed out".
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
