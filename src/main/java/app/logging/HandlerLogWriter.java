/*
 * Moves log writing off the caller's thread. write posts each message to a Handler.
 * FileLogHandler, running on that handler's Looper, appends the text to CSV files in one
 * directory. Files are named logs_0.csv, logs_1.csv and so on. The last one is reused until it
 * reaches maxBytes, and then the next free index is started.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HandlerLogWriter implements LogWriter {
    public final Handler handler;

    public HandlerLogWriter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void write(int priority, String tag, String message) {
        // Priority becomes the Message's what and the text becomes its obj, which handleMessage
        // casts back to String; the tag is not carried.
        handler.sendMessage(handler.obtainMessage(priority, message));
    }


    public static class FileLogHandler extends Handler {
        public final int maxBytes;
        public final String logDir;

        public FileLogHandler(Looper looper, String logDir, int maxBytes) {
            super(looper);
            this.logDir = logDir;
            this.maxBytes = maxBytes;
        }

        private void append(FileWriter writer, String message) throws IOException {
            writer.append(message);
        }

        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            FileWriter fileWriter = null;
            // The file is chosen before writing, so one message can push a file past maxBytes; the
            // next message then moves on to a new file.
            File logFile = nextLogFile(logDir, "logs");
            try {
                fileWriter = new FileWriter(logFile, true);
                append(fileWriter, message);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException ex) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException ignored) {

                    }
                }
            }
        }

        private File nextLogFile(String logFileDir, String baseName) {
            File logCacheDir = new File(logFileDir);
            if (!logCacheDir.exists()) {
                logCacheDir.mkdirs();
            }
            int index = 0;
            File logFile = null, logLastFile = null;
            // Trace with logs_0 and logs_1 present: the loop stops at logs_2 with logLastFile set
            // to logs_1. It returns logs_1 if that file is shorter than maxBytes, else logs_2.
            do {
                if (logFile != null) {
                    logLastFile = logFile;
                }
                logFile = new File(logCacheDir, String.format("%s_%s.csv", baseName, index));
                index++;
            } while (logFile.exists());
            if (logLastFile != null) {//last existing log file
                if (logLastFile.length() < maxBytes) {//current log file not reached its limit.
                    return logLastFile;
                } else {
                    return logFile;//return the next unused log file.
                }
            } else {//no existing log files
                return logFile;
            }

        }
    }
}
