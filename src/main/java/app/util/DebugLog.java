/*
 * Every call ends in logTagged(String, String), which reads AppFlags.isDebug at each call and
 * writes at debug level, so turning the flag on or off takes effect at once.
 */
package app.util;

import android.util.Log;

/**
 * Debug logging to logcat, on only while AppFlags.isDebug is set (HttpManager.setDebug).
 */
public class DebugLog {

    private static final String TAG = "diary";

    public static boolean isEnabled() {
        return AppFlags.isDebug;
    }

    public static void log(String msg) {
        logTagged(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        if (isEnabled()) {
            // String.valueOf turns a null msg into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logTagged(String tag, Object msg) {
        logTagged(tag, String.valueOf(msg));
    }
}
