package utils;

/** Builds prefs keys and file names from a number. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String keyFor(int id, String prefix) {
        return prefix + id;
    }

    /** prefix + n + suffix, e.g. build(3, "cours", ".html") = "cours3.html" (Activity_ViewCours). */
    public static String build(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    /** Appends sep and name to sb and returns the whole text. */
    public static String append(String sep, String name, StringBuilder sb) {
        return sb.append(sep).append(name).toString();
    }
}
