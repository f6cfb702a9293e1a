/*
 * Implements every ISqlDao operation on one writable SQLiteDatabase, which the constructor opens
 * through SQLiteDatabaseHelper using the given Po classes. SQLBeanHelper supplies table names, key
 * field values and key column names. SQLCrudHelper turns objects into ContentValues and cursors
 * into object lists. Apart from the constructor and insertOpenTransaction, each method catches its
 * own exceptions and prints them, so a failure shows up only as null, false or no effect.
 * insertOrUpdate is built from getByPk and insert, and insertOpenTransaction runs insertOrUpdate
 * inside one transaction.
 */
package com.talrolix.android.sqlite.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrolix.android.sqlite.helper.SQLBeanHelper;
import com.talrolix.android.sqlite.helper.SQLCrudHelper;
import com.talrolix.android.sqlite.helper.SQLiteDatabaseHelper;
import com.talrolix.android.util.screen.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 此类是数据库操作的基类，一般的数据库操作都写在这里
 *
 */
public abstract class AbstractDao implements ISqlDao {
    protected SQLiteDatabase sqLiteDatabase;
    private String tag = AbstractDao.class.getSimpleName();

    /**
     * 打开数据库
     *
     * @param c
     * @param databaseName
     * @param version
     * @param list
     */
    public AbstractDao(Context c, String databaseName, int version, Class<? extends Po>[] list) {
        // The database opens eagerly here, and this call has no catch, so a failure to open
        // reaches the caller instead of being printed as in the other methods.
        SQLiteDatabaseHelper helper = new SQLiteDatabaseHelper(c, databaseName, version, list);
        sqLiteDatabase = helper.getWritableDatabase();
    }

