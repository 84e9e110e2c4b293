/*
 * Robolectric tests that start the infraction, lesson and road-sign activities one at a time
 * against content served by ContentServer. They tap list rows and dialog buttons, then check
 * texts, started intents, toasts and files written to the app's storage. setUp serves the content,
 * seeds the remote config and marks the device online before every test. Tests that need other
 * conditions change the prefs, files or connectivity before building their activity. Downloads run
 * off the main thread, so the tests poll with waitFor, while idle flushes main-looper work such as
 * a dialog being shown.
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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction_View;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_ViewCours;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_listCours;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_panneaux_view;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;
import stubs.server.TestContent;

/** Version A's infractions, lessons and road-sign screens, each started on its own, on the served content. */
@RunWith(RobolectricTestRunner.class)
public class AContentJobsTest {
    private Context ctx;

    /**
     * Runs before each test, so every test starts from served content, a seeded config and an
     * online device.
     */
    @Before
    public void setUp() {
        ContentServer.start();
        ctx = RuntimeEnvironment.getApplication();
        TestContent.seedConfig(ctx);
        online(ctx, true);
    }

    // ---- jobs ----

    /** A9: five categories with titles and fines; a tap downloads the missing file, the next tap opens the category. */
    @Test
    public void infractionCategories_downloadThenOpen() {
        // setup() takes the activity through create, start and resume, so the list is bound before
        // it is read.
        Activity_Infraction act = Robolectric.buildActivity(Activity_Infraction.class).setup().get();
        RecyclerView list = act.findViewById(R.id.listInfraction);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("مخالفة من الدرجة 1", text(row(list, 0), R.id.txttitle_infraction));
        assertEquals("700 درهم", text(row(list, 0), R.id.txt_infraction_prix));
        assertEquals("جنحة", text(row(list, 4), R.id.txttitle_infraction));
        // The marker shows because the second category's file has not been fetched yet.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_isDow).getVisibility());

        row(list, 1).performClick();
        // idle lets the confirmation dialog appear before getLatestDialog reads it.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        // The download finishes on another thread, so the test polls for the success toast rather
        // than asserting at once.
        waitFor(() -> "تم تحميل الملف بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // The tapped row is index 1 and the extra below is 2, yet the file checked is
        // InfrDatab1.db, so the file name does not follow the category number.
        assertTrue(ctx.getDatabasePath("InfrDatab1.db").exists());
        // The marker becomes INVISIBLE rather than GONE, so it still takes up its place in the
        // row.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.img_isDow).getVisibility());

        row(list, 1).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Activity_Infraction_View.class.getName(), next.getComponent().getClassName());
        // Row index 1 opens category 2, so the id passed is the position plus one.
        assertEquals(2, next.getIntExtra("ID_infraction", 0));
    }

    /** A10: one category: its name, fines and infractions; a row opens its detail. */
    @Test
    public void infractionCategory_listAndDetail() {
        // The database is copied in before the activity starts, so this screen reads it directly
        // with no download step.
        TestContent.install(ctx, "db/InfrDatab1.db", "InfrDatab1.db");
        Intent intent = new Intent(ctx, Activity_Infraction_View.class).putExtra("ID_infraction", 2);
        Activity_Infraction_View act = Robolectric.buildActivity(Activity_Infraction_View.class, intent).setup().get();
        assertEquals("مخالفة من الدرجة 2", text(act.getWindow().getDecorView(), R.id.titleInfr));
        assertEquals("500 درهم", text(act.getWindow().getDecorView(), R.id.prix3));
        // prix3 and prix1 hold two different fines of the same category, 500 and 200.
        assertEquals("200 درهم", text(act.getWindow().getDecorView(), R.id.prix1));
        RecyclerView list = act.findViewById(R.id.listInfractionQuiz);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("مخالفة من الدرجة 2، رقم 3", text(row(list, 2), R.id.txt_infraction_decreption));

        // The first infraction opens as a dialog, and its description ends with number 1, the
        // row's position plus one.
        row(list, 0).performClick();
        idle();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("مخالفة من الدرجة 2", text(detail, R.id.a_infraction_title));
        assertEquals("500 درهم", text(detail, R.id.a_infraction_fine));
        assertEquals("مخالفة من الدرجة 2، رقم 1", text(detail, R.id.a_infraction_description));
        assertEquals("خصم 2 نقط", text(detail, R.id.a_infraction_note));
    }

