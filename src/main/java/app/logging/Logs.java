/*
 * Static facade for logging. Each call is delegated to the LogTree held in tree, which starts as a
 * DebugLogTree and can be swapped with setTree. Planted loggers, tags and cleared trees belong to
 * whichever tree is current at that moment, so a later setTree does not carry them over to the new
 * tree.
 */
package app.logging;

public final class Logs {

    /**
     * These values match android.util.Log's VERBOSE to ASSERT levels, so LogcatWriter can hand
     * them to Log.println unchanged.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    public static LogTree tree = new DebugLogTree();

    public static void setTree(LogTree newTree) {
        tree = newTree;
    }

    public static LogTree tag(String tag) {
        return tree.tag(tag);
    }

    public static void verbose(String message, Object... args) {
        tree.verbose(message, args);
    }

    public static void message(String message) {
        tree.message(message);
    }

    public static void info(String message, Object... args) {
        tree.info(message, args);
    }

    public static void debug(String message, Object... args) {
        tree.debug(message, args);
    }

    public static void exception(Throwable t, String message, Object... args) {
        tree.exception(t, message, args);
    }

    public static void dumpObject(Object obj) {
        tree.dumpObject(obj);
    }

    public static void error(String message, Object... args) {
        // Errors are routed through exception with a null throwable rather than through the tree's
        // error method.
        tree.exception(null, message, args);
    }

    public static void plant(Logger logger) {
        tree.plant(logger);
    }

    public static void setTag(String tag) {
        tree.setTag(tag);
    }

    public static void warn(String message, Object... args) {
        tree.warn(message, args);
    }

    public static void wtf(String message, Object... args) {
        tree.wtf(message, args);
    }

    public static void clearTrees() {
        tree.clearTrees();
    }

    public static void log(int level, String tag, String message, Throwable t) {
        tree.log(level, tag, message, t);
    }

}
