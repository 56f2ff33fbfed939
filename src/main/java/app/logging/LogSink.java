/*
 * Destination that receives a leveled, tagged log line for output.
 */
package app.logging;

public interface LogSink {
    void write(int level, String tag, String message);
}
