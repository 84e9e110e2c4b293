/*
 * Applies a bitmap transformation to an animated frame drawable. It runs the wrapped transform on
 * the frame loader's first frame and gives both the transform and its result to the frame loader;
 * the drawable resource passed in is returned unchanged. Equality, hash code and the disk cache
 * key all come from the wrapped transform, so two wrappers around equal transforms count as the
 * same.
 */
package app.image.glide;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import transforms.ResourceTransform;

import resources.LoadedResource;

public final class BitmapTransformWrapper implements ResourceTransform {
    public final ResourceTransform wrapped;
    public BitmapTransformWrapper(ResourceTransform wrapped) {
        // A null transform is rejected here, so the delegating equals, hashCode and cache-key
        // methods can rely on wrapped being set.
        util.Checks.checkNotNull(wrapped, "Argument must not be null");
        this.wrapped = wrapped;
    }
    @Override
    public final LoadedResource transform(com.bumptech.glide.e_2 glideContext, LoadedResource resource, int width, int height) {
        FrameDrawable wrapper = (FrameDrawable)resource.get();
        pools.BitmapStore bitmapPool = com.bumptech.glide.b_2.a(glideContext).a;
        Bitmap sourceBitmap = ((FrameLoader) wrapper.state.frameLoader).firstFrame;
        // The first frame is wrapped as a pooled resource so the wrapped transform can take its
        // usual bitmap input and the bitmap pool of this context.
        bitmaps.PooledBitmapResource bitmapResource = new bitmaps.PooledBitmapResource(sourceBitmap, bitmapPool);
        ResourceTransform wrapped = this.wrapped;
        LoadedResource transformed = wrapped.transform(glideContext, bitmapResource, width, height);
        // release the temporary wrapper when the transform produced a different resource
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.release();
        }
        Bitmap bitmap = (Bitmap)transformed.get();
        ((FrameLoader) wrapper.state.frameLoader).setTransform(wrapped, bitmap);
        return resource;
    }
    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        wrapped.updateDiskCacheKey(digest);
    }
    @Override
    public final boolean equals(Object o) {
        if (o instanceof BitmapTransformWrapper) {
            BitmapTransformWrapper other = (BitmapTransformWrapper)o;
            return wrapped.equals(other.wrapped);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        return wrapped.hashCode();
    }
}
