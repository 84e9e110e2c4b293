// Stand-in for Play Core in-app update internals (the library is not used here): a device without
// the Play Store. It only carries the context the update manager is made from.
package updates;

import android.content.Context;

public final class UpdateContext {
    public final Context context;
    public final int kind;

    public UpdateContext(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public final Object get() {
        return new AppUpdateManager(context);
    }
}
