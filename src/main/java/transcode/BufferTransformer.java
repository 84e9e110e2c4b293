/*
 * Transformer whose behavior depends on mode. Mode 0, used by the shared IDENTITY instance,
 * returns its input unchanged. Any other mode copies the bytes behind an image's source buffer
 * into a new ByteResource.
 */
package transcode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import options.TransformOptions;

import engine.Resource;

import resource.ByteResource;

import bytes.ByteBufferSlice;

import app.image.glide.ImageData;
import app.image.glide.ImageWrapper;

import util.CacheState;

public final class BufferTransformer implements ResourceTransformer {

    public static final BufferTransformer IDENTITY = new BufferTransformer(0);
    public final int mode;

    public BufferTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource viewData, TransformOptions options) {
        switch (mode) {
            case 0:
                return viewData;
            default:
                ByteBuffer b = ((ImageData) ((ImageWrapper) viewData.get()).state.data).source.buffer.asReadOnlyBuffer();
                AtomicReference bufferRef = CacheState.bufferRef;
                ByteBufferSlice bbs;
                if (!b.isReadOnly() && b.hasArray()) {
                    bbs = new ByteBufferSlice(b.array(), b.arrayOffset(), b.limit());
                } else {
                    bbs = null;
                }
                final byte bytes[];
                // The backing array is reused only when the slice spans it exactly, starting at
                // offset 0 and ending at the array's full length.
                if (bbs != null && bbs.offset == 0 && bbs.limit == ((byte[]) bbs.data).length) {
                    bytes = b.array();
                } else {
                    // Copies from position 0 up to the limit, so the result holds every byte of
                    // the view whatever its current position was. For example, a limit of 10 gives
                    // a 10-byte array.
                    ByteBuffer readOnly = b.asReadOnlyBuffer();
                    bytes = new byte[readOnly.limit()];
                    ((Buffer) readOnly).position(0);
                    readOnly.get(bytes);
                }
                return new ByteResource(bytes);
        }
    }
}
