/*
 * Wraps SqliteHelper so that each call opens the database, runs its statement inside a transaction
 * and closes it again; no connection is kept between calls.
 */
package com.dalbelia.bankcard.lisence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class SqliteHelperUtils {
	private SqliteHelper helper = null;

	public SqliteHelperUtils(Context context, String name, int version) {
		if (helper == null) {
			helper = new SqliteHelper(this,context, name, version);
		}
	}

	/**
	 * Runs sqls in one transaction. When paramList is given, entry k binds to sqls[k], so the
	 * number of statements run equals the size of paramList. Any failure rolls back the whole
	 * batch.
	 */
	public boolean executeBatch(String[] sqls, List<Object[]> paramList) {
		if (sqls == null || sqls.length <= 0)
			return true;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			if (!db.isReadOnly()) {
				db.beginTransaction();
				try {
					if (paramList == null || paramList.size() <= 0) {
						for (String sql : sqls) {
							if (sql != null) {
								db.execSQL(sql);
							}
						}
					} else {
						int index = 0;
						for (Object[] os : paramList) {
							if (os != null && os.length > 0) {
								db.execSQL(sqls[index++], os);
							} else {
								db.execSQL(sqls[index++]);
							}
						}

					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					// a failed statement leaves the transaction unmarked, so it is rolled back
				} finally {
					if (db != null) {
						db.endTransaction();
						db.close();
					}
				}
			}
		}
		// only an empty batch reports true
		return false;
	}
	
	/**
	 * Returns true only when the statement ran and the transaction was marked successful. A closed
	 * or read-only database, or an SQL error, returns false with nothing committed.
	 */
	public boolean executeData(String sql,Object[] params){
		boolean flag = false;
		
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			if (db != null && db.isOpen()) {
				if (!db.isReadOnly()) {
					if (params != null && params.length > 0) {
						db.execSQL(sql, params);
					} else {
						db.execSQL(sql);
					}
					flag = true;
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return flag;
		
	}
	/**
	 * Returns wt_content from the last row of the result. It returns "" when there are no rows,
	 * when sql is null or when the query fails, and null when that column holds NULL. params must
	 * be a String[] at runtime because of the cast.
	 */
	public String queryData(String sql, Object[] params){
		
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		String content = "";
		if(db!=null && db.isOpen()){
			if(sql!=null){
				db.beginTransaction();
				try {
					if (params != null && params.length > 0) {
						cursor = db.rawQuery(sql, (String[])params);
					} else {
						cursor = db.rawQuery(sql, null);
					}
					db.setTransactionSuccessful();
					if(cursor.getCount()>0){
						while(cursor.moveToNext()){
							content = cursor.getString(cursor.getColumnIndex("wt_content"));
						}
					}else if(cursor.getCount()==0){
						// The finally block still ends the transaction and closes the cursor and
						// the database on this return.
						return "";
					}
					
				} catch (Exception e) {
					System.out.println("异常");
				}finally {
					if (db != null) {
						db.endTransaction();
					}
					if (cursor != null) {
						cursor.close();
					}
					db.close();
				}
			}
			
		}
		return content;
	}
	
}
