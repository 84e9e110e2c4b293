package app.ui3;

import a6.UpdateManager;
import a6.UpdateService;
import a6.UpdateTask;

import android.util.Log;

import b6.ServiceConnector;

import c6.UpdateException;

import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.zza;

import g2.BannerListener;

public final class AppUpdater {
    public final Main25Activity1 activity;

    public AppUpdater(Main25Activity1 activity) {
        this.activity = activity;
    }

    public final void onUpdateDownloaded(zza state) {
        final Main25Activity1 activity = this.activity;

        // State 11: the update is downloaded, so complete it
        if (state.a == 11) {
            UpdateManager updateManager = activity.updateManager;
            String packageName = updateManager.context.getPackageName();
            UpdateService service = updateManager.service;
            ServiceConnector connector = service.connector;
            if (connector == null) {
                Object[] args = {-9};
                BannerListener logger = UpdateService.LOGGER;
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", BannerListener.format((String) logger.tag, "onError(%d)", args));
                }
                Tasks.forException(new UpdateException(-9));
            } else {
                Object[] args = {packageName};
                UpdateService.LOGGER.info("completeUpdate(%s)", args);
                TaskCompletionSource source = new TaskCompletionSource<>();
                UpdateTask completeTask = new UpdateTask(service, source, source, packageName, 1);
                UpdateTask postTask = new UpdateTask(connector, source, source, completeTask, 2);
                connector.getHandler().post(postTask);
                source.getTask();
            }
        }
    }
}
