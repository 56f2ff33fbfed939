/*
 * Logging front end. Loggers are planted into a tree, which offers per-level methods with format
 * arguments, tagging, exception and object dumps, and a raw log call taking a priority, tag,
 * message and throwable.
 */
package app.logging;

public interface LogTree {
    void plant(Logger tree);

    void clearTrees();

    LogTree tag(String tag);

    void setTag(String tag);

    void verbose(String message, Object... args);

    void message(String message);

    void warn(String message, Object... args);

    void wtf(String message, Object... args);

    void info(String message, Object... args);

    void debug(String message, Object... args);

    void exception(Throwable t, String message, Object... args);

    void dumpObject(Object obj);

    void error(String message, Object... args);

    void log(int priority, String tag, String message, Throwable t);
}
