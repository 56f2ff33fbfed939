/*
 * Runs tasks on one shared fixed pool sized to the processor count, reached through getInstance. A
 * task the pool rejects, as after shutdown, gets its own new thread instead.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    public final ExecutorService executor;

    public static final int LIMIT = 5;

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable runnable) {

        try {

            executor.execute(runnable);

        } catch (RejectedExecutionException ex) {
            ex.printStackTrace();
            new Thread(runnable).start();
        }

    }

    public TaskExecutor() {
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    public void shutdown() {
        executor.shutdown();
        try {
            // Blocks the caller for up to ten minutes while queued and running tasks finish.
            executor.awaitTermination(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static final class InstanceHolder {
        /**
         * Created when the holder class is first initialized, which the first getInstance call
         * triggers.
         */
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }

    }
}
