/*
 * Each level method passes its priority to prepareLog, which picks the one-shot tag set by tag()
 * or else the default tag, formats the message and hands it to log. log builds the final text,
 * prints it to logcat and then offers it to a snapshot of the planted loggers. plant, clearTrees,
 * tag, setTag and the tag lookup lock on this object, but the loggers run outside the lock.
 */
package app.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The default tree behind Logs: every call goes to logcat through android.util.Log and to each
 * planted Logger that accepts its level and tag. Messages with args are formatted with
 * String.format; a Throwable's stack trace is appended to its message.
 */
public class DebugLogTree implements LogTree {
    private static final String DEFAULT_TAG = "Diary";

    private final List<Logger> loggers = new ArrayList<>();
    /**
     * setTag(null) brings this back to "Diary".
     */
    private String defaultTag = DEFAULT_TAG;
    /**
     * Set by tag(String) for the next call only.
     */
    private String nextTag;

    @Override
    public synchronized void plant(Logger tree) {
        if (tree != null) {
            loggers.add(tree);
        }
    }

    @Override
    public synchronized void clearTrees() {
        loggers.clear();
    }

    @Override
    public synchronized LogTree tag(String tag) {
        // Returns this for chaining, as in tag("Net").debug(...); the next level call on any
        // thread uses and clears it.
        nextTag = tag;
        return this;
    }

    @Override
    public synchronized void setTag(String tag) {
        defaultTag = tag == null ? DEFAULT_TAG : tag;
    }

    @Override
    public void verbose(String message, Object... args) {
        prepareLog(Log.VERBOSE, null, message, args);
    }

    @Override
    public void message(String message) {
        // No args are passed, so a "%" in the message is printed as is.
        prepareLog(Log.DEBUG, null, message);
    }

    @Override
    public void warn(String message, Object... args) {
        prepareLog(Log.WARN, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        prepareLog(Log.ASSERT, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        prepareLog(Log.INFO, null, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        prepareLog(Log.DEBUG, null, message, args);
    }

    @Override
    public void exception(Throwable t, String message, Object... args) {
        prepareLog(Log.ERROR, t, message, args);
    }

    @Override
    public void dumpObject(Object obj) {
        // A null obj is logged as the text "null".
        prepareLog(Log.DEBUG, null, String.valueOf(obj));
    }

    @Override
    public void error(String message, Object... args) {
        prepareLog(Log.ERROR, null, message, args);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        // A throwable with no message logs just its stack trace; with neither, an empty line goes
        // to logcat.
        if (message == null || message.isEmpty()) {
            message = t == null ? "" : Log.getStackTraceString(t);
        } else if (t != null) {
            message = message + "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, message);
        List<Logger> planted;
        synchronized (this) {
            // Copying under the lock lets a logger plant or clear trees while the loop runs
            // without a ConcurrentModificationException.
            planted = new ArrayList<>(loggers);
        }
        for (Logger logger : planted) {
            if (logger.isLoggable(priority, tag)) {
                logger.log(priority, tag, message);
            }
        }
    }

    private void prepareLog(int priority, Throwable t, String message, Object... args) {
        String tag;
        synchronized (this) {
            tag = nextTag != null ? nextTag : defaultTag;
            // Cleared under the same lock that read it, so a tag set by tag() serves exactly one
            // call.
            nextTag = null;
        }
        // Without args the message is not formatted, so a stray "%" cannot throw; with args, a bad
        // format string throws IllegalFormatException to the caller.
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        log(priority, tag, message, t);
    }
}
