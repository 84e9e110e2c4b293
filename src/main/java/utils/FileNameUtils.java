package utils;

/** Builds file paths. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** Appends sep and name to sb and returns the whole text. */
    public static String append(String sep, String name, StringBuilder sb) {
        // sb is changed in place. The returned text also includes whatever sb already held.
        return sb.append(sep).append(name).toString();
    }
}
