/*
 * DAO for a fixed database file at version 1, set up with an empty class list and shared through
 * getInstance.
 */
package com.talrolix.android.sqlite.dao;

import android.content.Context;

/**
 * SDK本身使用的dao。
 */

public class SystemDao extends AbstractDao {
    private static SystemDao meapDao;
    private static String databaseName = "meapsdk.db";
    private static int version = 1;
    private static Class<? extends Po>[] classes = new Class[]{};

    /**
     * The first call creates the instance; later calls return that same instance and ignore their
     * context.
     */
    public static SystemDao getInstance(Context c) {
        if (meapDao == null)
            meapDao = new SystemDao(c);
        return meapDao;
    }

    public SystemDao(Context c) {
        super(c, databaseName, version, classes);
    }
}
