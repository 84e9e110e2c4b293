package utils;

/** Builds per-quiz prefs keys: the prefix followed by the id. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String keyFor(int id, String prefix) {
        return prefix + id;
    }
}
