package androidx.fragment.app;

import android.util.Log;

import androidx.recyclerview.widget.ConfigReloader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.google.android.gms.tasks.OnSuccessListener;

import quiz.ui.MixedListAdapter;

/**
 * Kind 7: the app-update info arrived; it is only logged (a device without the Play Store never gets
 * one, and extra, the install-state listener, only acts on a downloaded update). Kinds 8 and 9:
 * pull-to-refresh of the signs list and the lessons list (extra = the SwipeRefreshLayout).
 */
public final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<Object> {
    public final Object screen;
    public final int kind;
    public final Object extra;

    public ListRefreshListener(Object screen, int kind, Object extra) {
        this.screen = screen;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void onSuccess(Object result) {
        // Only logged: no update is started from here.
        Log.i("PlayCore", "update info: " + result);
    }

    @Override
    public final void onRefresh() {
        // The cast comes before the switch, so extra must be a SwipeRefreshLayout for every kind
        // that gets a refresh.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) extra;
        switch (kind) {
            case 8: {
                Activity_panneaux host = (Activity_panneaux) screen;
                try {
                    // reload returns once the load task is started. The count below reads what the
                    // preferences hold at that moment.
                    new ConfigReloader(3).reload(host.context, host.preferences, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing key counts as 3. A non-numeric value throws here, outside the try.
                host.signCount = Integer.parseInt(host.preferences.getString("countsign2", "3"));
                // A count of 0 keeps the current adapter.
                if (host.signCount != 0) {
                    host.recyclerView.setAdapter(new MixedListAdapter(6, host));
                }
                // A failed reload is only printed, and the spinner still stops.
                layout.setRefreshing(false);
                return;
            }
            case 9: {
                ((Activity_Cours) screen).loadCourses();
                layout.setRefreshing(false);
                return;
            }
            default:
                return;
        }
    }
}
