/*
 * Looks up countries in table T_COUNTRY of "misp_top_job.db", the same file name that
 * AccountInfoDao opens. It can list every country or map a code to a name and back. Each method
 * closes its cursor in finally, and it catches exceptions by printing the stack trace. As a
 * result, a failed query gives a partial or empty list, or null, instead of throwing.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talrolix.misp.asp.po.CountryPo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class      : CountryDesDao
 * Function	  :	国家的所有查询
 *
 */
public class CountryDesDao extends SQLiteOpenHelper{
	private static CountryDesDao dao;
	
	/**
	 * The file name and version are fixed only here. The public constructor can still build
	 * separate instances with other values.
	 */
	public static CountryDesDao getInstance(Context context){
		if (dao == null) {
			String  DATABASE = "misp_top_job.db";
			int version = 1;
			dao = new CountryDesDao(context, DATABASE, null, version);
		}
		
		return dao;
	}

	public CountryDesDao(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Empty, so T_COUNTRY must already be present in the database file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * 获取所有的国家信息
	 * @return 所有国家信息的po
	 */
	public List<CountryPo> findAllCountry(){
		List<CountryPo> list = new ArrayList<CountryPo>();
		String sql = "select * from T_COUNTRY";
		// Declared outside try so the finally block can close it even when rawQuery or a row read
		// throws.
		Cursor cursor = null; 
		try {
			cursor = getWritableDatabase().rawQuery(sql, null);
		
			if(cursor != null){
				while (cursor.moveToNext()) {
					String countryCode = cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"));
					
					String countryName = cursor.getString(cursor.getColumnIndex("COUNTRY_NAME"));
					String briefNmae = cursor.getString(cursor.getColumnIndex("BRIEF_NAME"));
					CountryPo countryPo = new CountryPo(countryCode, countryName, briefNmae);
					
					list.add(countryPo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return list;
	}

	
	/**
	 * 通过国家code得到国家描述
	 * @param code 国家code
	 * @return 国家描述
	 */
	public String findCountryNameByCode(String code, Context context){
		String countryDes = null;
		// A null or empty code skips the query and returns null. Otherwise moveToFirst reads only
		// the first matching row, and null is also returned when nothing matches.
		if(!TextUtils.isEmpty(code)){
			String sql = "select COUNTRY_NAME from T_COUNTRY where COUNTRY_CODE" + " = ?";
			Cursor cursor = null; 
			try {
				cursor = getWritableDatabase().rawQuery(sql, new String[]{code});
				if(cursor != null && cursor.moveToFirst()){
					countryDes = cursor.getString(cursor.getColumnIndex("COUNTRY_NAME"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return countryDes;
	}
	/**
	 * 通过国家描述得到国家code
	 * @param name 国家描述
	 * @return 国家code
	 */
	public String findCountryCodeByName(String name, Context context){
		String countryCode = null;
		// Reverse of findCountryNameByCode with the same rules: null or empty input, or no match,
		// gives null. If two rows share a name, the first row's code wins.
		if(!TextUtils.isEmpty(name)){
			String sql = "select COUNTRY_CODE from T_COUNTRY where COUNTRY_NAME" + " = ?";
			Cursor cursor = null; 
			try {
				cursor = getWritableDatabase().rawQuery(sql, new String[]{name});
				if(cursor != null && cursor.moveToFirst()){
					countryCode = cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}
		
		return countryCode;
	}
}
