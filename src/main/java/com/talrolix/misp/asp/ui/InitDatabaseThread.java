package com.talrolix.misp.asp.ui;

import android.content.Context;

import com.talrolix.misp.asp.dao.DatabaseHelper;

/**
 * 在后台线程中把随包的基础数据库从 assets 拷到数据库目录。
 */
public class InitDatabaseThread extends Thread {
	private final Context context;
	private final String databaseFile;

	public InitDatabaseThread(Context context, String databaseFile) {
		this.context = context.getApplicationContext();
		this.databaseFile = databaseFile;
	}

	@Override
	public void run() {
		DatabaseHelper.copyDatabase(databaseFile, context);
	}
}
