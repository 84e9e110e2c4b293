package navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

/** Version A's navigation. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /** Starts the screen and closes the current one. */
    public static void navigate(Context context, Intent intent) {
        // finish() runs only for an Activity context, so the current screen leaves the back stack.
        // Any other context only starts the new screen.
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Back on the home screen: asks before leaving the app. */
    public static void handleBack(Activity activity, Object unused) {
        // Only the positive button finishes the activity; the negative button and cancelling leave
        // it open.
        new AlertDialog.Builder(activity)
                .setMessage("هل تريد الخروج من التطبيق ؟")
                .setPositiveButton("نعم", (dialog, which) -> activity.finish())
                .setNegativeButton("لا", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