    @Override
    public <T extends Po> List<T> findBySqlDistinct(Class<T> c, String[] columns, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Passing true as the first argument makes this a DISTINCT query; the later null
            // arguments leave out grouping, having, ordering and limit.
            cursor = sqLiteDatabase.query(true, SQLBeanHelper.getTableName(c), columns, selection, selectionArgs, null, null, null, null, null);
            // The list is built before finally closes the cursor, so all row mapping must finish
            // inside this call.
            return SQLCrudHelper.getListByCursor(cursor, c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public <T extends Po> boolean clearTable(Class<T> c) {
        try {
            // A null where clause deletes every row, but the table itself stays.
            sqLiteDatabase.delete(SQLBeanHelper.getTableName(c), null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public <T extends Po> boolean insert(T t) {
        try {
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so that
            // result is checked here.
            return sqLiteDatabase.insert(SQLBeanHelper.getTableName(t), null, SQLCrudHelper.getContentValues(t)) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs insertOrUpdate for every element inside one transaction. The loop carries on after a
     * false result, but one false leaves the transaction unmarked, so endTransaction rolls back
     * every row. An empty list begins and ends a transaction that does nothing.
     */
    public <T extends Po> void insertOpenTransaction(List<T> list) {

        boolean isOk = true;
        sqLiteDatabase.beginTransaction();
        for (T t : list) {
            if (!insertOrUpdate(t)) {
                isOk = false;
            }
        }

        if (isOk) {

            // Only a successful mark before endTransaction commits the work; without it everything
            // since beginTransaction is discarded.
            sqLiteDatabase.setTransactionSuccessful();
        } else {
            LogUtil.error(tag, "事务执行失败!");
        }
        sqLiteDatabase.endTransaction();
    }

    /**
     * Looks the key up with getByPk, then updates the row matching the key column or else inserts.
     * Example: an object with key 7 and a stored row 7 runs an update with WHERE key column = '7'
     * and returns true if at least one row changed. A null key makes getByPk return null, because
     * it catches its own exception, so such an object goes to insert.
     */
    public <T extends Po> boolean insertOrUpdate(T t) {
        try {
            Object pkValue = SQLBeanHelper.getFieldValue(t, t.getPK());
            Po dbPo = getByPk(t.getClass(), pkValue);
            boolean ok;
            if (dbPo != null) {
                // The key is bound as its toString text, matching how getByPk looks it up.
                ok = sqLiteDatabase.update(SQLBeanHelper.getTableName(t), SQLCrudHelper.getContentValues(t), SQLBeanHelper.getPKInTable(t) + " = ?", new String[]{pkValue.toString()}) > 0;
            } else {
                ok = insert(t);
            }

            // True means the row was actually updated or inserted.
            return ok;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public <T extends Po> boolean remove(T t) {
        try {
            // Two names are used: the field name from getPK reads the value from the object, and
            // the column name from getPKInTable goes into the SQL.
            String pkName = SQLBeanHelper.getPKInTable(t);
            Object pkValue = SQLBeanHelper.getFieldValue(t, t.getPK());

            if (pkValue == null) {
                throw new RuntimeException("主键值为空");
            }

            String sql = "delete from " + SQLBeanHelper.getTableName(t) + " where " + pkName + " = ?";
            Object[] sqlValue = new Object[]{pkValue};
            // execSQL returns no row count, so true means only that the statement ran, even if no
            // row matched.
            sqLiteDatabase.execSQL(sql, sqlValue);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public <T extends Po> boolean remove(Class<T> clazz, String where, Object[] selections) {
        try {
            // The where text is appended as given, and its ? placeholders are bound from
            // selections. An empty where leaves the statement ending in "where", which fails and
            // gives false.
            String sql = "delete from " + SQLBeanHelper.getTableName(clazz) + " where " + where;
            sqLiteDatabase.execSQL(sql, selections);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public <T extends Po> List<T> getList(Class<T> c) {
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT").append(" ").append("*").append(" ");
            sql.append("FROM").append(" ").append(SQLBeanHelper.getTableName(c));
            cursor = sqLiteDatabase.rawQuery(sql.toString(), null);
            return SQLCrudHelper.getListByCursor(cursor, c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public <T extends Po> Integer getCount(Class<T> c) {
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT").append(" ").append("COUNT(*)").append(" ");
            sql.append("FROM").append(" ").append(SQLBeanHelper.getTableName(c));
            cursor = sqLiteDatabase.rawQuery(sql.toString(), null);
            // COUNT(*) always yields exactly one row, so column 0 of the first row holds the
            // count.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public <T extends Po> Integer getCountBySql(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {

            cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
            // The caller's SQL must put the count in the first column of the first row. If no row
            // comes back, getInt throws and the method returns null.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public <T extends Po> T getByPk(Class<T> c, Object pkValue) {
        Cursor cursor = null;
        try {
            // This exception is caught a few lines below, so a null key returns null, the same as
            // when no row matches.
            if (pkValue == null) {
                throw new RuntimeException("主键值为空");
            }

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT").append(" ").append("*").append(" ");
            sql.append("FROM").append(" ").append(SQLBeanHelper.getTableName(c)).append(" ");
            sql.append("WHERE").append(" ");
            sql.append(SQLBeanHelper.getPKInTable(c)).append(" = ?");
            String[] selectionArgs = new String[1];
            selectionArgs[0] = pkValue.toString();
            cursor = sqLiteDatabase.rawQuery(sql.toString(), selectionArgs);
            List<T> list = SQLCrudHelper.getListByCursor(cursor, c);
            // If several rows share the key, the first row from the cursor is returned.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    public <T extends Po> void update(T t) {
        try {
            Object pkValue = SQLBeanHelper.getFieldValue(t, t.getPK());
            if (pkValue == null) {
                throw new Exception("主键值为空");
            }
            // The number of changed rows is ignored, so an update that matches no row passes
            // silently.
            sqLiteDatabase.update(SQLBeanHelper.getTableName(t), SQLCrudHelper.getContentValues(t), SQLBeanHelper.getPKInTable(t) + " = ?", new String[]{pkValue.toString()});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends Po> void update(T t, String[] fieldNames) {
        try {
            // The keys of this map go into the SQL as column names, and its values are bound as
            // parameters.
            Map<String, Object> map = SQLCrudHelper.getAttributeValue(t, fieldNames);
            StringBuffer sb = new StringBuffer("UPDATE").append(" ");
            sb.append(SQLBeanHelper.getTableName(t)).append(" ").append("SET").append(" ");
            if (map != null && map.size() > 0) {
                // One slot beyond the map size is kept for the key, which is bound to the final ?.
                // Example: two fields fill slots 0 and 1, and the key goes into slot 2.
                Object[] sqlValue = new Object[map.size() + 1];
                int i = 0;

                Set<String> sets = map.keySet();
                Iterator<String> iterator = sets.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = map.get(key);
                    sb.append(key).append(" = ?,");
                    sqlValue[i] = value;
                    i++;
                }

                Object pkValue = SQLBeanHelper.getFieldValue(t, t.getPK());

                // This check runs after the SET text is built but before execSQL, so a null key
                // runs nothing.
                if (pkValue == null) {
                    throw new RuntimeException("主键值为空");
                }
                sqlValue[i] = pkValue;

                // Removes the comma left after the last "column = ?" pair, so the WHERE clause can
                // follow.
                sb.deleteCharAt(sb.toString().lastIndexOf(','));
                sb.append(" ").append("where").append(" ");
                sb.append(SQLBeanHelper.getPKInTable(t).toString()).append(" = ?");

                sqLiteDatabase.execSQL(sb.toString(), sqlValue);
            } else {
                LogUtil.info(tag, "no field to update!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends Po> List<T> findBySql(Class<T> clazz, String whereSql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT").append(" ").append("*").append(" ");
            sql.append("FROM").append(" ").append(SQLBeanHelper.getTableName(clazz)).append(" ");
            sql.append("WHERE").append(" ");
            // whereSql is appended after WHERE as given, and selectionArgs fill its placeholders.
            sql.append(whereSql);
            cursor = sqLiteDatabase.rawQuery(sql.toString(), selectionArgs);
            List<T> list = SQLCrudHelper.getListByCursor(cursor, clazz);

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    @Override
    public <T extends Po> List<T> findListBySql(Class<T> clazz, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // The caller provides the whole query; its result rows are mapped to clazz the same
            // way as in the other list methods.
            cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);

            return SQLCrudHelper.getListByCursor(cursor, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 由SQL语句得到CURSOR，由调用方负责关闭。
     *
     * @param sql
     * @param selectionArgs
     * @return Cursor
     */
    public Cursor findBySql(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // No finally block closes this cursor, because the caller uses it after return. If
            // rawQuery throws, null is returned.
            cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public <T extends Po> Integer getDistinctCountByColumn(Class<T> c, String columnName) {
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            // columnName is joined into the SQL text, so it must be a real column name, not a
            // value. Example: values a, a, b and NULL give 2, since COUNT(DISTINCT) skips NULLs.
            sql.append("SELECT").append(" ").append("COUNT(distinct " + columnName + ")").append(" ");
            sql.append("FROM").append(" ").append(SQLBeanHelper.getTableName(c));
            cursor = sqLiteDatabase.rawQuery(sql.toString(), null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
