package shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bumptech.glide.d;
import com.bumptech.glide.manager.s_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import alerts.AlertHelper;
import g3.JsonLoadTask;
import stubs.server.ContentServer;
import sync.DatabaseSyncer;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private Application app;
    private SharedPreferences prefs;
    private String server;

    @Before
    public void setUp() {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
    }

    private boolean waitFor(String key) throws InterruptedException {
        for (int i = 0; i < 200 && !prefs.contains(key); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return prefs.contains(key);
    }

    @Test
    public void questionOrderOfAFreeSeriesComesFromItsListquizKeys() {
        prefs.edit().putString("Listquiz_2_1", "41").putString("Listquiz_2_40", "80").commit();
        s_2 store = new s_2(app, 3);
        int[] free = store.i(2, null, 2);
        assertEquals(41, free[1]);
        assertEquals(2, free[2]);
        assertEquals(80, free[40]);
        // a paid series (id > nQ25) keeps its natural order
        assertEquals(1, store.i(3, null, 2)[1]);
    }

    @Test
    public void deleteRemovesTheDatabaseFileAndItsJournal() throws Exception {
        s_2 store = new s_2(app, 3);
        File db = store.e("quiz9.db");
        db.getParentFile().mkdirs();
        assertTrue(db.createNewFile());
        File journal = new File(store.f("quiz9.db") + "-journal");
        assertTrue(journal.createNewFile());
        store.b("quiz9.db");
        assertFalse(db.exists());
        assertFalse(journal.exists());
    }

    @Test
    public void jsonLoadTaskPutsTheConfigFileKeysIntoThePrefs() throws Exception {
        File file = new File(app.getFilesDir(), "jSon_Fil_1.json");
        Files.copy(new File(ContentServer.contentRoot(), "jSon_Fil_1.json").toPath(), file.toPath());
        d.m_3 = prefs.edit();
        d.l = app;
        d.k = file.getPath();
        new JsonLoadTask().execute();
        assertTrue(waitFor("dect"));
        assertEquals("k9Siya2022Dect16", prefs.getString("dect", ""));
        assertEquals("2", prefs.getString("nQ25", ""));
    }

    @Test
    public void alertHelperStoresTheServedFirebaseNodes() throws Exception {
        AlertHelper helper = new AlertHelper(app, 13);
        helper.prepare();
        assertTrue(waitFor("jsonUrl"));
        assertEquals(server + "jSon_Fil_1.json", prefs.getString("jsonUrl", ""));
        helper.start();
        assertTrue(waitFor("appKey"));
        assertEquals("sampleAppKey", prefs.getString("appKey", ""));
    }

    @Test
    public void databaseSyncerDownloadsTheConfigAndLoadsItOrTellsWhyNot() throws Exception {
        prefs.edit().putString("jsonUrl", server + "missing.json").commit();
        new DatabaseSyncer().syncData(app, prefs, true);
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تعذر تحديث المعطيات"));
        assertFalse(prefs.contains("dect"));

        prefs.edit().putString("jsonUrl", server + "jSon_Fil_1.json").commit();
        new DatabaseSyncer().sync(app, prefs, true);
        assertTrue(waitFor("dect"));
        assertTrue(new File(app.getFilesDir(), "jSon_Fil_1.json").exists());
        assertEquals("تم تحديث المعطيات", ShadowToast.getTextOfLatestToast());
    }
}
