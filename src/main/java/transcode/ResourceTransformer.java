package transcode;

import options.TransformOptions;

import engine.Resource;

/**
 * Implementations may return null, as ResourceTranscoderFactory does for null input.
 */
public interface ResourceTransformer {
    /**
     * @return the transformed resource, or null
     */
    Resource transform(Resource toTransform, TransformOptions options);
}
