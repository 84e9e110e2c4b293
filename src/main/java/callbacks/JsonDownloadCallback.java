/*
 * Finishes the cours.json download on the host screen. Success logs the byte count and rebuilds
 * the list from the saved file, failure shows a toast and empties the list, and either way the
 * pull-to-refresh spinner stops.
 */
package callbacks;

import android.util.Log;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_listCours;

/** Kind 18: the end of Activity_listCours's cours.json download (main thread). */
public class JsonDownloadCallback {
    public final Activity_listCours host;
    public final int kind;

    public JsonDownloadCallback(Activity_listCours host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public void onSuccess(long size) {
        Log.i("JsonDownloadCallback", "cours.json téléchargé : " + size + " octets");
        host.loadCoursFromFile();
        stopRefreshing();
    }

    public void onFailure(String message) {
        Toast.makeText(host, "Échec du téléchargement des cours : " + message, Toast.LENGTH_SHORT).show();
        host.clearCoursList();
        stopRefreshing();
    }

    private void stopRefreshing() {
        // The spinner step is skipped when the host has no refresh layout.
        if (host.refreshLayout != null) {
            host.refreshLayout.setRefreshing(false);
        }
    }
}
