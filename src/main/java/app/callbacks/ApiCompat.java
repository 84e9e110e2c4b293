/*
 * Static one-line wrappers around Android platform calls for bitmap decoding options, broadcast
 * receiver registration, audio focus requests and canvas clipping. Each method acts only on the
 * object passed in, holds no state, and the methods can be called in any order.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class ApiCompat {
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static Intent registerReceiverExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // RECEIVER_EXPORTED lets the receiver get broadcasts from other apps. The return value is
        // whatever registerReceiver returns, a matching sticky broadcast or null.
        return context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // The builder starts with transient focus gain; nothing is built here.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // Removes the rectangle from the current clip, so later drawing skips that area.
        canvas.clipOutRect(rectF);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
