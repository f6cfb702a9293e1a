/*
 * Reads bank codes, account types, area names, card limits and bank areas from the SQLite file
 * "misp_top_job.db" through one shared helper instance. onCreate and onUpgrade do nothing, so
 * every table queried here must already exist in that file when it is opened. Each query method
 * runs rawQuery, walks the cursor row by row and maps columns by name into a PO, a list or a
 * string. When no row matches, the list methods return an empty list and the single-value methods
 * return a default, never null.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.po.AccountType;
import com.talrolix.misp.asp.po.BankCode;
import com.talrolix.misp.asp.po.UlArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Class      :  AccountInfoDao
 * Function	  :	 账户信息dao层
 *
 */
public class AccountInfoDao extends SQLiteOpenHelper{

	/**
	 * Lazily created shared instance. The first getInstance call builds it from that context, and
	 * later calls return the same object whatever context they pass.
	 */
	private static AccountInfoDao dao;
	private static String ACCOUNT_DB_NAME = "misp_top_job.db";
	/**
	 * Passed to SQLiteOpenHelper as the schema version. Because onUpgrade is empty, raising it
	 * runs no migration step.
	 */
	private static int ACCOUNT_DB_VERSION = 1;

	// 账户的单例模式
	public static AccountInfoDao getInstance(Context context) {
		if (dao == null) {
			dao = new AccountInfoDao(context);
		}
		return dao;
	}

	// 构造函数
	private AccountInfoDao(Context context) {
		super(context, ACCOUNT_DB_NAME , null,ACCOUNT_DB_VERSION);
	}

