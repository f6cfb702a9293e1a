/*
 * Owns the single SQLiteOpenHelper for the kit's database and the DaoSession built on it. init
 * must run before any other instance method, because until then both fields are null. init
 * replaces any earlier helper, creates the five tables when the file is new, and hands the
 * writable database to the DaoSession. upgradeDatabase then runs its deletes on that same database
 * through the session's runInTx.
 */
package com.drarara.kit.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarara.kit.db.DaoSession;

/**
 * Opens the kit's SQLite database (transactions, their attributes, OCR values, files and tips).
 */
public class DatabaseManager {
    private static final String DB_NAME = "ycore_vcs.db";
    /**
     * SQLiteOpenHelper compares this with the version recorded in the file, and onCreate runs only
     * for a file that has none.
     */
    private static final int DB_VERSION = 1;
    private static DatabaseManager instance;

    private SQLiteOpenHelper helper;
    private DaoSession daoSession;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Closing the old helper first lets init run again without leaving the earlier connection
        // open.
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Column names here must match those the Db utility classes put and read.
                // Booleans, counts and create_date live in INTEGER columns, and enum values live
                // in TEXT columns.
                db.execSQL("CREATE TABLE transaction_bean (_id INTEGER PRIMARY KEY AUTOINCREMENT, them TEXT,"
                        + " insuranceapply_no TEXT, transaction_id TEXT, uploaded_size INTEGER, count_size INTEGER,"
                        + " product_name TEXT, product_id TEXT, poster_path TEXT, user_name TEXT, description TEXT,"
                        + " create_date INTEGER, video_time INTEGER, reject INTEGER, reject_reason TEXT,"
                        + " is_export INTEGER, version INTEGER, upload_type TEXT, type TEXT, visibility_type TEXT)");
                db.execSQL("CREATE TABLE file_bean (_id INTEGER PRIMARY KEY AUTOINCREMENT, transaction_id TEXT,"
                        + " file_path TEXT, poster_path TEXT, file_type TEXT, upload_type TEXT, storage_type TEXT,"
                        + " trans_coding_type TEXT, object_id TEXT, upload_id TEXT, description TEXT, duration TEXT,"
                        + " create_time INTEGER, encrypt INTEGER)");
                db.execSQL("CREATE TABLE transaction_attribute (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " transaction_id TEXT, attr_key TEXT, attr_value TEXT, description TEXT, attribute_type TEXT,"
                        + " required INTEGER, editable INTEGER)");
                db.execSQL("CREATE TABLE ocr_attribute (_id INTEGER PRIMARY KEY AUTOINCREMENT, attr_id TEXT,"
                        + " transaction_id TEXT, parent_attr_id INTEGER, attr_key TEXT, attr_value TEXT)");
                db.execSQL("CREATE TABLE tips_bean (_id INTEGER PRIMARY KEY AUTOINCREMENT, transaction_id TEXT,"
                        + " tip TEXT, start_time INTEGER, end_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Calling getWritableDatabase here opens the file, so onCreate runs during init rather
        // than on the first query, and an open failure surfaces from init.
        daoSession = new DaoSession(helper.getWritableDatabase());
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls return the same connection
        // until the helper is closed.
        return helper.getWritableDatabase();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Clears the rows that hang off a transaction id (its attributes, OCR values, files and tips),
     * so they can be written again; the transaction row itself stays.
     */
    public void upgradeDatabase(final String transactionId) {
        // The four child-table deletes run inside daoSession.runInTx, one statement per table, and
        // transaction_bean is not touched.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                String[] args = {transactionId};
                SQLiteDatabase db = getDatabase();
                db.delete("transaction_attribute", "transaction_id = ?", args);
                db.delete("ocr_attribute", "transaction_id = ?", args);
                db.delete("file_bean", "transaction_id = ?", args);
                db.delete("tips_bean", "transaction_id = ?", args);
            }
        });
    }
}
