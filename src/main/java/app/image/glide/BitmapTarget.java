/*
 * A load target that asks for the image at its original size and stores the delivered bitmap. It
 * then posts itself to a Handler as message 1 at a preset uptime, so the bitmap is picked up on
 * the handler's thread at that moment. Clearing drops the stored bitmap; the other lifecycle and
 * failure callbacks do nothing.
 */
package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import util.Dimensions;

public final class BitmapTarget implements targets.LoadTarget {
    public final Handler handler;
    public requests.LoadRequest request;
    public final int frameIndex;
    public final int overrideHeight;
    public final int overrideWidth;
    public Bitmap resource;
    public final long uptimeMillis;

    public BitmapTarget(Handler handler, int frameIndex, long uptimeMillis) {
        // Both sizes are Integer.MIN_VALUE, the value the error text calls Target#SIZE_ORIGINAL,
        // so this throws only if isValidSize rejects that marker.
        if (!Dimensions.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        this.overrideWidth = Integer.MIN_VALUE;
        this.overrideHeight = Integer.MIN_VALUE;
        this.handler = handler;
        this.frameIndex = frameIndex;
        this.uptimeMillis = uptimeMillis;
    }
    @Override
    public final void getSize(requests.SizeCallback callback) {
        int width = this.overrideWidth;
        int height = this.overrideHeight;
        // The size is reported at once, so the load never waits for a layout pass.
        callback.onSizeReady(width, height);
    }
    @Override
    public final void onLoadStarted(Drawable drawable) {
    }
    @Override
    public final void onResourceReady(Object object) {
        Bitmap bitmap = (Bitmap)object;
        this.resource = bitmap;
        Handler handler = this.handler;
        // The target itself is the message object, so the receiver reads resource and frameIndex
        // from it. sendMessageAtTime uses the uptimeMillis clock, and a time already past is
        // delivered as soon as possible.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.uptimeMillis);
    }
    @Override
    public final void removeCallback(requests.SizeCallback callback) {
    }
    @Override
    public final void onLoadFailed(Drawable drawable) {
    }
    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Dropping the reference means a receiver that handles the message after clearing finds a
        // null bitmap.
        this.resource = null;
    }
    @Override
    public final void setRequest(requests.LoadRequest request) {
        this.request = request;
    }
    @Override
    public final requests.LoadRequest getRequest() {
        return this.request;
    }
    @Override
    public final void onDestroy() {
    }
    @Override
    public final void onStart() {
    }
    @Override
    public final void onStop() {
    }
}
