/*
 * Logger that treats every level and tag as loggable and passes each message to one LogSink; with
 * no argument, it takes LogFactory's sink.
 */
package app.logging;

public class LoggerImpl implements Logger {
    public final LogSink sink;

    public LoggerImpl() {
        this.sink = LogFactory.getInstance().getSink();
    }

    public LoggerImpl(LogSink sink) {
        this.sink = sink;
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }

    @Override
    public void log(int level, String tag, String message) {
        sink.write(level, tag, message);
    }
}
