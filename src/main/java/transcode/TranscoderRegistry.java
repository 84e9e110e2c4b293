/*
 * Keeps an ordered list of conversion entries and answers which transformer, or which result
 * types, can turn a decoded class into a requested class. Both lookups are synchronized on the
 * registry and first check whether the decoded class already fits the target.
 */
package transcode;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.DataTranscoder;

import encoding.EncodeCallback;

public final class TranscoderRegistry implements DataTranscoder {
    public final ArrayList transcoders;

    /**
     * Both branches create an empty list, so the argument makes no difference.
     */
    public TranscoderRegistry(int a) {
        switch (a) {
            case 1:
                this.transcoders = new ArrayList<>();
                break;
            default:
                this.transcoders = new ArrayList<>();
                break;
        }
    }

    public TranscoderRegistry(ArrayList transcoders) {
        this.transcoders = transcoders;
    }

    public synchronized ResourceTransformer getTranscoder(Class decodedClass,
                                                          Class toClass) {
        // When the decoded class already fits the target, the shared identity transformer is
        // returned. Otherwise the first entry in list order wins whose source accepts the decoded
        // class and whose result fits the target, so earlier registrations take priority.
        if (toClass.isAssignableFrom(decodedClass)) {
            return BufferTransformer.IDENTITY;
        }
        Iterator iterator = this.transcoders.iterator();
        while (iterator.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) iterator.next();
            if (entry.sourceClass.isAssignableFrom(decodedClass) && toClass.isAssignableFrom(entry.resultClass)) {
                return entry.transcoder;
            }
        }
        // Finding no match raises an error instead of returning null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass + " to " + toClass);
    }

    public synchronized ArrayList getTranscodeTypes(Class dataClass,
                                                    Class transcodedClass) {
        List<Class> transcodeTypes;
        transcodeTypes = new ArrayList<>();
        // A direct fit yields only the target class, and the entries are not consulted.
        if (transcodedClass.isAssignableFrom(dataClass)) {
            transcodeTypes.add(transcodedClass);
            return (ArrayList) transcodeTypes;
        }
        Iterator iterator = this.transcoders.iterator();
        while (iterator.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) iterator.next();
            // Duplicate result classes are skipped, so each class appears once, in the order first
            // seen.
            if (entry.sourceClass.isAssignableFrom(dataClass) && transcodedClass.isAssignableFrom(entry.resultClass) && !transcodeTypes.contains(entry.resultClass)) {
                transcodeTypes.add(entry.resultClass);
            }
        }
        return (ArrayList) transcodeTypes;
    }

    @Override
    public Object visit(EncodeCallback event, Object value, Object arg) {
        Void arg2 = (Void) arg;
        // Records the event and value as an immutable pair in the same list. The third argument is
        // not used, and the method always returns null.
        AbstractMap.SimpleImmutableEntry entry = new AbstractMap.SimpleImmutableEntry<>(event, value);
        this.transcoders.add(entry);
        return null;
    }
}
