package androidx.fragment.app;

import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.bumptech.glide.SharedState;

import g3.JsonLoadTask;
import quiz.ui.MixedListAdapter;

/**
 * Pull-to-refresh of a screen (screen = the activity): kind 14 the home screen reloads its config data;
 * kind 5 the corrections list reloads the config and rebuilds its grid.
 */
public final class ScreenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object screen;
    public final int kind;

    public ScreenRefreshListener(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 14: {
                Main25Activity1 host = (Main25Activity1) screen;
                host.loadJsonData();
                host.swipeRefresh.setRefreshing(false);
                return;
            }
            case 5: {
                tashih_Activity host = (tashih_Activity) screen;
                try {
                    SharedState.prefsEditor = host.prefs.edit();
                    SharedState.context = host.activity;
                    SharedState.jsonPath = SharedState.context.getFilesDir().getPath() + "/jSon_Fil_1.json";
                    new JsonLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.recyclerView.setAdapter(new MixedListAdapter(4, host));
                host.swipeLayout.setRefreshing(false);
                return;
            }
            default:
                return;
        }
    }
}
