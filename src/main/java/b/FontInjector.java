package b;

import android.app.Activity;

/**
 * Version A's font hook. It lives in package b because a package "fonts" would shadow the "fonts/"
 * folder that Robolectric's native graphics load. The app uses the system font.
 */
public final class FontInjector {
    private FontInjector() {
    }

    /**
     * Does nothing, so it can be called on any activity.
     */
    public static void inject(Activity activity) {
    }
}
