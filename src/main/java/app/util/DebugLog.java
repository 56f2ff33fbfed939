package app.util;

import android.util.Log;

/**
 * Debug logging to logcat, on only while AppFlags.DEBUG_MODE is set.
 */
public class DebugLog {

    private static final String TAG = "diary";

    public static boolean isEnabled() {
        return AppFlags.DEBUG_MODE;
    }

    public static void log(String msg) {
        logTagged(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logTagged(String tag, Object msg) {
        logTagged(tag, String.valueOf(msg));
    }
}
