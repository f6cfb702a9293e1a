/*
 * Wraps one table of byte blobs, keyed by an autoincrement _id, in a SQLite database whose file
 * name comes from the constructor. open must run first: it sets the database used by every other
 * method, looks up tableName in sqlite_master and creates the table from CREATE_SQL if it is
 * absent. Rows are then inserted, read, updated and listed by _id, and close releases the
 * database.
 */
package cn.org.bjca.wsecx.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class RecordTable {
	
	/**
	 * Template whose "titles" is replaced by tableName in open; String.replace swaps every
	 * occurrence.
	 */
	private String CREATE_SQL = "create table titles (_id integer primary key autoincrement, record blob not null);";		
     private static int VERSION = 1;
     /**
      * Public and read at each call, so a caller who sets it must do so before open for the table
      * to be created under that name.
      */
     public String  tableName = "TestTable";
     private String tableAlias;

     private static String ID_COLUMN = "_id";
     private static String RECORD_COLUMN = "record";
     private static String TAG = "DBAdapter";
    
     private SQLiteDatabase database;
     private final Context context; 
    
     private DbHelper dbHelper;

    /**
     * _tableName names the database file given to DbHelper; the table itself is tableName.
     */
    public RecordTable(Context _context,String _tableName) 
    {
        this.context = _context;
        dbHelper = new DbHelper(context,_tableName);
    }
    
    
    private boolean deleteRow(long rowID) 
    {
    	return database.delete(tableName, ID_COLUMN + "=" + rowID, null) > 0;	
    }
    
    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public final long insertRecord(byte[] bytes) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(RECORD_COLUMN, bytes);
        return database.insert(tableName, null, initialValues);
    }

    /**
     * The returned cursor is already moved to its first row; when no row has this id it is empty,
     * so callers should check its count before reading.
     */
    public final Cursor queryRecord(long rowID) 
    {
        Cursor mCursor =
        database.query(true, tableName, new String[] {
                ID_COLUMN,
                RECORD_COLUMN
                }, ID_COLUMN + "=" + rowID, null,
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        
        }        
        
        return mCursor;
    }
  
    public final RecordTable open() 
    {
        database = dbHelper.getWritableDatabase();
    	Cursor table = queryTables();
    	table.moveToFirst();    	
    	// Kept only if no table exists; after the loop it holds the matched name or the last name
    	// scanned, and any mismatch leads to creating the table.
    	String tableName2 = "TABLE_NOT_FOUND";  	    	    	
    	while (table.isAfterLast() == false) {            
            int nameColumn = table.getColumnIndex("name");            
            tableName2 = table.getString(nameColumn);
            if(tableName2.equals(tableName))
            {
            	break;
            }
            table.moveToNext();            
        }    	
    	table.close();
    	if(!tableName2.equals(tableName))
    	{    		
    		database.execSQL(CREATE_SQL.replace("titles", tableName));    		
    	}    		    	
        return this;
    }

    /**
     * True only when a row with this id was changed.
     */
    public final boolean updateRecord(long rowID, byte[] bytes) {
        ContentValues args = new ContentValues();        
        args.put(RECORD_COLUMN, bytes);
        return database.update(tableName, args, ID_COLUMN + "=" + rowID, null) > 0;
    }

    /**
     * Drop table.
     *
     * @param tableName the table name
     * @return true, if successful
     */
    public final boolean dropTable(String tableName)        
    {
    	 
        	database.execSQL("DROP TABLE " + tableName);
        	return true;
        
    }

    /**
     * Close.
     */
    public final void close() 
    {
        database.close();
    }
    
    public final Cursor queryTables() 
    {
        return database.query("SQLITE_MASTER", new String[] {"name"}, "type='table'", null, null, null, null);
    }
    
    public final Cursor queryAll() 
    {
        return database.query(tableName,
                              new String[] {
                                        ID_COLUMN,
                                        RECORD_COLUMN
                                        },
                               null,
                               null,
                              null,
                              null,
                              null);
    }
}
