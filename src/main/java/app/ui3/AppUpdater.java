/*
 * Reacts to an install-state update for Main25Activity1 and, when the state's code field is 11,
 * asks the update coordinator to complete the update for this package. If the coordinator has no
 * handler holder, it logs onError(-9) and builds a failed task carrying UpdateException(-9).
 */
package app.ui3;

import updates.AppUpdateManager;
import updates.UpdateCoordinator;
import updates.UpdateTask;

import android.util.Log;

import handlers.UpdateHandlerHolder;

import errors.UpdateException;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.zza;

import logging.PlayCoreLogger;

public final class AppUpdater {
    public final Main25Activity1 activity;

    public AppUpdater(Main25Activity1 activity) {
        this.activity = activity;
    }

    public final void onUpdateDownloaded(zza state) {
        final Main25Activity1 activity = this.activity;

        // State 11: the update is downloaded, so complete it
        if (state.a == 11) {
            AppUpdateManager updateManager = activity.updateManager;
            String packageName = updateManager.context.getPackageName();
            UpdateCoordinator service = updateManager.coordinator;
            UpdateHandlerHolder connector = service.handlerHolder;
            // A missing holder takes the -9 error path; the message is written only when PlayCore
            // logging is enabled at ERROR level.
            if (connector == null) {
                Object[] args = {-9};
                PlayCoreLogger logger = UpdateCoordinator.logger;
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayCoreLogger.format((String) logger.tag, "onError(%d)", args));
                }
                Tasks.forException(new UpdateException(-9));
            } else {
                Object[] args = {packageName};
                UpdateCoordinator.logger.info("completeUpdate(%s)", args);
                // The same completion source is handed to both tasks, so whichever one finishes
                // completes the same task; the completion task is wrapped in a second task that is
                // posted to the connector's handler.
                TaskCompletionSource source = new TaskCompletionSource<>();
                UpdateTask completeTask = new UpdateTask(service, source, source, packageName, 1);
                UpdateTask postTask = new UpdateTask(connector, source, source, completeTask, 2);
                connector.getHandler().post(postTask);
                source.getTask();
            }
        }
    }
}
