/*
 * Defines the schema of the license database: two tables, each with an autoincrement _id and a
 * TEXT wt_content column, created when the database is first opened.
 */
package com.dalbelia.bankcard.lisence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SqliteHelper extends SQLiteOpenHelper{
	final SqliteHelperUtils owner;
	
	public SqliteHelper(SqliteHelperUtils ow,Context context, String name, int version) {
		super(context, name, null, version);
		this.owner=ow;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("Create table IF NOT EXISTS "+"wt_lsc"+"( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)");
		db.execSQL("Create table IF NOT EXISTS "+"old_lsc"+"( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)");
		System.out.println("创建表");
	}

	/**
	 * Nothing is migrated, so a version bump leaves the existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("更新了");
	}
	
	
}
