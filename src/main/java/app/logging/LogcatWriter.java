/*
 * Writes each message straight to Android logcat at its own priority and tag.
 */
package app.logging;

import android.util.Log;

public class LogcatWriter implements LogWriter {
    @Override
    public void write(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
