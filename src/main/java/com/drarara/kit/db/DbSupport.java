/*
 * Helpers shared by the table classes. Writes go through save and deleteById on the database taken
 * from DatabaseManager, and reads convert cursor columns back, each looked up by column name.
 */
package com.drarara.kit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.drarara.kit.exception.AppException;
import com.drarara.kit.manager.DatabaseManager;

import java.util.Date;

/**
 * Shared reading and writing of the kit's tables: enums are stored by name, dates as milliseconds,
 * booleans as 0/1.
 */
class DbSupport {

    static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Writes the row under its id, replacing the row with that id, or as a new row when the id is
     * null; returns the row id.
     */
    static long save(String table, Long id, ContentValues values) {
        if (id != null) {
            // With an id, the replace conflict rule overwrites the existing row that has this _id;
            // without one, SQLite assigns a new id.
            values.put("_id", id);
        }
        try {
            return db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            // SQLException is rethrown as AppException carrying the table name; other exceptions
            // pass through unchanged.
            throw new AppException("保存数据失败: " + table, e);
        }
    }

    static void deleteById(String table, Long id) {
        // A null id deletes nothing, so beans that were never stored are skipped without error.
        if (id != null) {
            db().delete(table, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }

    static Long time(Date date) {
        return date == null ? null : date.getTime();
    }

    static String string(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent; the
        // same holds for every reader below.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    static Long longOrNull(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // Checks isNull first, so a stored NULL comes back as null rather than as a number.
        return c.isNull(index) ? null : c.getLong(index);
    }

    static long longValue(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    static boolean bool(Cursor c, String column) {
        // Any nonzero stored value reads as true.
        return c.getInt(c.getColumnIndexOrThrow(column)) != 0;
    }

    static Date date(Cursor c, String column) {
        Long time = longOrNull(c, column);
        return time == null ? null : new Date(time);
    }

    static <E extends Enum<E>> E enumValue(Cursor c, String column, Class<E> type) {
        String name = string(c, column);
        // A null column gives null, while a name that is not a constant of the enum makes
        // Enum.valueOf throw IllegalArgumentException.
        return name == null ? null : Enum.valueOf(type, name);
    }
}
