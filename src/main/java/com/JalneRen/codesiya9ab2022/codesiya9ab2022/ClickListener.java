/*
 * Plays the click animation on the tapped view, then either delegates to MainActivity.openLink or
 * opens the app's own store listing by its package name.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

/** MainActivity's clicks: 0 the promo link, 1 the new-version dialog's button (store page). */
public class ClickListener implements View.OnClickListener {
    public final MainActivity host;
    public final int kind;

    public ClickListener(MainActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
        // Every kind other than 0 falls through to the store page.
        if (kind == 0) {
            host.openLink();
            return;
        }
        // The market: URI needs a store app; when no activity handles it startActivity throws, and
        // the https page of the same listing is opened in its place.
        try {
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName())));
        } catch (Exception e) {
            host.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + host.getPackageName())));
        }
    }
}
