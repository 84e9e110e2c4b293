package strings;

/**
 * Version A's file-name and key builders (also named utils.FileNameUtils; the same job as version
 * B's t6_2.i/t6_2.h).
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** prefix + n + suffix, e.g. build(3, "cours", ".html") = "cours3.html". */
    public static String build(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }

    /** Appends sep and name to sb and returns the whole text. */
    public static String append(String sep, String name, StringBuilder sb) {
        return sb.append(sep).append(name).toString();
    }

    /** key + n, e.g. keyFor(4, "url_Q_") = "url_Q_4". */
    public static String keyFor(int n, String key) {
        return key + n;
    }
}
