/*
 * Looks up the license row for one device id in an SQLite file and returns five fields in a fixed
 * order: serial number, CD key, type, due date and sum. Type, due date and sum are run through
 * decodeBase64StringWithSecretKey, keyed by the last character of the device id. An empty, null or
 * literal "null" value becomes "". DBaseClose releases the database and cursor whether or not a
 * row was found.
 */
package com.kernal.bankcard.lisence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbelia.bankcard.lisence.DalbeliaAuthOperateTools;

import java.io.File;

public class AuthFileReadDB {

	/**
	 * Returns null when the file is missing or no row has this devid; otherwise it returns a
	 * five-element array with no null entries.
	 */
	public static String[] getInformationStringsByDB(String dataBasePath,String devIDString) 
	{
		String[] informationStrings = null;
		
		SQLiteDatabase dataBase = null;
		Cursor cursor = null;

		File file = new File(dataBasePath);
		boolean isFileExists = file.exists();

		if (isFileExists) 
		{
			informationStrings = new String[5];

			// This line is only reached when the file exists, so it opens that file as it is.
			dataBase = SQLiteDatabase.openOrCreateDatabase(file, null);

			String searchSQL = "select * from AuthFileTable where devid = ?;";

			cursor = dataBase.rawQuery(searchSQL, new String[] { String.valueOf(devIDString) });
			// If several rows share the devid, only the first one the cursor returns is read.
			if (cursor.moveToFirst()) 
			{
				String serialnumber = cursor.getString(cursor
						.getColumnIndex("serialnumber"));
				String cdkey = cursor.getString(cursor.getColumnIndex("cdkey"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String duedate = cursor.getString(cursor.getColumnIndex("duedate"));
				String sum = cursor.getString(cursor.getColumnIndex("sum"));

				if (serialnumber != null && !serialnumber.equals("") && !serialnumber.equals("null")) 
				{
					informationStrings[0] = serialnumber;
				} else {
					informationStrings[0] = "";
				}

				if (cdkey != null && !cdkey.equals("") && !cdkey.equals("null")) 
				{
					informationStrings[1] = cdkey;
				} else {
					informationStrings[1] = "";
				}

				if (type != null && !type.equals("") && !type.equals("null")) 
				{
					// The key is one character: for devIDString "ABC123" it is "3". The same key
					// is used for all three decoded fields.
					informationStrings[2] = DalbeliaAuthOperateTools.decodeBase64StringWithSecretKey(String
							.valueOf(devIDString.charAt(devIDString.length() - 1)),type);
				} else 
				{
					informationStrings[2] = "";
				}

				if (duedate != null && !duedate.equals("") && !duedate.equals("null")) 
				{
					informationStrings[3] = DalbeliaAuthOperateTools.decodeBase64StringWithSecretKey(String
							.valueOf(devIDString.charAt(devIDString.length() - 1)),duedate);
				} else {
					informationStrings[3] = "";
				}

				if (sum != null && !sum.equals("") && !sum.equals("null")) 
				{
					informationStrings[4] = DalbeliaAuthOperateTools.decodeBase64StringWithSecretKey(String
							.valueOf(devIDString.charAt(devIDString.length() - 1)),sum);
				} else {
					informationStrings[4] = "";
				}
				
				DBaseClose(dataBase,cursor);
			} 
			else 
			{
				informationStrings = null;
				
				DBaseClose(dataBase,cursor);
			}
		}

		return informationStrings;
	}
	
	/**
	 * Either argument may be null. The database is closed before the cursor.
	 */
	public static void DBaseClose(SQLiteDatabase db,Cursor cur)
	{
		if (db != null) 
		{
			db.close();
		}
		
		if (cur != null) 
		{
			cur.close();
		}
	}

}
