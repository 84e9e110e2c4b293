/*
 * kind chooses both how screen is cast and which reload runs. A kind other than 14 or 5 returns
 * without clearing the spinner.
 */
package androidx.fragment.app;

import androidx.recyclerview.widget.ConfigReloader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;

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
                // The home screen clears its spinner only after loadJsonData returns.
                host.loadJsonData();
                host.swipeRefresh.setRefreshing(false);
                return;
            }
            case 5: {
                tashih_Activity host = (tashih_Activity) screen;
                try {
                    // A failed reload is only printed; the grid is still rebuilt and the spinner
                    // cleared.
                    new ConfigReloader(3).reload(host.activity, host.prefs, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ConfigReloader starts JsonLoadTask on a thread pool and returns, so this rebuild
                // runs without waiting for that task.
                host.recyclerView.setAdapter(new MixedListAdapter(4, host));
                host.swipeLayout.setRefreshing(false);
                return;
            }
            default:
                return;
        }
    }
}
