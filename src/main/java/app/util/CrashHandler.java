/*
 * Process-wide uncaught exception handler. register installs the lazily created singleton as the
 * default handler; any uncaught exception then prints its trace, closes the app's activities
 * through ActivityStack and ends the process with status 0.
 */
package app.util;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }

        return instance;
    }

    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();

        ActivityStack.exitApp(true);

        System.exit(0);
    }
}
