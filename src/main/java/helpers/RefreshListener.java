/*
 * Dispatches a swipe-to-refresh by kind. The host is cast to that kind's screen class, and the
 * screen's own reload method or an adapter rebuild runs. The same object also serves as a task
 * success listener, which only logs the result. A kind with no case does nothing. Any exception,
 * including a failed cast when host and kind don't match, is caught and logged, so it never
 * escapes the refresh callback.
 */
package helpers;

import android.util.Log;

import androidx.recyclerview.widget.ConfigReloader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction_View;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_listCours;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.PanneauAdapter;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_list_Activity;
import com.google.android.gms.tasks.OnSuccessListener;

import exam.ExamLoadTask;

/**
 * Version A's pull-to-refresh listener. Kinds: 10 signs, 18/19 infractions, 20 courses, 21 home grid,
 * 22 quiz review, 23 quiz list; 12 is the home screen's update-info success listener.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<Object> {
    public final Object host;
    public final SwipeRefreshLayout layout;
    public final int kind;

    /**
     * This form leaves layout null. Kind 10 is the only case that reads layout, so it needs the
     * three-argument constructor.
     */
    public RefreshListener(Object host, int kind) {
        this(host, null, kind);
    }

    public RefreshListener(Object host, SwipeRefreshLayout layout, int kind) {
        this.host = host;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        try {
            switch (kind) {
                case 10: {
                    Activity_panneaux p = (Activity_panneaux) host;
                    // The count preference is stored as a string, and a missing key gives 3. A
                    // non-numeric value throws before the adapter is replaced, and the catch below
                    // logs it.
                    p.signCount = Integer.parseInt(p.preferences.getString("countsign", "3"));
                    p.signAdapter = new PanneauAdapter(p, 2);
                    p.recyclerView.setAdapter(p.signAdapter);
                    layout.setRefreshing(false);
                    break;
                }
                case 18:
                    ((Activity_Infraction) host).loadInfractions();
                    ((Activity_Infraction) host).refreshLayout.setRefreshing(false);
                    break;
                case 19:
                    ((Activity_Infraction_View) host).loadInfractionList();
                    ((Activity_Infraction_View) host).refreshLayout.setRefreshing(false);
                    break;
                // Kinds 20 and 23 do not call setRefreshing(false) here, unlike kinds 10, 18, 19
                // and 22.
                case 20:
                    ((Activity_listCours) host).downloadCours();
                    break;
                case 21: {
                    MainActivity m = (MainActivity) host;
                    // The refresh layout is handed to the reloader, and then the grid gets a fresh
                    // adapter of kind 4.
                    new ConfigReloader(3).reload(m, m.prefs, m.swipeRefreshLayout);
                    m.recyclerView.setAdapter(new PanneauAdapter(m, 4));
                    break;
                }
                case 22: {
                    Quiz_Review r = (Quiz_Review) host;
                    // The indicator is turned off right after execute() returns, not when the
                    // loading ends.
                    new ExamLoadTask(r, 2).execute();
                    r.swipeRefreshLayout.setRefreshing(false);
                    break;
                }
                case 23:
                    ((Quiz_list_Activity) host).reloadQuizzes();
                    break;
            }
        } catch (Exception e) {
            // The log line carries the kind, e.g. "refresh 20: " followed by the exception, so a
            // mismatched host can be traced to its case.
            Log.e("RefreshListener", "refresh " + kind + ": " + e);
        }
    }

    /** Kind 12: the update info arrived (a device without the Play Store never gets one). */
    @Override
    public void onSuccess(Object info) {
        Log.i("RefreshListener", "update info: " + info);
    }
}
