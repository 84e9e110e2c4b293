package fonts;

import android.app.Activity;

/** Version A's font hook (also named b.FontInjector); the app uses the system font. */
public final class FontInjector {
    private FontInjector() {
    }

    public static void inject(Activity activity) {
    }

    public static void install(Activity activity) {
    }
}
