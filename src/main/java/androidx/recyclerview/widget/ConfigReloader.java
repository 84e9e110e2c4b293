package androidx.recyclerview.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.SharedState;

import java.io.IOException;

import g3.JsonLoadTask;

/**
 * Config reload (kind 3, as the screens construct it): reads filesDir/jSon_Fil_1.json into
 * preferencesJson through JsonLoadTask, then stops the refresh spinner when one is given.
 */
public final class ConfigReloader {
    public final int kind;

    public ConfigReloader(int kind) {
        this.kind = kind;
    }

    public final void reload(Context context, SharedPreferences prefs, SwipeRefreshLayout swipe) throws IOException {
        // The inputs go through SharedState's static fields because JsonLoadTask takes no
        // arguments. A second reload overwrites them.
        SharedState.prefsEditor = prefs.edit();
        SharedState.context = context;
        SharedState.jsonPath = context.getFilesDir() + "/jSon_Fil_1.json";
        // The thread pool keeps the task from queuing behind serial AsyncTasks. reload returns at
        // once.
        new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The spinner stops right away, before the load has finished.
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }
}
