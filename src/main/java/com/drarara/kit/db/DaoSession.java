/*
 * Holds the database and runs work inside a transaction on the caller's thread. It also hands out
 * one shared AsyncSession, which queues work to run the same way later.
 */
package com.drarara.kit.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs work on the kit's database inside one transaction.
 */
public class DaoSession {
    private final SQLiteDatabase database;
    private AsyncSession asyncSession;

    public DaoSession(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Runs the work now, on the calling thread, and commits it unless it throws.
     */
    public void runInTx(Runnable runnable) {
        database.beginTransaction();
        try {
            runnable.run();
            // Reached only if run returns normally; if it throws, endTransaction rolls the work
            // back and the exception propagates to the caller.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A session whose work runs later, in order, on one background thread.
     */
    public synchronized AsyncSession startAsyncSession() {
        // Created lazily under the lock, so concurrent callers share one AsyncSession and
        // therefore one worker thread.
        if (asyncSession == null) {
            asyncSession = new AsyncSession(this);
        }
        return asyncSession;
    }
}
