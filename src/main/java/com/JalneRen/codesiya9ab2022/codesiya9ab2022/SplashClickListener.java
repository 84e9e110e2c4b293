/*
 * Handles SplashScreen's buttons by kind. Start shows the progress bar, runs DatabaseSyncer.sync
 * and, however that ends, posts the move to MainActivity 1.5 seconds later on the host's handler.
 * The hidden switch counts taps in host.retryCount and writes the "blockScreenShot" preference,
 * and the last kind opens a YouTube channel page built from the "linkyoutube" preference.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import sync.DatabaseSyncer;

/**
 * SplashScreen's buttons: 0 start (sync the data, then open version A's home), 1 the hidden
 * screenshot switch (30 taps when "blockScreenShotChange" is "1"), 2 the YouTube channel.
 */
public class SplashClickListener implements View.OnClickListener {
    /**
     * Delay in milliseconds between starting the sync and leaving the splash screen.
     */
    public static final long START_DELAY_MS = 1500L;
    public final SplashScreen host;
    public final int kind;

    public SplashClickListener(SplashScreen host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                host.loading = true;
                // The start button is hidden so it cannot be tapped again while loading.
                host.startButton.setVisibility(View.INVISIBLE);
                host.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                // A failing sync is only logged; the delayed move to MainActivity is posted
                // regardless.
                try {
                    new DatabaseSyncer().sync(host, host.preferences, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.handler.postDelayed(() -> {
                    host.startActivity(new Intent(host, MainActivity.class));
                    host.finish();
                }, START_DELAY_MS);
                break;
            case 1:
                // Taps count only while "blockScreenShotChange" is "1"; otherwise they do nothing.
                if (host.preferences.getString("blockScreenShotChange", "0").equals("1")) {
                    // Each tap below 30 adds one; once retryCount reaches 30, every further tap
                    // stores "0" under "blockScreenShot" and shows a toast, the count staying at
                    // 30.
                    if (host.retryCount == 30) {
                        host.preferencesEditor.putString("blockScreenShot", "0").apply();
                        Toast.makeText(host, "تم السماح بلقطات الشاشة", Toast.LENGTH_SHORT).show();
                    } else {
                        host.retryCount++;
                    }
                }
                break;
            default:
                v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
                try {
                    // The channel id comes from "linkyoutube" with "?sub_confirmation=1" appended;
                    // failure to open it is shown as a toast.
                    host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/channel/"
                            + host.preferences.getString("linkyoutube", "UC0000000000000000000000") + "?sub_confirmation=1")));
                } catch (Exception e) {
                    Toast.makeText(host, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
