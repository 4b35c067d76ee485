/*
 * Lazily creates one shared cached thread pool and hands tasks to it; its threads are daemons, so
 * they do not hold the process open.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one background thread pool.
 */
public final class ThreadPoolManager {

    /**
     * Volatile, so a thread that sees a non-null value in the first check also sees the fully
     * built instance.
     */
    private static volatile ThreadPoolManager instance;

    /**
     * A cached pool starts a new thread whenever no idle one is free, so the number of threads
     * grows with the number of concurrent tasks.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "app-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        // The second null check inside the lock stops two racing threads from each building an
        // instance.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /** Runs the task on a pool thread. */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
