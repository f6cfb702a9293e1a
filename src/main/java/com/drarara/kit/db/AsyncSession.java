/*
 * Wraps a DaoSession with a single daemon worker thread. runInTx queues the work, and the worker
 * later runs it through the session's own transaction, reporting runtime failures rather than
 * letting them escape the task.
 */
package com.drarara.kit.db;

import com.drarara.kit.manager.CrashLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Queues work on the kit's database for one background thread; each piece runs in its own
 * transaction, in the order it was queued.
 */
public class AsyncSession {
    private final DaoSession session;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ycore-db-async");
            // Daemon, so the worker thread does not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    AsyncSession(DaoSession session) {
        this.session = session;
    }

    public void runInTx(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    session.runInTx(runnable);
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught here. DaoSession has already rolled that
                    // work back, and the next queued piece still runs on the same thread.
                    CrashLogger.reportException(e);
                }
            }
        });
    }
}
