// Stand-in for Play Core in-app update internals: the holder of the service handler. Nothing
// creates one on this device (no Play Store).
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class UpdateHandlerHolder {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Handler getHandler() {
        return handler;
    }
}
