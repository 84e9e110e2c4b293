/*
 * Runs the lesson, road-sign and infraction screens end to end under Robolectric, against a
 * content server started before each test. Each job installs some sample database files and builds
 * a list screen. It checks the rows, confirms the download dialog for a missing entry and polls
 * until the file appears or a toast reports the outcome. It then follows the started intent into
 * the reader, grid or detail screen. Helpers lay out RecyclerViews so rows exist, run the main
 * looper and build touch gestures. The last tests cover the rules the downloads follow: a "0" URL,
 * being offline, and short or cut-off transfers.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import quiz.ui.MixedListAdapter;
import stubs.server.ContentServer;
import stubs.server.TestContent;

/** Version B content screens (lessons, road signs, infractions) on the served sample content. */
@RunWith(RobolectricTestRunner.class)
public class BContentJobsTest {
    /**
     * Toast text the screens show once a download is judged complete; the tests compare the latest
     * toast against it.
     */
    private static final String DONE = "تم تحمبل السلسلة بنجاح";
    /**
     * Toast text for a download judged failed; cutDownloadFails waits for either this or DONE, so
     * a wrong outcome fails fast instead of timing out.
     */
    private static final String FAILED = "لم يتم تحمبل السلسلة بنجاح";

    private Context context;

    @Before
    public void setUp() {
        // The server must be up before any activity is built, since list screens and downloads
        // fetch from it.
        ContentServer.start();
        context = RuntimeEnvironment.getApplication();
        TestContent.seedConfig(context);
        // The path is used only for its parent, the databases directory; mkdirs makes sure it
        // exists before files are installed or downloaded into it, and does nothing if it is
        // already there.
        context.getDatabasePath("x").getParentFile().mkdirs();
    }

    // ---- helpers ----

