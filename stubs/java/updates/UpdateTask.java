// Stand-in for Play Core in-app update internals: a request posted to the update service.
// With no service on this device it is never posted; run() fails the task with -9 if it is.
package updates;

import com.google.android.gms.tasks.TaskCompletionSource;

import errors.UpdateException;
import handlers.UpdateHandlerHolder;

public final class UpdateTask implements Runnable {
    public final TaskCompletionSource source;

    public UpdateTask(UpdateCoordinator coordinator, TaskCompletionSource source, String packageName, TaskCompletionSource result) {
        this.source = source;
    }

    public UpdateTask(UpdateCoordinator coordinator, TaskCompletionSource source, TaskCompletionSource result, String packageName, int kind) {
        this.source = source;
    }

    public UpdateTask(UpdateHandlerHolder holder, TaskCompletionSource source, TaskCompletionSource result, UpdateTask task, int kind) {
        this.source = source;
    }

    @Override
    public void run() {
        source.trySetException(new UpdateException(-9));
    }
}
