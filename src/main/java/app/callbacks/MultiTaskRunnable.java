/*
 * Holds one target object and a selector, and run casts the target to the type the selected case
 * needs and performs that case's work. Cases 13, 16, 19, 21 and the default carry their logic
 * inline, while the rest forward the target to a static method. Case 16 moves a Connection from
 * its disconnected state into fetching two tokens and hands both results to listeners tagged with
 * a fresh request id. A target whose type does not match the selected case fails with
 * ClassCastException in run, not at construction.
 */
package app.callbacks;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.applovin.impl.yv;
import com.bumptech.glide.d;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.P;
import com.inmobi.media.S2;
import com.inmobi.media.a2_2;
import com.inmobi.media.cd;
import com.inmobi.media.d4_2;
import com.inmobi.media.f1_2;
import com.inmobi.media.n0_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.s1_2;
import com.inmobi.media.u2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

import androidx.fragment.app.e_2;
import actions.Action;
import alerts.AlertHelper;
import compat.ContextHelper;
import compat.SystemServices;
import completion.CompletionCallback;
import connection.Connection;
import connection.ConnectionState;
import connection.SuccessCallback;
import dispatch.ExecutorCallback;
import dragging.DragHelper;
import executors.TaskExecutor;
import listeners.TokenFetchListener;
import search.SearchBoxController;
import search.SearchBoxHolder;
import sheets.DatabaseSyncer;
import tokens.TokenProvider;

