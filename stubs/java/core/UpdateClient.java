// Stand-in for Play Core's app update manager on a device without the Play Store: install
// listeners can be registered, and every update-info request fails with code -9.
package core;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import errors.UpdateException;

public final class UpdateClient {
    public final Context context;
    public final Listeners listeners = new Listeners();

    public UpdateClient(Context context) {
        this.context = context;
    }

    public final Task<Object> requestUpdateInfo() {
        return Tasks.forException(new UpdateException(-9));
    }

    public static final class Listeners {
        public final List<Object> registered = new ArrayList<>();

        public final synchronized void register(Object listener) {
            registered.add(listener);
        }
    }
}
