package b;

import android.app.Activity;

/**
 * Version A's font hook (also named fonts.FontInjector: a package "fonts" would shadow the "fonts/" folder that
 * Robolectric's native graphics load, so the one class lives here). The app uses the system font.
 */
public final class FontInjector {
    private FontInjector() {
    }

    public static void inject(Activity activity) {
    }

    public static void install(Activity activity) {
    }
}
