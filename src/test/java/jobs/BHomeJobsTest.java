/*
 * Robolectric tests drive the splash, home grid, options popup menu and settings screens, checking
 * the keys they write to the "preferencesJson" preferences, the dialogs and toasts they show and
 * the intents they start. Before each test, setUp starts the local content server so the screens'
 * network fetches get answered, and fetches the shared application and preferences. Tests commit
 * preference flags before building an activity, because the screens read them while they are
 * created. They then pump the main looper with idle or waitFor, so that posted work and background
 * fetches finish before the asserts. The helpers at the end create database files, lay out the
 * home grid and click popup menu items.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.Splas25h;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;
import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import prefs.OurPageDialog;
import stubs.server.ContentServer;
import stubs.server.TestContent;

/** Version B start, home, options menu and settings (issue jobs B1-B4), on the served sample content. */
@RunWith(RobolectricTestRunner.class)
public class BHomeJobsTest {
    private static final String PKG = "com.JalneRen.codesiya9ab2022";
    private Application app;
    /**
     * Opened in setUp under the name the screens use, so keys the screens write (numberphone,
     * count_item0, blockScreenShot) can be read here and flags can be seeded before an activity is
     * built.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Started before any activity is built, because the splash and home begin fetching config
        // as soon as they are set up.
        ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // MODE_MULTI_PROCESS matches how the preferences are opened for these keys, so each test
        // reads and seeds the same preference file.
        prefs = app.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
    }

    // ---- B1 splash ----

    @Test
    public void b1_splashShowsVersionAndStartButtonOpensHomeAfterConfigFetch() {
        // setup() runs create, start and resume, so the splash is already showing and has begun
        // its work when get() returns.
        Splas25h splash = Robolectric.buildActivity(Splas25h.class).setup().get();
        // Runs whatever the splash posted to the main thread while starting, so the version label
        // is filled in before it is read.
        idle();
        assertEquals("الإِصدار رقم : 2.5", text(splash, R.id.txt_appversio));
        // the remote config (link_data) arrives, then the start button fetches the data config
        waitFor(() -> prefs.contains("numberphone"));
        // The start button is only clicked once the remote config has stored "numberphone", so the
        // data config is fetched with a config already present.
        splash.findViewById(R.id.buttonStart).performClick();
        // The button is hidden at once on click, before the fetch it starts has finished.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.buttonStart).getVisibility());
        // The home is started only after the data fetch, so this loop advances the looper until an
        // intent has been recorded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // By the time the home is started the progress bar has reached at least 90.
        assertTrue(((ProgressBar) splash.findViewById(R.id.progressBarAccuel)).getProgress() >= 90);
        assertEquals(Main25Activity1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself when it hands over to the home, so going back cannot return
        // to it.
        assertTrue(splash.isFinishing());
        // The data config keeps being stored after the home is started, so the tile count key is
        // waited for on its own; "4" is the count that tile 0 shows in the next test.
        waitFor(() -> "4".equals(prefs.getString("count_item0", null)));
    }

    @Test
    public void b1_killSwitchOnSplashAndHomeShowsStoredMessageAndItsButtonOpensStore() {
        // A "1" in version_appsult25 turns the kill switch on, and version_appsultmsg25 is the
        // text the dialog shows; commit() writes both synchronously, before the splash reads them.
        prefs.edit().putString("version_appsult25", "1").putString("version_appsultmsg25", "نسخة متوقفة").commit();
        Splas25h splash = Robolectric.buildActivity(Splas25h.class).setup().get();
        idle();
        // getLatestDialog returns the most recently shown dialog, which here is the kill-switch
        // dialog raised while the splash started.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("نسخة متوقفة", ((TextView) dialog.findViewById(R.id.txtnupdat)).getText().toString());
        dialog.findViewById(R.id.btnupdat).performClick();
        // The store button opens the app's own market page.
        assertEquals(Uri.parse("market://details?id=" + PKG), shadowOf(splash).getNextStartedActivity().getData());
        // The dialog stays up after the store button is pressed, so the user cannot get past it
        // that way.
        assertTrue(dialog.isShowing());

        // the home shows the same message (it never filled it in) and its button opens the store too
        prefs.edit().putString("version_appsult25", "1").putString("version_appsultmsg25", "نسخة متوقفة").commit();
        // The home is built in the same test with the same two flags and shows its own kill-switch
        // dialog.
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        Dialog homeDialog = ShadowDialog.getLatestDialog();
        // The home shows the stored message text unchanged.
        assertEquals("نسخة متوقفة", ((TextView) homeDialog.findViewById(R.id.txtnupdat)).getText().toString());
        homeDialog.findViewById(R.id.btnupdat).performClick();
        assertEquals("market://details?id=" + PKG, shadowOf(home).getNextStartedActivity().getDataString());
        // with no config, the built-in sixth tile has its title
        View tile = layout(home).findViewHolderForAdapterPosition(5).itemView;
        // seedConfig was never called in this test, so the sixth tile (position 5) keeps its
        // built-in title; the layout call before it gives the grid a 1080x4000 pass, which creates
        // the holder that findViewHolderForAdapterPosition returns.
        assertEquals("الدروس النظرية", ((TextView) tile.findViewById(R.id.txt_titleitem)).getText().toString());
    }

    @Test
    public void b1_perBuildResetDeletesSeriesFilesAndKeysOncePerVersion() throws IOException {
        // dbFile creates empty files, so their removal shows that the per-build reset deleted
        // them.
        File series = dbFile("quiz3.db");
        File seriesAu = dbFile("quizAu2.db");
        // Stands for the two kinds of key the reset has to clear: a "1q" comment key and a
        // "1Q_..._rt" answer key.
        prefs.edit().putString("1q7", "x").putString("1Q_26_3_rt", "1000").commit();
        Robolectric.buildActivity(Splas25h.class).setup();
        idle();
        assertFalse(series.exists());
        assertFalse(seriesAu.exists());
        assertFalse(prefs.contains("1q7"));
        assertFalse(prefs.contains("1Q_26_3_rt"));
        // isR_Do25 records that the reset has run for this build.
        assertTrue(prefs.getBoolean("isR_Do25", false));
        // the same build does not reset again
        File again = dbFile("quiz3.db");
        // isR_Do25 is now true, so this second splash leaves the file it finds; in the test below,
        // removing that flag is what lets the reset run again.
        Robolectric.buildActivity(Splas25h.class).setup();
        idle();
        assertTrue(again.exists());
    }

    @Test
    public void b1_logoUnlocksScreenshotsAt31stTapAndSocialButtonsOpenLinks() {
        // isR_Dovv "0" turns the reset off, so the seeded flags survive; blockScreenShotChange "1"
        // lets the logo taps count, and the last test shows 40 taps do nothing without it.
        prefs.edit().putString("isR_Dovv", "0").putString("blockScreenShotChange", "1").commit();
        Splas25h splash = Robolectric.buildActivity(Splas25h.class).setup().get();
        View logo = splash.findViewById(R.id.idIVLogo);
        // Thirty taps leave blockScreenShot at "1"; the unlock happens only on the 31st.
        for (int i = 0; i < 30; i++) {
            logo.performClick();
        }
        assertEquals("1", prefs.getString("blockScreenShot", "1"));
        logo.performClick();
        // The 31st tap writes "0", which unlocks screenshots.
        assertEquals("0", prefs.getString("blockScreenShot", "1"));

        // With no Facebook app installed, both social buttons open plain web links taken from the
        // config.
        splash.findViewById(R.id.imgbtnYt).performClick();
        assertEquals("https://youtube.com/channel/UC0000000000000000000000?sub_confirmation=1",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.imgbtnfb).performClick();
        assertEquals("https://www.facebook.com/SamplePage", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    // ---- B2 home ----

    @Test
    @SuppressWarnings("unchecked")
    public void b2_homeGridShowsConfiguredTilesAndEachTileOpensItsScreen() {
        // Seeds the config keys (tile titles, counts, links) that the home reads on creation.
        TestContent.seedConfig(app);
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        RecyclerView grid = layout(home);
        // Six tiles, matched by position to the six screens and counts below.
        assertEquals(6, grid.getAdapter().getItemCount());
        Class<?>[] screens = {Quiz25_listActivity.class, Main25_Test.class, Quiz25_listActivityEc.class,
                Activity_panneaux.class, Infraction_Activity.class, Activity_Cours.class};
        // Expected text of each tile's counter, in tile order; tile 0 shows "4", the same value
        // the splash test waits for in count_item0.
        String[] counts = {"4", "1", "2", "3", "5", "3"};
        for (int p = 0; p < 6; p++) {
            // layout at the top already measured the grid at 1080x4000, which is tall enough that
            // all six holders exist at once.
            View tile = grid.findViewHolderForAdapterPosition(p).itemView;
            // Each tile title is read from the preference key title_Main_item plus its position,
            // e.g. title_Main_item3 for the fourth tile.
            assertEquals(prefs.getString("title_Main_item" + p, null), ((TextView) tile.findViewById(R.id.txt_titleitem)).getText().toString());
            assertEquals(counts[p], ((TextView) tile.findViewById(R.id.txt_number)).getText().toString());
            assertNotNull(((android.widget.ImageView) tile.findViewById(R.id.ImageItem)).getDrawable());
            tile.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own click started.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[p].getName(), opened.getComponent().getClassName());
            // Building the target screen from the recorded intent shows it can open from the tile
            // without finishing on its own; the unchecked cast is why the method suppresses
            // warnings.
            assertFalse(Robolectric.buildActivity((Class<? extends Activity>) screens[p], opened).setup().get().isFinishing());
        }
        // the update check ends quietly: no dialog, nothing started
        assertNotNull(home.updateManager);
        // Every tile intent was already taken in the loop, so null means the update check started
        // nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void b2_pullToRefreshReloadsConfigAndBackOpensExitDialog() throws Exception {
        TestContent.seedConfig(app);
        // Removing count_item2 means its reappearance can only come from the refresh fetch.
        prefs.edit().remove("count_item2").commit();
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer_Main);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
        // reflection lets the test call onRefresh without simulating a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turned on first, so the next assert shows that the home's listener turns the spinner off
        // itself.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertFalse(swipe.isRefreshing());
        // The refresh stores the data config again, which brings count_item2 back as "2".
        waitFor(() -> "2".equals(prefs.getString("count_item2", null)));

        // Back does not finish the home; it shows an exit dialog.
        home.onBackPressed();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        // Only the dialog's yes button finishes the home.
        exit.findViewById(R.id.btndialog_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void b2_noNetworkOrConfigUrlZeroShowsTheMessageWithoutCrash() {
        TestContent.seedConfig(app);
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        // Two kinds of failure: a jsonUrl of "0" and a URL on port 1 of the local machine, where
        // nothing answers.
        for (String url : new String[]{"0", "http://127.0.0.1:1/jSon_Fil_1.json"}) {
            // Cleared for each URL, so waitFor can only see the toast from this round.
            ShadowToast.reset();
            prefs.edit().putString("jsonUrl", url).commit();
            // The "update data" item fetches from jsonUrl, which was just replaced.
            menuItem(home, home.findViewById(R.id.btnOption), R.id.action_updatData);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // Both failures end in the same message, matched by its prefix so any detail after it
            // is ignored.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تعذر تحديث المعطيات"));
        }
        assertFalse(home.isFinishing());
    }

    // ---- B3 options menu ----

    @Test
    public void b3_optionsMenuActions() throws Exception {
        TestContent.seedConfig(app);
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        View option = home.findViewById(R.id.btnOption);

        // Each menuItem call opens the popup again and sends one item id to its listener; the
        // settings item starts the settings screen.
        menuItem(home, option, R.id.action_settings);
        assertEquals(Settings_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The update item opens the app's store page.
        menuItem(home, option, R.id.action_updat);
        assertEquals("market://details?id=" + PKG, shadowOf(home).getNextStartedActivity().getDataString());

        // These two keys are removed so the data refresh has to write them back: count_item3 from
        // the data config and 1q40 from the comments.
        prefs.edit().remove("count_item3").remove("1q40").commit();
        menuItem(home, option, R.id.action_updatData);
        waitFor(() -> "3".equals(prefs.getString("count_item3", null)) && prefs.contains("1q40"));

        // The help item shows an alert whose positive button builds a WhatsApp message.
        menuItem(home, option, R.id.action_declaration);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent whatsapp = shadowOf(home).getNextStartedActivity();
        // The intent is aimed at the WhatsApp package, so without that app it cannot resolve; the
        // help test below checks that case.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        String url = whatsapp.getDataString();
        // The phone number comes from the seeded config.
        assertTrue(url.startsWith("https://api.whatsapp.com/send?phone=+15555550100&text="));
        // The message follows "&text=" (6 characters), is decoded from UTF-8 and must end with the
        // version number shown on the splash.
        assertTrue(URLDecoder.decode(url.substring(url.indexOf("&text=") + 6), "UTF-8").endsWith("رقم 2.5"));

        menuItem(home, option, R.id.action_toPage);
        // OurPageDialog keeps the dialog it shows in a static field, which is how the test reaches
        // it.
        Dialog page = OurPageDialog.dialog;
        assertTrue(page.isShowing());
        page.findViewById(R.id.btn_page_facebook).performClick();
        assertEquals("https://www.facebook.com/SamplePage", shadowOf(home).getNextStartedActivity().getDataString());
        page.findViewById(R.id.btn_page_youtube).performClick();
        assertEquals("https://youtube.com/channel/UC0000000000000000000000?sub_confirmation=1",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Created empty so that clearing data can be seen to delete the series files.
        File series = dbFile("quiz1.db");
        menuItem(home, option, R.id.action_ClearData);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation text is compared exactly, including its double and trailing spaces.
        assertEquals("انت على وشك مسح جميع المعطيات  الخاصة بالتطبيق ",
                ((TextView) ask.findViewById(R.id.txt_dialog_dowd)).getText().toString());
        // Yes deletes the series files and the stored keys; count_item0 stands for the keys here.
        ask.findViewById(R.id.btndialogdow_yesd).performClick();
        idle();
        assertFalse(series.exists());
        assertFalse(prefs.contains("count_item0"));

        // The exit item finishes the home directly, without the back-button dialog.
        menuItem(home, option, R.id.action_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void b3_everyScreensOptionsButtonOpensTheMenu() throws Exception {
        TestContent.seedConfig(app);
        // The detail screens below open record 1 from these files, so each file is installed
        // before they are built.
        TestContent.install(app, "db/quiz1.db", "quiz1.db");
        TestContent.install(app, "db/Sign1.db", "Sign1.db");
        TestContent.install(app, "db/cours1.db", "cours1.db");
        TestContent.install(app, "db/InfrDatab1.db", "InfrDatab1.db");
        // Each entry gives a screen and the extras it needs to open record 1; the list screens
        // need none.
        Intent[] starts = {
                new Intent(app, Main25_Test.class),
                new Intent(app, Quiz25_listActivity.class),
                new Intent(app, Quiz25_listActivityEc.class),
                new Intent(app, com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity.class).putExtra("type", 1).putExtra("ID_quiz", 1),
                new Intent(app, Infraction_Activity.class),
                new Intent(app, com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity.class).putExtra("ID_infraction", 1),
                new Intent(app, Activity_panneaux.class),
                new Intent(app, com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view.class).putExtra("IDSigns", 1),
                new Intent(app, Activity_Cours.class),
                new Intent(app, com.JalneRen.codesiya9ab2022.cours.Activity_coursview.class).putExtra("idcours", 1)};
        for (Intent start : starts) {
            // The screen class is taken back from the intent's component, so one loop can build
            // every kind of activity.
            Class<? extends Activity> screen = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, start).setup().get();
            // The two series list screens name their options button btnOptionq; all the others use
            // btnOption.
            View option = activity.findViewById(activity instanceof Quiz25_listActivity || activity instanceof Quiz25_listActivityEc
                    ? R.id.btnOptionq : R.id.btnOption);
            menuItem(activity, option, R.id.action_updat);
            Intent store = shadowOf(activity).getNextStartedActivity();
            // The screen's class name is the failure message, so a screen whose menu did not start
            // the store is named.
            assertNotNull(start.getComponent().getClassName(), store);
            assertEquals("market://details?id=" + PKG, store.getDataString());
        }
    }

    @Test
    public void b3_helpWithoutWhatsAppShowsTheErrorMessage() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // installed app can handle, so the WhatsApp intent fails as it would on a phone without
        // it.
        shadowOf(app).checkActivities(true);
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        menuItem(home, home.findViewById(R.id.btnOption), R.id.action_declaration);
        // Reset after the menu is shown, so the toast checked below comes from pressing send.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The failed start becomes a toast and the home stays open.
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void b3_storeButtonsWithoutStoreAppAndOurPageCancelDoNotCrash() {
        TestContent.seedConfig(app);
        // Now the store intent cannot resolve either, so the update item and the page dialog must
        // handle that failure.
        shadowOf(app).checkActivities(true);
        Main25Activity1 home = Robolectric.buildActivity(Main25Activity1.class).setup().get();
        menuItem(home, home.findViewById(R.id.btnOption), R.id.action_updat);
        menuItem(home, home.findViewById(R.id.btnOption), R.id.action_toPage);
        // Cancelling the page dialog, instead of choosing a link, must also leave the home
        // running.
        OurPageDialog.dialog.cancel();
        idle();
        assertFalse(home.isFinishing());

        // the kill-switch dialog's store button on the splash and on the home shows the error
        prefs.edit().putString("version_appsult25", "1").putString("version_appsultmsg25", "نسخة متوقفة").commit();
        // The kill-switch flags were committed just above, so this splash shows the dialog that is
        // used below.
        Robolectric.buildActivity(Splas25h.class).setup();
        idle();
        ShadowToast.reset();
        // With no store app to resolve, the kill-switch store button shows a toast instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnupdat).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // The home reads the same flags and shows its own kill-switch dialog, whose button must
        // fail the same way.
        Robolectric.buildActivity(Main25Activity1.class).setup();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnupdat).performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    // ---- B4 settings ----

    @Test
    public void b4_settingsSwitchesStoreValuesAndRowsUpdateDataAndOpenStore() {
        TestContent.seedConfig(app);
        Settings_Activity settings = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        // Both switches start on after seedConfig.
        Switch sound = settings.findViewById(R.id.switch_Sonquiz);
        Switch stock = settings.findViewById(R.id.switch_methode_stock);
        assertTrue(sound.isChecked());
        assertTrue(stock.isChecked());

        // with the switch on, a series quiz plays the question number first and holds the timer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        TestContent.install(app, "db/quiz1.db", "quiz1.db");
        // A type 1 series intent for series 1, reused at the end after the switch is turned off.
        Intent series = new Intent(app, Quiz25Activity.class).putExtra("type", 1).putExtra("ID_quiz", 1);
        Quiz25Activity heard = Robolectric.buildActivity(Quiz25Activity.class, series).setup().get();
        // Polled because question 1 appears only after the quiz's own start-up delay.
        waitFor(() -> "1".equals(text(heard, R.id.quetion_number_id)));
        assertTrue(heard.numberPlayer.isPlaying());
        // While the number sound plays, the countdown has not been created yet.
        assertNull(heard.countdownTimer);

        // Toggling writes Sonquiz at once and confirms with a toast.
        sound.performClick();
        assertFalse(prefs.getBoolean("Sonquiz", true));
        assertEquals("تم الغاء الصوت في السلاسل ", ShadowToast.getTextOfLatestToast());
        // The second switch writes methode_stock false and shows its own toast.
        stock.performClick();
        assertFalse(prefs.getBoolean("methode_stock", true));
        assertEquals("جرب الان ", ShadowToast.getTextOfLatestToast());

        prefs.edit().remove("count_item1").commit();
        settings.findViewById(R.id.btn_updateData_Settings).performClick();
        // The settings update button fetches the data config again, which brings count_item1 back
        // as "1".
        waitFor(() -> "1".equals(prefs.getString("count_item1", null)));

        settings.findViewById(R.id.btn_store_Settings).performClick();
        assertEquals("market://details?id=" + PKG, shadowOf(settings).getNextStartedActivity().getDataString());

        // the options button (NavigationClickListener 7) opens the same menu
        menuItem(settings, settings.findViewById(R.id.btnOption_Settings), R.id.action_updat);
        // The settings options button opens the same popup, so its update item also opens the
        // store.
        assertEquals("market://details?id=" + PKG, shadowOf(settings).getNextStartedActivity().getDataString());

        // a series quiz then skips its sounds: the timer runs as soon as question 1 shows
        Quiz25Activity quiz = Robolectric.buildActivity(Quiz25Activity.class, series).setup().get();
        // This quiz is built after Sonquiz was turned off, so it skips the sounds and creates its
        // countdown as soon as question 1 shows.
        waitFor(() -> "1".equals(text(quiz, R.id.quetion_number_id)));
        assertFalse(quiz.soundEnabled);
        assertNotNull(quiz.countdownTimer);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void resetFlagsChooseWhatIsDeleted() throws IOException {
        // isR_Dovv other than "1": no reset at all
        prefs.edit().putString("isR_Dovv", "0").commit();
        // With isR_Dovv "0" the splash resets nothing, so this file survives.
        File series = dbFile("quiz1.db");
        Robolectric.buildActivity(Splas25h.class).setup();
        assertTrue(series.exists());
        // only reintalFile1: the default series file goes, the others stay
        prefs.edit().putString("isR_Dovv", "1").putString("reintalData", "0").putString("reintalFile", "0").commit();
        // A second series file, to show that only the default series file is removed.
        File other = dbFile("quiz3.db");
        Robolectric.buildActivity(Splas25h.class).setup();
        idle();
        // With reintalData and reintalFile both "0", the reset deletes quiz1.db and leaves
        // quiz3.db.
        assertFalse(series.exists());
        assertTrue(other.exists());
        // The reset does not rewrite the reintalData flag it was given.
        assertEquals("0", prefs.getString("reintalData", null));
        // only reintalData: the keys go, and the build is recorded so they go only once
        prefs.edit().remove("isR_Do25").putString("reintalData", "1").putString("reintalFile1", "0").commit();
        // Removing isR_Do25 lets the reset run again, this time with reintalData on and
        // reintalFile1 off.
        Robolectric.buildActivity(Splas25h.class).setup();
        // The reset records the build as done, so it will not repeat.
        assertTrue(prefs.getBoolean("isR_Do25", false));
    }

    @Test
    public void logoNeedsTheChangeFlagAndFacebookAppGetsThePageLink() {
        // Only isR_Dovv is set here; without blockScreenShotChange the logo taps never unlock
        // screenshots.
        prefs.edit().putString("isR_Dovv", "0").commit();
        Splas25h splash = Robolectric.buildActivity(Splas25h.class).setup().get();
        for (int i = 0; i < 40; i++) {
            splash.findViewById(R.id.idIVLogo).performClick();
        }
        // Even 40 taps, more than the 31 that unlock it above, leave the flag at "1".
        assertEquals("1", prefs.getString("blockScreenShot", "1"));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registering this package name with the shadow package manager makes the Facebook button
        // choose the app link.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        splash.findViewById(R.id.imgbtnfb).performClick();
        assertEquals("fb://page/SamplePage", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 15 s of real time; each round advances the looper clock by 100 ms and sleeps
     * 20 ms, so timers fire and background fetch threads can finish and post their results.
     */
    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Checked before each step, so a condition that never holds fails with "timed out"
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the path the app's database lookups use, as an existing empty file; createNewFile
     * leaves an existing file in place, so calling it twice is harmless.
     */
    private File dbFile(String name) throws IOException {
        File file = app.getDatabasePath(name);
        // The databases folder may not exist yet in a fresh test application, so it is created
        // first.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Forces a 1080x4000 measure and layout so the RecyclerView binds its rows; without a layout
     * pass findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView layout(Main25Activity1 home) {
        RecyclerView grid = home.findViewById(R.id.recyclerView_Main);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    /**
     * Opens the screen's popup through its button, then calls the popup's item listener with the
     * chosen item, since no real menu UI is shown; the idles let the click and the item's action
     * run their posted work.
     */
    private static void menuItem(Activity activity, View option, int itemId) {
        option.performClick();
        idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }
}
