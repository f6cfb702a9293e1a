/*
 * Supplies the SQLite helper for a named database at schema version 1. onCreate builds no tables,
 * so every table is made later by DbTableAdapter, and onUpgrade only drops a table named titles.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DbOpenHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;
	
	/**
	 * @param context 上下文
	 * @param name 数据库名
	 */
	public DbOpenHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}
	
	@Override 
	public final void onCreate(SQLiteDatabase database) {
	}

	@Override 
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DBAdapter", "Upgrading database from version " + oldVersion + 
				" to "+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS titles");
		onCreate(db);
	}

}