    private static void idle() {
        // Runs the tasks queued on the main looper; results that background work posts back to the
        // UI only land when this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1500 times with 20 ms sleeps, about 30 seconds, idling the looper each round
        // so main-thread callbacks from a download can run; it stops early once the condition
        // holds.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // A Robolectric window gives the list no real size, so it is measured at exactly 1080 by
        // 4000 and laid out, which binds the rows; findViewHolderForAdapterPosition returns null
        // for an unlaid position, and .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless a dialog exists and is showing, so callers can go straight to findViewById on
     * it.
     */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent started) {
        // Checks that the intent targets the expected screen before building it, so wrong
        // navigation fails here; setup() takes the activity through create, start and resume.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Two fingers spread apart vertically over the view's centre. */
    private static void pinch(View view) {
        // Worked trace: the first finger goes down at y-20; at step 0 the second goes down with
        // d=20, giving fingers at y-20 and y+20; each step adds 15, so at step 10 d=170 and the
        // fingers are 340 px apart; moves come every 20 ms, then pointer 1 lifts at t+240 and the
        // last finger at t+260.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - 20, 0));
        for (int step = 0; step <= 10; step++) {
            float d = 20 + step * 15;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = x;
                coords[i].y = i == 0 ? y - d : y + d;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // Pointer index 1 shifted into the action marks the second finger's down rather than a
            // move.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, then
            // device id, edge flags, source and flags all 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 + step * 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            if (step == 10) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_POINTER_UP
                        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x, y - d, 0));
            }
        }
        // Lets anything the gesture posted to the main looper run before the caller reads the
        // scale.
        idle();
    }

    @SuppressWarnings("unchecked")
    private static long openLessonFiles() throws Exception {
        // getActiveDatabases is a non-public static method reached by reflection, hence the null
        // receiver; the count keeps only open databases whose path contains "cours", the lesson
        // files.
        java.lang.reflect.Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        return ((List<SQLiteDatabase>) active.invoke(null)).stream().filter(d -> d.isOpen() && d.getPath().contains("cours")).count();
    }

    private void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network disconnected and installs a disconnected Wi-Fi network as the active
        // one, so connectivity checks by either route see the device offline.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    // ---- jobs ----

    /** B11: list with titles and images, a missing lesson downloads and opens, the reader steps, swipes and leaves. */
    @Test
    public void lessons_listDownloadAndRead() throws Exception {
        // Lesson settings are seeded into the default shared preferences as well; the cut-download
        // test also writes lesson URL and size keys there.
        TestContent.seedConfig(PreferenceManager.getDefaultSharedPreferences(context));
        // Only lesson 1 is installed, so lesson 2 is missing and its row carries the img_isDow
        // download mark.
        TestContent.install(context, "db/cours1.db", "cours1.db");
        Activity_Cours list = Robolectric.buildActivity(Activity_Cours.class).setup().get();
        idle();
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        View first = row(list.recyclerView, 0);
        assertEquals("الدرس 1", text(first, R.id.textViewTitle));
        assertNotNull(((ImageView) first.findViewById(R.id.imageViewCours)).getDrawable());
        View second = row(list.recyclerView, 1);
        assertEquals("الدرس 2", text(second, R.id.textViewTitle));
        assertNotNull(((ImageView) second.findViewById(R.id.img_isDow)).getDrawable());
        // Binding leaves no lesson file open; a recycled row that bound lesson 2 drops its download mark for lesson 1.
        assertEquals(0, openLessonFiles());
        // Binding row 2's holder to position 0 must clear the mark; binding it back to position 1
        // restores the row before it is clicked.
        MixedListAdapter adapter = (MixedListAdapter) list.recyclerView.getAdapter();
        adapter.onBindViewHolder(list.recyclerView.getChildViewHolder(second), 0);
        assertNull(((ImageView) second.findViewById(R.id.img_isDow)).getDrawable());
        adapter.onBindViewHolder(list.recyclerView.getChildViewHolder(second), 1);

        // Clicking a missing lesson opens the download dialog; "yes" starts the download, and the
        // progress dialog then showing is kept to check that it is dismissed.
        second.performClick();
        idle();
        latestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        android.app.ProgressDialog progress = (android.app.ProgressDialog) latestDialog();
        idle();
        // Waits for both the file and a cleared loading flag, so the toast and dialog checks run
        // only after the activity has finished handling the download.
        waitFor(() -> context.getDatabasePath("cours2.db").exists() && !list.loading);
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());

        // The lesson is present now, so the click starts the reader with idcours 2 and finishes
        // the list instead of offering a download.
        row(list.recyclerView, 1).performClick();
        idle();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("idcours", 0));
        assertTrue(list.isFinishing());

        Activity_coursview reader = open(Activity_coursview.class, started);
        assertEquals("الدرس 2", text(reader.getWindow().getDecorView(), R.id.txtTitlesCours));
        // Lesson 2 has three pages; Next moves from the first to the second, shown as "2/3".
        assertEquals(3, reader.pageCount);
        assertNotNull(reader.imageView.getDrawable());
        reader.findViewById(R.id.btncNext).performClick();
        assertEquals("2/3", reader.titleView.getText().toString());
        long t = SystemClock.uptimeMillis();
        View image = reader.imageView;
        // A leftward fling from x=900 to x=100 within 40 ms advances to page 3.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 500, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 500, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals("3/3", reader.titleView.getText().toString());
        // The pinch zooms the image without turning the page, so the counter stays at "3/3".
        pinch(reader.imageView);
        assertTrue(reader.imageView.getCurrentScaleFactor() > 1f);
        assertEquals("3/3", reader.titleView.getText().toString());

        // Back asks for confirmation; "yes" starts Activity_Cours and finishes the reader.
        reader.onBackPressed();
        idle();
        latestDialog().findViewById(R.id.btndialog_yes).performClick();
        idle();
        assertEquals(Activity_Cours.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }

    /** B12: categories with titles and thumbnails, a missing one downloads, a category opens its grid and a sign its detail. */
    @Test
    public void signs_categoriesDownloadGridAndDetail() throws Exception {
        // Only group 1 is installed, so row 1, group 2, must be downloaded first.
        TestContent.install(context, "db/Sign1.db", "Sign1.db");
        Activity_panneaux signs = Robolectric.buildActivity(Activity_panneaux.class).setup().get();
        idle();
        assertEquals(3, signs.recyclerView.getAdapter().getItemCount());
        View first = row(signs.recyclerView, 0);
        assertEquals("التشوير الطرقي1", text(first, R.id.textViewsigns));
        assertNotNull(((ImageView) first.findViewById(R.id.imageSign)).getDrawable());

        row(signs.recyclerView, 1).performClick();
        idle();
        latestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        idle();
        waitFor(() -> context.getDatabasePath("Sign2.db").exists() && !signs.loading);
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());

        // Once group 2 is present, the same row opens the grid with IDSigns 2, which holds six
        // signs.
        row(signs.recyclerView, 1).performClick();
        idle();
        Intent started = shadowOf(signs).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("IDSigns", 0));
        Activity_panneaux_view grid = open(Activity_panneaux_view.class, started);
        assertEquals("التشوير الطرقي2", text(grid.getWindow().getDecorView(), R.id.txtquiz_modec));
        assertEquals(6, grid.recyclerView.getAdapter().getItemCount());
        // Position 2 is the third sign; its detail dialog shows its description and a ZoomageView
        // that the pinch must enlarge.
        View cell = row(grid.recyclerView, 2);
        assertNotNull(((ImageView) cell.findViewById(R.id.imageViSign)).getDrawable());

        cell.performClick();
        idle();
        Dialog detail = latestDialog();
        assertEquals("علامة 3 من المجموعة 2", text(detail.getWindow().getDecorView(), R.id.txt_sign_detail_description));
        com.jsibbold.zoomage.ZoomageView zoomable = detail.findViewById(R.id.img_sign_detail);
        assertNotNull(zoomable.getDrawable());
        pinch(zoomable);
        assertTrue(zoomable.getCurrentScaleFactor() > 1f);
    }

    /** B13: levels with their fines, the missing file downloads, a level opens its list and an infraction its detail. */
    @Test
    public void infractions_levelsDownloadListAndDetail() throws Exception {
        // No infraction file is installed, so all five levels depend on the single missing
        // InfrDatab1.db and the first row shows the download mark.
        Infraction_Activity levels = Robolectric.buildActivity(Infraction_Activity.class).setup().get();
        idle();
        assertEquals(5, levels.infractionList.getAdapter().getItemCount());
        View first = row(levels.infractionList, 0);
        assertEquals("مخالفة من الدرجة 1", text(first, R.id.txttitle_infraction));
        assertEquals("700 درهم", text(first, R.id.txt_infraction_prix));
        assertNotNull(((ImageView) first.findViewById(R.id.img_isDow)).getDrawable());

        first.performClick();
        idle();
        latestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        idle();
        // Waits on the success toast alone, then checks that the file was written.
        waitFor(() -> DONE.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(context.getDatabasePath("InfrDatab1.db").exists());

        // With the file present, row 1 opens level 2 with ID_infraction 2; its screen shows the
        // title, a 500 fine in priceThird and three infractions.
        row(levels.infractionList, 1).performClick();
        idle();
        Intent started = shadowOf(levels).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("ID_infraction", 0));
        ViewInfraction_Activity level = open(ViewInfraction_Activity.class, started);
        assertEquals("مخالفة من الدرجة 2", level.titleText.getText().toString());
        assertEquals("500 درهم", level.priceThird.getText().toString());
        assertEquals(3, level.infractionList.getAdapter().getItemCount());
        View item = row(level.infractionList, 0);
        assertEquals("مخالفة من الدرجة 2، رقم 1", text(item, R.id.txt_infraction_decreption));

        // The detail dialog repeats the infraction's text and fine.
        item.performClick();
        idle();
        View detail = latestDialog().getWindow().getDecorView();
        assertEquals("مخالفة من الدرجة 2، رقم 1", text(detail, R.id.txt_infraction_detail_text));
        assertEquals("500 درهم", text(detail, R.id.txt_infraction_detail_fine));
    }

    // ---- rules the jobs rest on ----

    /** A URL "0" shows the unavailable dialog instead of downloading (signs and lessons). */
    @Test
    public void missingUrl_showsUnavailableDialog() {
        // A "0" URL for sign group 2 in preferencesJson; calling downloadSign(2) directly skips
        // the row click, and the unavailable dialog appears while loading stays false.
        context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit()
                .putString("url_Sign_2", "0").commit();
        Activity_panneaux signs = Robolectric.buildActivity(Activity_panneaux.class).setup().get();
        signs.downloadSign(2);
        idle();
        assertEquals("معطيات غير متوفرة لديك", text(latestDialog().getWindow().getDecorView(), R.id.txttitledialog));
        assertFalse(signs.loading);

        // With jSon_Fil_1.json removed from the files directory, downloadCourse(2) shows the same
        // dialog and no cours2.db is created.
        new java.io.File(context.getFilesDir(), "jSon_Fil_1.json").delete();
        Activity_Cours lessons = Robolectric.buildActivity(Activity_Cours.class).setup().get();
        lessons.downloadCourse(2);
        idle();
        assertEquals("معطيات غير متوفرة لديك", text(latestDialog().getWindow().getDecorView(), R.id.txttitledialog));
        assertFalse(context.getDatabasePath("cours2.db").exists());
    }

    /** Offline, tapping a missing sign group offers nothing and downloads nothing. */
    @Test
    public void offline_missingSignDoesNothing() {
        // No sign file is installed here, so row 0's group is missing; offline, the click opens no
        // dialog at all.
        setOffline();
        Activity_panneaux signs = Robolectric.buildActivity(Activity_panneaux.class).setup().get();
        idle();
        row(signs.recyclerView, 0).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(signs.loading);
    }

    /** A download that gets less than 70 % of the announced size is judged failed and its file deleted. */
    @Test
    public void shortInfractionDownload_isDeleted() throws Exception {
        // Announcing 100000 bytes sets the 70 % threshold at 70000, which the served infraction
        // file does not reach, so the download is judged failed.
        context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit()
                .putString("size_Infr", "100000").commit();
        new java.io.File(context.getFilesDir(), "jSon_Fil_1.json").delete();
        Infraction_Activity levels = Robolectric.buildActivity(Infraction_Activity.class).setup().get();
        idle();
        row(levels.infractionList, 0).performClick();
        idle();
        latestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(context.getDatabasePath("InfrDatab1.db").exists());
    }

    /** A download cut off after 80 % of the announced size is judged failed and leaves no file (infractions, lessons, signs). */
    @Test
    public void cutDownloads_areFailedAndLeaveNoFile() throws Exception {
        // The URL cuts the transfer at 800 of the 1000 announced bytes, 80 %, which clears the 70
        // % size rule, so the failure must come from detecting the cut itself.
        String cut = TestContent.cutDownload(800);
        context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS).edit().putString("url_Infr", cut)
                .putString("size_Infr", "1000").putString("url_Sign_2", cut).putString("size_Sign_2", "1000").commit();
        // Lesson keys go into the default preferences, while sign and infraction keys go into
        // preferencesJson.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("url_C_2", cut).putString("size_C_2", "1000").commit();
        new java.io.File(context.getFilesDir(), "jSon_Fil_1.json").delete();
        cutDownloadFails("InfrDatab1.db", () -> {
            Infraction_Activity levels = Robolectric.buildActivity(Infraction_Activity.class).setup().get();
            idle();
            row(levels.infractionList, 0).performClick();
            idle();
            latestDialog().findViewById(R.id.btndialogdow_yes).performClick();
        });
        cutDownloadFails("cours2.db", () -> Robolectric.buildActivity(Activity_Cours.class).setup().get().downloadCourse(2));
        cutDownloadFails("Sign2.db", () -> Robolectric.buildActivity(Activity_panneaux.class).setup().get().downloadSign(2));
    }

    private void cutDownloadFails(String dbName, Runnable download) throws InterruptedException {
        // Clears earlier toasts so one left over from a previous run cannot satisfy the wait.
        ShadowToast.reset();
        download.run();
        waitFor(() -> DONE.equals(ShadowToast.getTextOfLatestToast()) || FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertFalse(context.getDatabasePath(dbName).exists());
    }

    /** The reader stops at its first and last page with the code's toasts. */
    @Test
    public void reader_stopsAtBothEnds() {
        // Lesson 1 has three pages; Prev on the first page gives the first-page toast, and of the
        // three Next clicks two reach "3/3" while the third gives the last-page toast.
        TestContent.install(context, "db/cours1.db", "cours1.db");
        Activity_coursview reader = Robolectric.buildActivity(Activity_coursview.class,
                new Intent(context, Activity_coursview.class).putExtra("idcours", 1)).setup().get();
        reader.findViewById(R.id.btncPrev).performClick();
        assertEquals("انت في الصفحة الأولى", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.btncNext).performClick();
        reader.findViewById(R.id.btncNext).performClick();
        reader.findViewById(R.id.btncNext).performClick();
        assertEquals("3/3", reader.titleView.getText().toString());
        assertEquals("انتهى عدد الصفحات ", ShadowToast.getTextOfLatestToast());
    }
}
