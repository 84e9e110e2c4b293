/*
 * Window setup hooks for activities. The before-create hook is the only one with a body; the
 * others are empty.
 */
package hooks;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

/**
 * Version A's window hooks. Before super.onCreate: in landscape no
 * title and full screen; after setContentView: nothing more to do.
 */
public final class ActivityHooks {
    public final int kind;

    public ActivityHooks(int kind) {
        this.kind = kind;
    }

    /**
     * This must run before any content is set, because requestWindowFeature throws once content
     * has been added. In landscape it removes the title and hides the status bar, and portrait is
     * left unchanged.
     */
    public static void beforeCreate(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void afterContentView(Activity activity) {
    }

    public static void afterContentSet(Activity activity) {
    }

    public static void apply(Activity activity) {
    }

    public static void applyAfterContent(Activity activity) {
    }

    public void afterCreate(Activity activity) {
    }
}
