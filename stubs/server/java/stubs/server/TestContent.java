package stubs.server;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

/** Test-only helpers over the served sample content (stubs/server/content), for tests that skip the splash. */
public final class TestContent {
    private static final String[] CONFIG = {"jSon_Fil_1.json", "firebase/link_data.json", "firebase/Data_CMT_ads.json"};

    private TestContent() {
    }

    /**
     * What the splash leaves behind: {@code filesDir/jSon_Fil_1.json} (DatabaseSyncer's download) and every key of it
     * and of the two Firebase nodes put as a string into the {@code preferencesJson} prefs (JsonLoadTask, AlertHelper).
     */
    public static void seedConfig(Context context) {
        try {
            Files.copy(new File(ContentServer.contentRoot(), CONFIG[0]).toPath(),
                    new File(context.getFilesDir(), CONFIG[0]).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seedConfig(context.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS));
    }

    /** The same keys into other prefs (e.g. the default prefs that B's Activity_Cours reads). */
    public static void seedConfig(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            for (String name : CONFIG) {
                JSONObject json = new JSONObject(new String(
                        Files.readAllBytes(new File(ContentServer.contentRoot(), name).toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    editor.putString(key, json.getString(key));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        editor.commit();
    }

    /** Puts a served file (e.g. "db/Sign1.db") into the app's database folder under dbName, as a finished download. */
    public static File install(Context context, String servedPath, String dbName) {
        File target = context.getDatabasePath(dbName);
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(ContentServer.contentRoot(), servedPath).toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }
}
