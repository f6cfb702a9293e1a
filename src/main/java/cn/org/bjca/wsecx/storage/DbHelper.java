/*
 * Opens a caller-named SQLite database at schema version 1; onCreate creates no tables,
 * RecordTable.open creates its table when missing, and onUpgrade drops a table named titles before
 * calling onCreate.
 */
package cn.org.bjca.wsecx.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name) 
    {
        super(context, name, null, 1);
    }

    @Override
     public final void onCreate(SQLiteDatabase db)
    {
    	
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS titles");
        onCreate(db);
    }
}
