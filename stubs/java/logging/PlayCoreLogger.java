// Stand-in for Play Core's internal logger: formats and logs under the "PlayCore" tag.
package logging;

import android.util.Log;

import java.util.Locale;

public final class PlayCoreLogger {
    public final Object tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String fmt, Object[] args) {
        String message = args != null && args.length > 0 ? String.format(Locale.US, fmt, args) : fmt;
        return tag + " : " + message;
    }

    public final void info(String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format((String) tag, fmt, args));
        }
    }
}
