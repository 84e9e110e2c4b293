/*
 * MediaPlayer video-size listener that forwards the player and the new width and height to a
 * method of its stored view. Mode 0 calls B6.a and any other mode calls v8_2.c.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.B6;
import com.inmobi.media.v8_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int mode;
    public final View view;

    public VideoSizeListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (mode) {
            case 0:
                // The view must be a B6 for mode 0 and a v8_2 otherwise, or the cast throws
                // ClassCastException on the first size change.
                B6.a((B6) this.view, mediaPlayer, width, height);
                break;
            default:
                v8_2.c((v8_2) this.view, mediaPlayer, width, height);
                break;
        }
    }
}
