/*
 * Output target given a priority, tag and message to write.
 */
package app.logging;

public interface LogWriter {
    void write(int priority, String tag, String message);
}
