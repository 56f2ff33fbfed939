/*
 * Logger that accepts every priority and tag and forwards each message unchanged to the one
 * LogSink it holds.
 */
package app.logging;

public class DefaultLogger implements Logger {
    public final LogSink logSink;

    public DefaultLogger() {
        // The sink is read from LogFactory once, at construction, and kept for the logger's
        // lifetime.
        this.logSink = LogFactory.getInstance().getSink();
    }

    public DefaultLogger(LogSink logSink) {
        this.logSink = logSink;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        logSink.write(priority, tag, message);
    }
}