/**
 * Runs one of several deferred actions on its target, chosen by {@link #kind}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the case in run: values 0 to 21 name their own case, and any other value, negative
     * included, falls to the default, which treats target as a TextInputLayout.
     */
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case returns directly, so exactly one action runs per call, and running the same
        // instance again repeats that action.
        switch (this.kind) {
            case 0:
                P.a((Action) (com.inmobi.media.c_2) this.target);
                return;
            case 1:
                S2.b((android.net.Network) this.target);
                return;
            case 2:
                a2_2.a((android.webkit.WebView) this.target);
                return;
            case 3:
                com.inmobi.media.b_2.b((com.inmobi.media.b_2) this.target);
                return;
            case 4:
                cd.a((com.inmobi.media.dd) this.target);
                return;
            case 5:
                d4_2.a((d4_2) this.target);
                return;
            case 6:
                f1_2.b((String) this.target);
                return;
            case 7:
                f1_2.b((com.inmobi.media.k_2) this.target);
                return;
            case 8:
                com.inmobi.media.j1_2.a((com.inmobi.media.j1_2) this.target);
                return;
            case 9:
                n0_2.a((com.inmobi.media.o0_2) this.target);
                return;
            case 10:
                q1_2.a((q1_2) this.target);
                return;
            case 11:
                s1_2.a((s1_2) this.target);
                return;
            case 12:
                u2_2.a((java.util.ArrayList) this.target);
                return;
            case 13:
                // Shows the soft keyboard for this view. On API 23 and above the
                // InputMethodManager comes from ContextHelper; below that, the service name is
                // looked up in SystemServices.SERVICE_NAMES and passed to
                // Context.getSystemService.
                View view = (View) this.target;
                Context context = view.getContext();
                int sdkInt = Build.VERSION.SDK_INT;
                Object manager;
                if (sdkInt >= 23) {
                    manager = ContextHelper.getSystemService(context, InputMethodManager.class);
                } else {
                    String serviceName;
                    if (sdkInt >= 23) {
                        serviceName = ContextHelper.getSystemServiceName(context, InputMethodManager.class);
                    } else {
                        serviceName = (String) SystemServices.SERVICE_NAMES.get(InputMethodManager.class);
                    }
                    manager = serviceName != null ? context.getSystemService(serviceName) : null;
                }
                ((InputMethodManager) manager).showSoftInput(view, 1);
                return;
            case 14:
                InMobiUnifiedIdService.a((InMobiUserDataModel) this.target);
                return;
            case 15:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) this.target);
                return;
            // Starts a token round. The state must be Disconnected: the check and a message naming
            // the current state go to d.J. The state then moves to GettingToken before any request
            // is sent.
            case 16:
                Connection connection = (Connection) this.target;
                ConnectionState state = connection.state;
                d.J(state == ConnectionState.Disconnected, "Not in disconnected state: %s", state);
                connection.state = ConnectionState.GettingToken;
                // Each round takes the next id. For example, a requestCount of 4 becomes 5, and
                // that same 5 is handed to both listeners below.
                long requestId = connection.requestCount + 1L;
                connection.requestCount = requestId;
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                connection.logger.debug(null, "Trying to fetch auth token", new Object[0]);
                // Requests the auth token through the TokenProvider in authTokenSource.
                // ExecutorCallback carries that source's TaskExecutor, and CompletionCallback
                // carries the completion source whose task is read next.
                e_2 refreshListener = connection.authTokenSource;
                ((TokenProvider) refreshListener.c).request(new ExecutorCallback((TaskExecutor) refreshListener.d_3, 4, new CompletionCallback(taskCompletionSource, 23)));
                Task task = taskCompletionSource.getTask();
                TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                connection.logger.debug(null, "Trying to fetch app check token");
                // The app check token follows the same route through appCheckTokenSource, with
                // AlertHelper wrapping the second completion source.
                e_2 refreshListener2 = connection.appCheckTokenSource;
                ((TokenProvider) refreshListener2.c).request(new ExecutorCallback((TaskExecutor) refreshListener2.d_3, 4, new AlertHelper(taskCompletionSource2, 23)));
                Task task2 = taskCompletionSource2.getTask();
                // Tasks.whenAll succeeds only when both token tasks succeed and fails if either
                // fails. Both listeners run on connection.executor and receive the round's id, and
                // TokenFetchListener also gets the two tasks so it can read their results.
                Tasks.whenAll(task, task2).addOnSuccessListener(connection.executor, new TokenFetchListener(connection, requestId, task, task2)).addOnFailureListener(connection.executor, new yv(connection, requestId));
                return;
            case 17:
                ((SuccessCallback) this.target).onSuccess();
                return;
            case 18:
                com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd.c((LevelPlayNativeAd) this.target);
                return;
            case 19:
                // Clears posted before anything else, then checks the side sheet's DragHelper.
                DatabaseSyncer databaseSyncer = (DatabaseSyncer) this.target;
                databaseSyncer.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) databaseSyncer.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // If there is no DragHelper or it reports no further settling, s is called with
                // targetState only when the behavior's h field equals 2; otherwise nothing more
                // happens.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(databaseSyncer.targetState);
                        return;
                    }
                    return;
                }
                // The DragHelper is still settling, so settleTo is called again with the same
                // targetState.
                databaseSyncer.settleTo(databaseSyncer.targetState);
                return;
            case 20:
                ((SearchBoxHolder) this.target).setEndIconActive(true);
                return;
            case 21:
                // Reads whether the text view's dropdown popup is showing and passes that to
                // updatePopupState. The popupShowing field is written only afterwards, so during
                // that call it still holds the previous value.
                SearchBoxController searchBoxController = (SearchBoxController) this.target;
                boolean popupShowing = searchBoxController.textView.isPopupShowing();
                searchBoxController.updatePopupState(popupShowing);
                searchBoxController.popupShowing = popupShowing;
                return;
            // Any kind not matched above requests a new layout pass on the view held in the
            // TextInputLayout's d_3 field.
            default:
                ((TextInputLayout) this.target).d_3.requestLayout();
                return;
        }
    }

    /**
     * Builds the case-16 instance straight from a Connection, so run performs the token round
     * described there.
     */
    public MultiTaskRunnable(Connection target, boolean firstFlag, boolean secondFlag) {
        this.kind = 16;
        this.target = target;
    }
}
