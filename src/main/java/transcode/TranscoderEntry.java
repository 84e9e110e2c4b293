/*
 * Fixed record that pairs a source class and a result class with the transformer that converts
 * between them; TranscoderRegistry matches lookups against these records.
 */
package transcode;

public final class TranscoderEntry {
    public final Class<?> sourceClass;
    public final Class<?> resultClass;
    public final ResourceTransformer transcoder;

    public TranscoderEntry(Class sourceClass, Class resultClass, ResourceTransformer transcoder) {
        this.sourceClass = sourceClass;
        this.resultClass = resultClass;
        this.transcoder = transcoder;
    }
}
