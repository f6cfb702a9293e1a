package com.talrolix.misp.asp.db;

import android.content.Context;

/**
 * The customer database under a second name: callers get the one DatabaseManager.
 */
public class DbManager {

	public static DatabaseManager getInstance(Context context) {
		return DatabaseManager.getInstance(context);
	}
}
