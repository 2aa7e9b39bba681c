/*
 * One shared cached pool: idle threads are reused, otherwise each task gets a new thread.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    /** Runs the scans and cleans off the main thread. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