	/**
	 * Empty: no table is created here, so the queries below depend on the tables being shipped
	 * inside the database file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	/**
	 * 获取银行列表
	 * 若参数coreBankId为空字符串或者空则取所有的BankCode，否者取参数coreBankId对应code的bankCode ,可以根据code关联总行
	 * @param coreBankId
	 * @return
	 */
	public List<BankCode> getBankList(String coreBankId) {		
		List<BankCode> list = new ArrayList<BankCode>();
		String sql = "select * from T_SC_BANK t ";		
		Cursor cursor = null;
		// Both null and "" select every bank row. For example, getBankList("") returns all rows,
		// while getBankList("01") returns only rows whose UL_BANK_CODE is "01".
		if(coreBankId == null || coreBankId.equals("")) {
			cursor = getWritableDatabase().rawQuery(sql, null);
		} else {
			// The code is bound to the ? placeholder as an argument instead of being pasted into
			// the SQL text.
			sql = sql + " where UL_BANK_CODE = ?";
			cursor = getWritableDatabase().rawQuery(sql, new String[]{coreBankId});		
		}

		if(cursor != null) {
			// Each row becomes one BankCode, with the start and end points read as ints.
			while(cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("CODE"));
				String description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));	
				String ulBankCode = cursor.getString(cursor.getColumnIndex("UL_BANK_CODE"));	
				int startPoint = cursor.getInt(cursor.getColumnIndex("START_POINT"));	
				int endPoint = cursor.getInt(cursor.getColumnIndex("END_POINT"));
				BankCode po = new BankCode(code, description, startPoint, endPoint, ulBankCode);				
				list.add(po);
			}
		}
		LogUtil.info(getClass(), " list.size () is "+ list.size());		
		return list;
	}
	
	/**
	 * 获取所有的银行列表
	 * 
	 * @return
	 */
	public List<BankCode> getAllBankList() {		
		List<BankCode> list = new ArrayList<BankCode>();
		String sql = "select * from T_SC_BANK t ";		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);

		if(cursor != null) {
			while(cursor.moveToNext()) {
				// Unlike getBankList, UL_BANK_CODE is used both as the code and as the ul bank
				// code, and the start/end points are fixed at 0, so callers of this method get no
				// range data.
				String code = cursor.getString(cursor.getColumnIndex("UL_BANK_CODE"));
				String description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));					
				BankCode po = new BankCode(code, description, 0, 0, code);				
				list.add(po);
			}
		}
		LogUtil.info(getClass(), " list.size () is "+ list.size());		
		return list;
	}
	
	/**
	 * 银行账户类型列表
	 * @return
	 */
	public List<AccountType> getAccountTypeList() {		
		List<AccountType> list = new ArrayList<AccountType>();
		// Rows are sorted by code in ascending order, so the returned list keeps that order.
		String sql = "select * from t_sc_account_type  t order by t.code asc";		
		Cursor cursor = getWritableDatabase().rawQuery(sql, null);

		if(cursor != null) {
			while(cursor.moveToNext()) {
				String code = cursor.getString(cursor.getColumnIndex("CODE"));
				String description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));
				String ulAccountType = cursor.getString(cursor.getColumnIndex("UL_ACCOUNT_TYPE"));	
				AccountType po = new AccountType(code, description, ulAccountType);				
				list.add(po);
			}
		}
		LogUtil.info(getClass(), " list.size () is "+ list.size());		
		return list;
	}
	
	/**
	 * 获取地区
	 * @param areaId AREA_ID
	 * @return
	 */
	public UlArea getUlArea(String areaId) {
		LogUtil.info(getClass(), " areaId is "+ areaId);
		// Starts as an empty UlArea, so a missing area yields an object with unset fields rather
		// than null.
		UlArea ulArea = new UlArea();
		String sql = "select * from ul_t_pay_area where area_id =?";
				
		// Appending "" turns a null areaId into the text "null" before binding, so null is never
		// passed as a bind argument.
		Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{areaId + ""});

		if(cursor != null) {
			// Each matching row overwrites the fields, so with several rows the last one's name
			// and parent id are returned.
			while(cursor.moveToNext()) {
				LogUtil.info(getClass(), "cursor "+ cursor);
				// Only logs the column names; the mapping below does not depend on this loop.
				for(String key :cursor.getColumnNames()) {
					LogUtil.info(getClass(), " key is "+ key);
				}
				String areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));	
				String parentId =cursor.getString(cursor.getColumnIndex("PARENT_ID"));

				ulArea.setAreaName(areaName);
				ulArea.setParentId(parentId);				
			}
		}
		return ulArea;
	}
	
	/**
	 * 获取银行卡限额
	 * @param accountType 账户类型
	 * @param coreBankCode 银行代码
	 * @return
	 */
	public String getLimitAmount(String accountType, String coreBankCode) {
		// Stays "" when no row matches; with several matches the last row's LIMIT_AMOUNT is kept.
		String limitAmount ="";
		LogUtil.info(getClass(), " coreBankCode is "+ coreBankCode +"  accountType is " +accountType);
		String sql = "select * from T_BANK_CARD_LIMIT where BANK_CODE = ? and ACCOUNT_TYPE = ?";
				
		// Bank code comes first and account type second, matching the order of the two
		// placeholders in the SQL.
		Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{coreBankCode , accountType});

		if(cursor != null) {
			while(cursor.moveToNext()) {
				LogUtil.info(getClass(), "cursor "+ cursor);
				for(String key :cursor.getColumnNames()) {
					LogUtil.info(getClass(), " key is "+ key);
				}				
				limitAmount =cursor.getString(cursor.getColumnIndex("LIMIT_AMOUNT"));
			}
		}
		LogUtil.info(getClass(), " limitAmount is "+ limitAmount);
		return limitAmount;
	}
	
	
	/**
	 * 获取开户地点
	 * @param areaId AREA_ID
	 * @return 银行地区
	 */
	public String getBankArea(String areaId) {
		// Returned unchanged as "" when the area id matches no row.
		String bankArea = "";
		LogUtil.info(getClass(), " areaId is "+ areaId);
		String sql = "select * from UL_T_PAY_AREA where AREA_ID = ?";
				
		// Queries the same table as getUlArea but reads BANK_AREA, and the id is bound as given.
		Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{areaId});

		if(cursor != null) {
			while(cursor.moveToNext()) {
				LogUtil.info(getClass(), "cursor "+ cursor);
				for(String key :cursor.getColumnNames()) {
					LogUtil.info(getClass(), " key is "+ key);
				}
				// Overwritten on each row, so the last matching row decides the result.
				bankArea = cursor.getString(cursor.getColumnIndex("BANK_AREA"));				
			}
		}
		LogUtil.info(getClass(), " bankArea is "+ bankArea);
		return bankArea;
	}
}
