/*
 * Derives the schema from the PO classes passed in, with SQLProduceHelper producing the DDL.
 * Upgrading discards all data: every listed table is dropped and then recreated.
 */
package com.talrolix.android.sqlite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrolix.android.sqlite.dao.Po;

/**
 * 打开数据库: 创建时为每个PO类建表,升级时删除这些表后重建
 */
public class SQLiteDatabaseHelper extends SQLiteOpenHelper {

	private final Class<? extends Po>[] poClasses;

	public SQLiteDatabaseHelper(Context context, String databaseName, int version, Class<? extends Po>[] poClasses) {
		super(context, databaseName, null, version);
		this.poClasses = poClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (poClasses == null) {
			return;
		}
		for (Class<? extends Po> poClass : poClasses) {
			try {
				// Wraps any failure with the class name, so the error shows which PO could not be
				// created.
				db.execSQL(SQLProduceHelper.createTable(poClass));
			} catch (Exception e) {
				throw new IllegalStateException("建表失败: " + poClass.getName(), e);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (poClasses != null) {
			for (Class<? extends Po> poClass : poClasses) {
				db.execSQL(SQLProduceHelper.dropTable(poClass));
			}
		}
		// Recreation reuses onCreate, so both paths build identical tables from the current PO
		// list.
		onCreate(db);
	}
}
