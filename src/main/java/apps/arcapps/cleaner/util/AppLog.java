/*
 * Thin wrappers over Android Log at verbose, info, debug and error levels; String.valueOf turns a
 * null message into the text "null".
 */
package apps.arcapps.cleaner.util;

import android.util.Log;

public final class AppLog {
    private AppLog() {
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
