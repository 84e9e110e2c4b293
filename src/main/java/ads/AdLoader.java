package ads;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the home screen's promo link: an installed app of that package id is launched, otherwise
 * its store page is opened. "0" means no link.
 */
public class AdLoader {
    public Activity activity;

    public final void open(Activity activity, SharedPreferences prefs, boolean unused, String linkId) throws PackageManager.NameNotFoundException {
        // linkId must not be null. "0" only shows a toast. The activity parameter is used here,
        // not the field.
        if (linkId.equals("0")) {
            android.widget.Toast.makeText(activity, "لا يوجد رابط حاليا", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // This is null when no launchable app has that package id, and then the store page opens
        // instead.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(linkId);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkId)));
        }
    }
}
