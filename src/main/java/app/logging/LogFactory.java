package app.logging;

/**
 * Hands out the one LogSink that DefaultLogger and LoggerImpl write to when none is given: logcat,
 * through LogcatWriter.
 */
public class LogFactory {
    private static final LogFactory INSTANCE = new LogFactory();

    private final LogSink sink;

    private LogFactory() {
        LogWriter writer = new LogcatWriter();
        sink = writer::write;
    }

    public static LogFactory getInstance() {
        return INSTANCE;
    }

    public LogSink getSink() {
        return sink;
    }
}
