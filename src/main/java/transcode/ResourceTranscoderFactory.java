/*
 * Wraps decoded resources together with the app's Resources in a ResourceWrapper, passing null
 * through as null. It also builds ResourceDrawableDecoder instances that share
 * ResourceFactory.INSTANCE and the same Resources. The type passed to build is not used.
 */
package transcode;

import android.content.res.Resources;

import options.TransformOptions;

import engine.Resource;

import loader.ResourceDecoder;
import loader.ResourceDrawableDecoder;
import loader.ResourceFactory;
import loader.ResourceTranscoder;
import loader.ResourceType;

import resource.ResourceWrapper;

public final class ResourceTranscoderFactory implements ResourceTransformer, ResourceTranscoder {
    public final Resources resources;

    public ResourceTranscoderFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final Resource transform(Resource resource, TransformOptions options) {
        if (resource == null) {
            return null;
        }
        return new ResourceWrapper(this.resources, resource);
    }

    @Override
    public final ResourceDecoder build(ResourceType dataClass) {
        ResourceFactory bitmapPool = ResourceFactory.INSTANCE;
        Resources resources = this.resources;
        return new ResourceDrawableDecoder(resources, bitmapPool);
    }
}
