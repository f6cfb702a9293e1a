package cn.org.bjca.anysign.android.api.cache;

import android.content.Context;
import android.database.Cursor;

public final class CacheStore {

	/* 对1到多张数据表的操作，DbTableAdapter */
	private DbTableAdapter adapter = null;
	private String tableName = null;
	private String keyName = null;
	/* 表名前缀 */
	private final static String PREFIX = "_";
	private Context context = null;

	/**
	 * 打开缓存。创建DB Adapter对象，设置属性值后打开数据库（必须关闭）
	 * @param keyName 表名
	 * @param context 上下文对象
	 * @param usePrefix 是否在表名前加下划线前缀
	 * @return CacheStore
	 */
	public final static CacheStore open(String keyName,Context context,boolean usePrefix){
		/* 必须用open方法，保证打开数据库 */
		CacheStore store = new CacheStore();
		// Every store uses the same database file, so all tables share it.
		store.adapter 	= new DbTableAdapter(context,"BJCADB");
		if(usePrefix){
			store.tableName	= PREFIX + keyName;
		}
		else{	
			store.tableName	= keyName;
		}
		store.context	= context;
		// The adapter creates this table on open if it does not exist yet.
		store.adapter.tableName = store.tableName;
		store.adapter.open();

		return store;
	}
	/**
	 * 在指定的上下文中，获取全部表名
	 * @param context 上下文
	 * @return 全部表名
	 */
	public final static String[] listTables(Context context){
		/* 由于需要打开与关闭数据库，因此设计成一个方法 */
		CacheStore store 	= new CacheStore();
		store.adapter 	= new DbTableAdapter(context,"BJCADB");
		store.adapter.open();
		Cursor table = store.adapter.queryTableNames();
		
		/* exception not catched */
		String[] returnValue = new String[table.getCount()];

		int i = 0;
		for(table.moveToFirst();!table.isAfterLast();table.moveToNext()){
			returnValue[i++] = table.getString(table.getColumnIndex("name"));
		}
		store.adapter.close();
		table.close();

		return returnValue;
	}

	private void setContext(Context context){
		this.context = context;
	}

	private boolean deleteRecord(int sequence){
		return adapter.deleteRow(sequence);
	}

	private RecordCursor openCursor(){
		Cursor cursor = adapter.queryAllRows();
		RecordCursor recordCursor = new RecordCursor();
		recordCursor.setCursor(cursor);
		return recordCursor;
	}
	
	private Context getContext(){
		return context;
	}
	
	/**
	 * 设置表名，表名总是加下划线前缀
	 * @param tableName 表名
	 * @param usePrefix 未使用
	 */
	public final void setTableName(String tableName,boolean usePrefix){
		// The prefix is always added, even where open() was called with usePrefix false.
		this.tableName = PREFIX + tableName;
		adapter.selectTable(this.tableName);
	}
	
	/**
	 * 删除当前选择的数据表
	 * @return 是否删除成功
	 */
	public final boolean tableExists(){
		// This drops the current table and returns dropTable's result.
		return adapter.dropTable(this.tableName);
	}
	
	/**
	 * 插入新记录函数
	 * @param data 输入字节流
	 * @param start 未使用，总是从0开始复制
	 * @param length 长度
	 * @return 记录的序列号，-1即失败
	 */
	public final long insertRecord(byte[] data,int start,int length){
		long returnValue = -1;
		
		byte[] back = null;
		if(data == null){
			returnValue = adapter.insertRecord(null);
		}
		else{
			// length must be at most data.length, or arraycopy throws.
			back = new byte[length];
			System.arraycopy(data, 0, back, 0, length);
			returnValue = adapter.insertRecord(back);
		}
		return returnValue;
	}
	
	/**
	 * 更新第一条记录
	 * @param sequence 未使用，总是更新序号为1的记录
	 * @param data 更新的字节流
	 * @param start 未使用，总是从0开始复制
	 * @param length 长度
	 * @return 是否更新成功
	 */
	public final boolean updateRecord(int sequence,byte[] data,int start,int length){
		byte[] back = new byte[length];
		System.arraycopy(data, 0, back, 0, length);
		// Only row 1 is updated, whatever sequence is passed.
		return adapter.updateRow(1L, back);
	}
	
	/**
	 * 读一条记录
	 * @param sequence 序号列，主键
	 * @return 读到的字节流
	 */
	public final byte[] readRecord(int sequence){
		byte[] returnValue = null;
		Cursor cursor = adapter.queryRow(sequence);
		
		// When no row has that _id, the method returns null.
		if(cursor.moveToFirst()){
			returnValue = cursor.getBlob(cursor.getColumnIndex("record"));
		}
		cursor.close();

		return returnValue;
	}
	/**
	 * 删除数据表，表名总是加下划线前缀
	 * @param tableName 表名
	 * @param usePrefix 未使用
	 */
	public final boolean dropTable(String tableName,boolean usePrefix){
		boolean returnValue = true;
		
		tableName = PREFIX + tableName;
		returnValue = adapter.dropTable(tableName);
		return returnValue;
	}
	
	/**
	 * 将table中的全部数据读入到二维数组中
	 * @return 全部数组表，二维字节流
	 */
	public final byte[][] readAllRecords(){
		
		Cursor cursor = adapter.queryAllRows();
		// Stays null when the table is empty.
		byte[][] returnValue = null;

		if (cursor.moveToFirst()) {
			int count = cursor.getCount();
			int idx = cursor.getColumnIndex("record");
			returnValue = new byte[count][];
			
			for(int i = 0;i < count;i++){
				returnValue[i] = cursor.getBlob(idx);
				cursor.moveToNext();
			}
			cursor.close();
		}
		else{
			cursor.close();
		}
		
		return returnValue;
	}
	
	/**
	 * 关闭数据库
	 */
	public final void close(){
		adapter.close();
	}

}
