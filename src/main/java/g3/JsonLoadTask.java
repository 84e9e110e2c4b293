/*
 * Copies a flat JSON config file into shared preferences in the background. It returns true only
 * when the file existed, was parsed and its keys were applied. The path and editor are read from
 * SharedState when the task is built, so later changes to SharedState do not affect this task.
 */
package g3;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bumptech.glide.SharedState;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Loads the config file SharedState.jsonPath (a flat JSON object) into the prefs editor SharedState.prefsEditor: every key is
 * stored as a string. The callers set SharedState.jsonPath, SharedState.context and SharedState.prefsEditor just before constructing it.
 */
public final class JsonLoadTask extends AsyncTask<String, Void, Boolean> {
    public final String path;
    public final SharedPreferences.Editor editor;

    public JsonLoadTask() throws IOException {
        this.path = SharedState.jsonPath;
        this.editor = SharedState.prefsEditor;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            // The whole file is read at once; the loop is needed because read may return fewer
            // bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores non-string values in their text form; keys absent from the file
                // keep their old preference values.
                editor.putString(key, json.optString(key));
            }
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
