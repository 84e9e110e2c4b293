// Stand-in for Play Core in-app update internals: the update manager of a device without the
// Play Store (its coordinator has no service handler, so every request fails with -9).
package updates;

import android.content.Context;

public final class AppUpdateManager {
    public final Context context;
    public final UpdateCoordinator coordinator;

    public AppUpdateManager(Context context) {
        this.context = context;
        this.coordinator = new UpdateCoordinator();
    }
}
