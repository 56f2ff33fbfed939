package app.logging;

/**
 * Target that log messages are handed to.
 */
public interface Logger {
    /**
     * Both implementations shown here return true for every input.
     */
    boolean isLoggable(int level, String tag);

    /**
     * log a message with level.
     */
    void log(int level, String tag, String message);
}