    /** A11: the list comes from the downloaded cours.json; a tap downloads the lesson page, the next opens it. */
    @Test
    public void lessonList_downloadedThenLessonFetchedAndOpened() {
        Activity_listCours act = Robolectric.buildActivity(Activity_listCours.class).setup().get();
        // Nothing is installed here: the three lessons come from cours.json fetched on start, so
        // the test waits for the list to fill.
        waitFor(() -> act.cours.size() == 3);
        assertFalse(act.refreshLayout.isRefreshing());
        RecyclerView list = act.findViewById(R.id.recyclerViewCours);
        assertEquals("الدرس 1", text(row(list, 0), R.id.a_cours_title));
        assertEquals("درس تجريبي رقم 1", text(row(list, 0), R.id.a_cours_description));
        // A non-null drawable shows that the row image was loaded.
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.a_cours_image)).getDrawable());

        // Lesson pages are saved in the files folder as cours<id>.html.
        File page = new File(ctx.getFilesDir(), "cours1.html");
        row(list, 0).performClick();
        // isDownloading is cleared when the page transfer ends, whether or not it succeeded.
        waitFor(() -> !act.isDownloading);
        assertTrue(page.exists());
        // The download icon hides once the page exists, and the next tap opens the lesson instead
        // of downloading it.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.a_cours_icon).getVisibility());

        row(list, 0).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Activity_ViewCours.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(1, next.getIntExtra("extra_course_id", -1));
    }

    /** A12: the reader shows the lesson; back steps through its history, then returns to the list. */
    @Test
    public void lessonReader_backWalksHistoryThenList() throws Exception {
        // Both pages are copied straight from the server's content root into the files folder, so
        // the reader finds them without downloading.
        for (int i = 1; i <= 2; i++) {
            Files.copy(new File(ContentServer.contentRoot(), "html/cours" + i + ".html").toPath(),
                    new File(ctx.getFilesDir(), "cours" + i + ".html").toPath());
        }
        Intent intent = new Intent(ctx, Activity_ViewCours.class).putExtra("extra_course_id", 1);
        Activity_ViewCours act = Robolectric.buildActivity(Activity_ViewCours.class, intent).setup().get();
        WebView web = act.findViewById(R.id.web);
        // The reader loads the page by a file URL built from the files folder and the lesson id.
        String first = "file://" + ctx.getFilesDir() + "/cours1.html";
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        assertEquals("الدورة: 1", act.getTitle().toString());

        // A link in the lesson; Robolectric's WebView keeps no history itself, so the pages are recorded as an engine would.
        shadowOf(web).pushEntryToHistory(first);
        String second = "file://" + ctx.getFilesDir() + "/cours2.html";
        // true means the screen took over the navigation and loaded the page itself, which
        // getLastLoadedUrl confirms.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(second)));
        assertEquals(second, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(second);

        // With two history entries, the first back press goes back one page and the activity stays
        // open.
        act.onBackPressed();
        assertEquals(first, web.getUrl());
        assertFalse(act.isFinishing());
        // With no page left to go back to, back starts the lesson list and finishes the reader.
        act.onBackPressed();
        assertEquals(Activity_listCours.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    /** A13: the sign categories (countsign); a missing category is downloaded, then opens. */
    @Test
    public void signCategories_downloadThenOpen() {
        Activity_panneaux act = Robolectric.buildActivity(Activity_panneaux.class).setup().get();
        RecyclerView grid = act.findViewById(R.id.recyclerSign);
        // Three categories, the count the seeded config gives under countsign.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Each title ends with its category number, here 3 for the third row.
        assertEquals("التشوير الطرقي3", text(row(grid, 2), R.id.textViewsigns));

        row(grid, 0).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        waitFor(() -> "تم تحميل الملف بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // The first category's file is Sign1.db, numbered by position plus one.
        assertTrue(ctx.getDatabasePath("Sign1.db").exists());
        assertNotNull(((ImageView) row(grid, 0).findViewById(R.id.imageSign)).getDrawable());

        row(grid, 0).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Activity_panneaux_view.class.getName(), next.getComponent().getClassName());
        // IDSigns carries the category number, 1 for the first row.
        assertEquals(1, next.getIntExtra("IDSigns", 0));
    }

    /** A14: the grid of one category's signs; a sign opens a popup with its zoomable image and description. */
    @Test
    public void signGrid_popupShowsImageAndDescription() {
        // Installed before start so the grid is read from the database at once.
        TestContent.install(ctx, "db/Sign1.db", "Sign1.db");
        Intent intent = new Intent(ctx, Activity_panneaux_view.class).putExtra("IDSigns", 1);
        Activity_panneaux_view act = Robolectric.buildActivity(Activity_panneaux_view.class, intent).setup().get();
        assertEquals("التشوير الطرقي1", text(act.getWindow().getDecorView(), R.id.textView_Exams));
        RecyclerView grid = act.findViewById(R.id.recyclerView_items);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Even the last of the six cells has its image loaded.
        assertNotNull(((ImageView) row(grid, 5).findViewById(R.id.imageViSign)).getDrawable());

        row(grid, 2).performClick();
        idle();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(((com.jsibbold.zoomage.ZoomageView) popup.findViewById(R.id.a_sign_image)).getDrawable());
        assertEquals("التشوير الطرقي1", text(popup, R.id.a_sign_title));
        // The third cell (index 2) opens the record whose description names sign 3.
        assertEquals("علامة 3 من المجموعة 1", text(popup, R.id.a_sign_description));
    }

    // ---- harmless mistakes ----

    /** Offline, each screen shows its own "no internet" dialog, closed by its button. */
    @Test
    public void offline_showsEachScreensDialog() {
        // Connectivity is switched off before any screen is built, so each one meets the offline
        // branch during setup.
        online(ctx, false);
        // Each pair is a screen and the id of the button that closes its offline dialog; the ids
        // differ between screens.
        Object[][] cases = {
                {Activity_Infraction.class, R.id.close},
                {Activity_Infraction_View.class, R.id.close},
                {Activity_listCours.class, R.id.GoBack},
                {Activity_ViewCours.class, R.id.close},
                {Activity_panneaux.class, R.id.GoBack},
                {Activity_panneaux_view.class, R.id.tryAgainButton},
        };
        for (Object[] c : cases) {
            // Clears dialogs left by the previous screen, so shownDialogWith finds only this
            // screen's dialog.
            ShadowDialog.reset();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            // Both id extras go on every intent, so no screen takes its missing-id path instead of
            // the offline one.
            Robolectric.buildActivity(screen, new Intent(ctx, screen).putExtra("ID_infraction", 1).putExtra("extra_course_id", 1)).setup();
            Dialog dialog = shownDialogWith((int) c[1]);
            dialog.findViewById((int) c[1]).performClick();
            // The button dismisses the dialog; whether the screen finishes is not checked here.
            assertFalse(dialog.isShowing());
        }
    }

    /** An empty cours.json and a broken one each show the code's message; the broken one is deleted. */
    @Test
    public void coursJson_emptyOrBroken_showsMessage() throws Exception {
        File json = new File(ctx.getFilesDir(), "cours.json");
        // An empty file is in place before the screen starts.
        Files.write(json.toPath(), new byte[0]);
        Robolectric.buildActivity(Activity_listCours.class).setup();
        assertEquals("Le fichier de données local est vide.", ShadowToast.getTextOfLatestToast());

        // A cut-off JSON array, to drive the parse-failure branch.
        Files.write(json.toPath(), "[{\"id\":1,\"title\":".getBytes(StandardCharsets.UTF_8));
        Activity_listCours act = Robolectric.buildActivity(Activity_listCours.class).setup().get();
        assertEquals("Échec de l'analyse des données des cours (fichier corrompu ou incomplet).", ShadowToast.getTextOfLatestToast());
        // Deleting the broken file and leaving the list empty are both part of the failure branch.
        assertFalse(json.exists());
        assertEquals(0, act.cours.size());
    }

    /** The reader started without a lesson id says so and closes. */
    @Test
    public void reader_withoutLessonId_showsMessageAndCloses() {
        // Built with no intent extras, so no lesson id is present.
        Activity_ViewCours act = Robolectric.buildActivity(Activity_ViewCours.class).setup().get();
        assertEquals("خطأ: لم يتم تحديد معرف الدورة.", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    // ---- rules and branches ----

    /** A lesson page that fails to download is not left behind: the row still offers the download. */
    @Test
    public void lessonDownload_failure_leavesNoPage() throws Exception {
        // A one-lesson cours.json with id 7 whose url points at a path the server does not serve,
        // so the page download fails.
        Files.write(new File(ctx.getFilesDir(), "cours.json").toPath(), ("[{\"id\":7,\"title\":\"x\",\"description\":\"y\","
                + "\"url\":\"" + ContentServer.URL + "html/missing.html\",\"imageBase\":\"\"}]").getBytes(StandardCharsets.UTF_8));
        Activity_listCours act = Robolectric.buildActivity(Activity_listCours.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerViewCours);
        row(list, 0).performClick();
        waitFor(() -> !act.isDownloading);
        // The page name follows the id, so a failure must leave no cours7.html behind.
        assertFalse(new File(ctx.getFilesDir(), "cours7.html").exists());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.a_cours_icon).getVisibility());
        // Because no page exists, a new tap starts a fresh download at once instead of opening the
        // reader.
        row(list, 0).performClick();
        assertTrue(act.isDownloading);
    }

    /** countsign "0": the "not ready" message and no grid. */
    @Test
    public void signCount_zero_showsNotReady() {
        // commit writes synchronously, so the zero count is stored before the activity reads it.
        ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit().putString("countsign", "0").commit();
        Activity_panneaux act = Robolectric.buildActivity(Activity_panneaux.class).setup().get();
        assertEquals("جاري تهيأة هذا المحتوى. غير متوفر حاليا", ShadowToast.getTextOfLatestToast());
        // No adapter is attached at all when the count is zero.
        assertNull(((RecyclerView) act.findViewById(R.id.recyclerSign)).getAdapter());
    }

    /** No infraction URL stored: "data unavailable"; its close button leaves the screen, continue stays. */
    @Test
    public void infractionWithoutUrl_dataUnavailable() throws Exception {
        // The key is removed from both the config file on disk and the prefs, so neither source
        // can supply it.
        File config = new File(ctx.getFilesDir(), "jSon_Fil_1.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        json.remove("url_Infr");
        Files.write(config.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        ctx.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit().remove("url_Infr").commit();
        Activity_Infraction act = Robolectric.buildActivity(Activity_Infraction.class).setup().get();
        RecyclerView list = act.findViewById(R.id.listInfraction);
        // Continue is tried first because it leaves the activity running, so the same screen can
        // then be used for the close button.
        for (int button : new int[]{R.id.bt_continue, R.id.bt_close}) {
            row(list, 0).performClick();
            idle();
            // Confirming the download reaches the missing-URL check and its dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btndialogdow_yes).performClick();
            idle();
            Dialog unavailable = ShadowDialog.getLatestDialog();
            assertEquals("معطيات غير متوفرة لديك", text(unavailable.getWindow().getDecorView(), R.id.titre));
            unavailable.findViewById(button).performClick();
            assertFalse(unavailable.isShowing());
            // Only the close button finishes the activity.
            assertEquals(button == R.id.bt_close, act.isFinishing());
        }
    }

    // ---- helpers ----

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A minimal request for shouldOverrideUrlLoading: a main-frame GET with a user gesture, no
     * redirect and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
