/*
 * Wraps one SQLite database whose tables each hold blob records keyed by an autoincrement _id, and
 * tracks which table is current in tableName. open() must be called first: it gets the writable
 * database and creates the current table if it is missing. getTableState decides whether a name is
 * the current table, in a cached list, or in the database. That list is reloaded from
 * SQLITE_MASTER only while needsRefresh is set, and table creation and drops set it again. Insert,
 * update, query and delete all act on tableName.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

	public final class DbTableAdapter {
		private static final String ID_COLUMN = "_id";
		private static final String RECORD_COLUMN = "record";
		
		private static final String TAG = "DBAdapter";
		private static final int DB_VERSION = 1;
		public String tableName	 = "TestTable";
		/**
		 * Template for every table: the word titles is replaced by the wanted name before it runs,
		 * e.g. _abc gives create table if not exists _abc (...).
		 */
		private String createTableSql = "create table if not exists titles (_id integer primary key autoincrement, record blob not null);"; 
		/** dbAdapter自有属性 */
		private DbOpenHelper dbHelper = null;
		private SQLiteDatabase database = null;
		private final Context context;
		private boolean needsRefresh = true; /* 首个查询为最新，需刷新 */
		/**
		 * Only valid while needsRefresh is false; a stale list is cleared and reloaded by
		 * getTableState.
		 */
		private ArrayList<String> cachedTableNames = new ArrayList<String>(); /* 记录表名，配合使用 needsRefresh */
		private String lastTable = null;
		private final static int CURRENT_TABLE = 1;
		private final static int CACHED_TABLE = 2;
		private final static int EXISTS_IN_DB = 3;
		private final static int NOT_FOUND = 0;

		
		public DbTableAdapter(Context context, String dbName) {
			this.context = context;
			this.dbHelper = new DbOpenHelper(this.context,dbName);
		}
		
		/**
		 * The current name gives CURRENT_TABLE. Otherwise, with a stale cache it reloads all names
		 * and gives EXISTS_IN_DB if found. With a fresh cache it gives CACHED_TABLE if listed. Any
		 * other case gives NOT_FOUND.
		 */
		private int getTableState(String tableName){
			int returnValue = NOT_FOUND;
			ArrayList<String> temp = cachedTableNames;
			int count = 0;
			if(this.tableName == null || !this.tableName.equals(tableName)){
				if(needsRefresh){
					Cursor allTableCursor = queryTableNames();
					boolean tableExists = false;
					temp.clear();
					for(allTableCursor.moveToFirst();!allTableCursor.isAfterLast();allTableCursor.moveToNext()){
						/* Databases are just like java Collection. */
						String str = allTableCursor.getString(allTableCursor.getColumnIndex("name"));
						temp.add(str);
						if(str.equals(tableName)){
							tableExists = true;
						}
					}
					needsRefresh = false;
					if(tableExists){
						returnValue = EXISTS_IN_DB;
					}
					allTableCursor.close();
				}
				else{
					count = temp.size();
					for(int i = 0;i < count;i++){
						if(temp.get(i).equals(tableName)){
							returnValue = CACHED_TABLE;
							break;
						}
					}
				}
			}
			else{
				returnValue = CURRENT_TABLE;
			}

			return returnValue;
		}
		
		//---insert a record into the database---
		public long insertRecord(byte[] buf) 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put(RECORD_COLUMN, buf);
			// database.insert returns the new row id, or -1 on failure, and CacheStore passes this
			// on.
			return database.insert(tableName, null, initialValues);
		}
		
		//---opens the database---
		public DbTableAdapter open() throws SQLException 
		{
			database = dbHelper.getWritableDatabase();
			// If no name matches, this holds the sentinel or the last name seen. Either way it
			// differs from this.tableName, so the table is created below.
			String tableName = "TABLE_NOT_FOUND";
			Cursor allTableCursor = queryTableNames();
			for(allTableCursor.moveToFirst();!allTableCursor.isAfterLast();allTableCursor.moveToNext()){
				tableName = allTableCursor.getString(allTableCursor.getColumnIndex("name"));
				if(tableName.equals(this.tableName)){
					break;
				}
			}
			allTableCursor.close();
			/* default table */
			if(!tableName.equals(this.tableName)){	
				database.execSQL(createTableSql.replace("titles", this.tableName));
				needsRefresh = true;
			}
			return this;
		}

		//---select an opened table---
		public final void selectTable(String tableName) {
			// NOT_FOUND creates the table and marks the name cache stale; a table already known is
			// just made current.
			switch(getTableState(tableName)){
			case CURRENT_TABLE:
				break;
			case NOT_FOUND:
				database.execSQL(createTableSql.replace("titles", tableName));
				this.tableName = tableName;
				needsRefresh = true;
				break;
			case CACHED_TABLE:
			case EXISTS_IN_DB:
				this.tableName = tableName;
			}
		}
		
		//---deletes a particular record---
		public final boolean deleteRow(long rowIndex)
		{ 
			// Assumes ids run 1..count. Deletes the row, then shifts each later _id down by one;
			// e.g. deleting 2 of 4 rows moves ids 3,4 to 2,3. sqlite_sequence is then set to
			// count-1, so the next insert gets id count.
			long count  = queryAllRows().getCount();
			int success = database.delete(tableName, ID_COLUMN + "=" + rowIndex, null);
			
			for(long i = 1 + rowIndex;i < 1+count;i++){
				ContentValues cv = new ContentValues();
				cv.put(ID_COLUMN, i-1);
				database.update(tableName, cv, "_id=?", new String[]{String.valueOf(i)});
			}
			if(success > 0){
				ContentValues seq = new ContentValues();
				seq.put("seq", count - 1);
				database.update("sqlite_sequence", seq, "name=?", new String[]{tableName});
			}
			return success > 0;
		}
		
		//---retrieves a particular record---
		public final boolean updateRow(long rowIndex, byte[] buf) 
		{
			ContentValues args = new ContentValues();
			args.put(RECORD_COLUMN, buf);
			return database.update(tableName, args, ID_COLUMN + "=" + rowIndex, null) > 0;

		}

		public final Cursor queryRow(long rowIndex) throws SQLException 
		{
			// The cursor comes back already moved to its first row; CacheStore.readRecord still
			// calls moveToFirst to test whether a row exists.
			Cursor mCursor =database.query(
					true, tableName, new String[]{ID_COLUMN,RECORD_COLUMN},
					ID_COLUMN + "=" + rowIndex, null,
					null, null, null, null);
			if (mCursor != null) {
				mCursor.moveToFirst();
			}
			return mCursor;
		}

		//---closes the database---    
		public final void close() 
		{
			database.close();
		}

		/** 删除一张表，不开启、关闭数据库操作 */
		public final boolean dropTable(String tableName){
			boolean returnValue = true;
			try{
			// A NOT_FOUND name skips the SQL. Dropping the current table clears tableName, so row
			// methods have no table until selectTable. returnValue is never changed, so the result
			// is always true.
			switch(getTableState(tableName)){
			case NOT_FOUND: /* 数据表不存在，无需删除 */
				return returnValue;
			case CURRENT_TABLE: /* 当前表 */
				this.tableName = null;
				break;
			default: /* 存在于缓存或数据库的数据表 */
				break;
			}
			database.execSQL("DROP TABLE " + tableName);
			needsRefresh = true;
			}
			catch(SQLException e){
				e.printStackTrace();
			}
			
			return returnValue;
		}
		
		public final Cursor queryTableNames(){
			// Returns every table name, including sqlite_sequence, which SQLite creates for
			// AUTOINCREMENT tables.
			return database.query("SQLITE_MASTER", new String[]{"name"}, "type='table'", null, null, null, null);
		}
		/** 查询全部记录，注意关闭返回的Cursor */
		public final Cursor queryAllRows(){
			return database.query(tableName, new String[]{ID_COLUMN,RECORD_COLUMN}, null,
					null, null, null, null);
		}
	}
