/*
 * A process-wide singleton that stores byte records in SQLite tables through CacheStore. Tables
 * for a cache id are named from an underscore, the id and a suffix: _anysignMemcache for data and
 * _success_tag for a flag holding "1". Most methods open a fresh CacheStore, read or write, and
 * close it. writeBytes and writeRecord can instead reuse the store left open by an earlier call,
 * so an open call must come before any call passing false. The store field is shared by every
 * method.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.Context;

public final class MemCache {

	private final static String MEMCACHE_TAG = "_anysignMemcache";
	private final static String SUCCESS_TAG = "_success_tag";
	private final static int DEFAULT_VERSION = 1;
	
	private static MemCache instance = null;
	private CacheStore store = null;
	private Context context = null;
	
	private MemCache(Context caller){
		
		context = caller;
	}
	
	/**
	 * The first caller's Context is kept for the life of the instance; later Context arguments are
	 * ignored.
	 */
	public static MemCache getInstance(Context caller){
		
		if(instance == null){
			instance = new MemCache(caller);
		}
		return instance;
	}
	
	
	private byte[] readFirstRecord(String tableName){
		
		// Record 1 is the row with _id 1. The result is null when that row is absent; opening
		// creates the table if it does not exist.
		store = CacheStore.open(tableName,context,true);
		byte[] returnValue = store.readRecord(1);
		
		/* no exception */
		store.close();
		return returnValue;
	}
	
	
	private byte[][] readTableRecords(String tableName){
		// With usePrefix false the name is used as given, e.g. a name returned by listTables.
		store = CacheStore.open(tableName,context,false);
		byte[][] returnValue = store.readAllRecords();
		/* no exception */
		store.close();
		return returnValue;
	}
	
	/**
	 * True only when the flag row exists and is not "1"; a missing flag returns false.
	 */
	private boolean isNotMarkedSuccess(String tableName){
		store = CacheStore.open(tableName + SUCCESS_TAG, context, true);
		byte[] flag = store.readRecord(1);
		store.close();
		
		if(flag != null){
			String value = new String(flag);
			return !value.equals("1");
		}
		else{
			return false;
		}
	}
	
	private byte[] readRecord(String tableName,int recordIndex){
		store = CacheStore.open(tableName,context,true);
		byte[] returnValue = store.readRecord(recordIndex);
		/* no exception */
		store.close();
		
		return returnValue;
	}
	/**
	 * 删除名称中包含指定缓存ID的全部数据表
	 * @param memCacheId 缓存ID
	 * @return 成功返回0，否则返回31000904
	 */
	public final int verifyEntries(String memCacheId){
		// Error code kept for any failure, including an exception from listing or dropping.
		int returnValue = 31000904;
		boolean ret = true;
		try {
			String[] tableNames= CacheStore.listTables(context);
			
			for(String table : tableNames){
				// contains matches substrings, so each table with the id anywhere in its name is
				// dropped, covering both the data and the success table of that id.
				if(table.contains(memCacheId)){
					store = CacheStore.open(table, context, false);
					// tableExists drops the table just opened. Because && short-circuits, once ret
					// is false no later matching table is dropped.
					ret	= ret && store.tableExists();
					store.close();
				}
			}
			
			returnValue = (ret)?0:31000904;
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = 31000904;
		}
		
		return returnValue;
	}
	/**
	 * 删除指定缓存ID的缓存表及其成功标志表
	 * @param memCacheId 缓存ID
	 * @param forSign
	 * @param closeTable 是否关闭数据库
	 * @return 成功返回0，否则返回31000904
	 */
	public final int checkStatus(String memCacheId, boolean forSign, boolean closeTable){
		int returnValue = 0;
			
		try {
			boolean hasSuccess = false;
			// Opening creates the data table if absent, and tableExists then drops it. The success
			// table is dropped through the same store, and only when the first drop returned true.
			store = CacheStore.open(memCacheId + MEMCACHE_TAG, context, true);
			hasSuccess = store.tableExists() && store.dropTable(memCacheId + SUCCESS_TAG, true);
			if(closeTable){
				store.close();
			}
			returnValue = hasSuccess ? 0:31000904;
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = 31000904;
		}
		return returnValue;
	}
	
	/**
	 * 将指定缓存ID标记为成功（写入"1"）
	 * @param memCacheId 缓存ID
	 * @param success
	 * @param closeTable
	 * @param closeCursor
	 * @return 是否写入成功
	 */
	public final boolean markSuccess(String memCacheId, boolean success, boolean closeTable, boolean closeCursor){
		boolean ret = false;
		String currTable = memCacheId + SUCCESS_TAG;
		byte[] flag = "1".getBytes();
			
		// Row 1 of _<id>_success_tag is inserted when missing and overwritten otherwise; an insert
		// counts as success when it returns a row id above 0.
		store = CacheStore.open(currTable, context, true);
		byte[] flag2 = store.readRecord(1);
		if(flag2 == null){
			ret = store.insertRecord(flag,0,flag.length) > 0;
		}
		else{
			ret = store.updateRecord(1,flag,0,flag.length);
		}
		
		store.close();
		
		return ret;
	}
	
	/**
	 * 在指定的表中写入第一条记录，已存在时覆盖
	 * @param memCacheId 表名
	 * @param data 本次获取的二进制数据
	 * @param insert 是否重新打开数据表，否则在当前打开的数据库中切换表
	 * @param closeTable 是否关闭数据库
	 * @return 是否写入成功
	 */
	public final boolean writeRecord(String memCacheId, byte[] data, boolean insert, boolean closeTable){
		boolean ret = false;

		byte[] flag = null;
		if(insert){
			// When insert is false, store must already be open; setTableName then switches it to
			// _<id>, creating that table if needed.
			store = CacheStore.open(memCacheId,context,true);
		}
		else{
			/** 指定另外一张表 */
			store.setTableName(memCacheId,true);
		}
		
		// Only row 1 is checked: an absent row is inserted, and a present row is overwritten with
		// data.
		flag = store.readRecord(1);
		if(flag == null){
			ret = store.insertRecord(data,0,data.length) > 0;
		}
		else{
			ret = store.updateRecord(1,data,0,data.length);
		}
		if(closeTable){
			store.close();
		}
		
		return ret;
	}
	
	/**
	 * 先写入长度记录，再写入数据记录
	 * @param memCacheId 缓存ID
	 * @param recordLength 记录长度
	 * @param data 写入的内容
	 * @param selCacheTable
	 * @param isCommit
	 * @return Boolean值 是否成功保存缓存
	 */
	public final boolean saveSizedRecord(String memCacheId, int recordLength, byte[] data, boolean selCacheTable, boolean isCommit){
		boolean ret = false;
		
		int len = recordLength;
		String memcacheTable = memCacheId+MEMCACHE_TAG;
		byte[] recordBytes = new byte[]{(byte)len,(byte)(len>>4)};
		// Writes a length record and then the data record into _<id>_anysignMemcache. The store
		// must already be open, and the data record is skipped if the first insert fails.
		if(-1 != writeBytes(memcacheTable,recordBytes,false,false)){
			if(-1 != writeBytes(memcacheTable,data,false,false)){
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 写入一条记录到缓存
	 * @param memTabel
	 * @param data
	 * @param checkTable
	 * @return
	 */
	public final long writeBytes(String memTabel, byte[] data, boolean checkTable, boolean closeTable){
		long ret = -1;
			
		if(checkTable){
			store = CacheStore.open(memTabel,context,true);
		}
		else{
			// setTableName always adds the underscore, e.g. id s1 with the suffix becomes
			// _s1_anysignMemcache, matching the name readMemcacheRecords opens.
			store.setTableName(memTabel,true);
		}
		
		// Returns the new row id, or -1 when the insert fails.
		ret = store.insertRecord(data,0,data.length);
		if(closeTable){
			store.close();
		}
		
		return ret;
	}
	/**
	 * 从指定缓存ID的表中，读一组记录
	 * @param memCacheId
	 * @return byte[][] 全部MemCache数据
	 */
	public final byte[][] readMemcacheRecords(String memCacheId){
		
		// Records come back in cursor order. The result is null when the table is empty, and a new
		// id yields null because opening creates an empty table.
		store = CacheStore.open(memCacheId + MEMCACHE_TAG,context,true);
		byte[][] returnValue = store.readAllRecords();
		/* no exception */
		store.close();
		
		return returnValue;
	}
	
	/**
	 * 判断指定的表是否存在
	 * @param tableName
	 * @return 
	 */
	public final boolean containsTable(String tableName){
		
		boolean returnValue = false;
		// Compares exact stored names, so prefixed names such as _s1_anysignMemcache must be
		// passed in full.
		String[] temp = CacheStore.listTables(context);
		/* exception not catched */
		for(String str:temp){
			if(str.equals(tableName)){
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}
	/**
	 * 从指定的表中读全部记录
	 * @param tableName
	 * @return
	 */
	public final byte[][] readRecords(String tableName){
		
		// Unlike readTableRecords, this adds the underscore prefix to tableName.
		store = CacheStore.open(tableName,context,true);
		byte[][] returnValue = store.readAllRecords();
		store.close();
		return returnValue;
	}
	
}
