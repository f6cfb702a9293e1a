/*
 * Wraps a RecordTable in one shared database file, with one table per store name, and turns its
 * cursors into arrays or a QueryResult. Every method closes the cursor it opens. A store stays
 * open until close is called, while listRecordNames opens and closes its own table.
 */
package cn.org.bjca.wsecx.storage.record;

import android.content.Context;
import android.database.Cursor;

import cn.org.bjca.wsecx.storage.RecordTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named store of byte records, numbered from 1 in insertion order; each store is a table of the
 * database {@value #DATABASE}.
 */
public final class RecordStore {
	private static final String DATABASE = "wsecx.db";

	private final RecordTable table;

	private RecordStore(RecordTable table) {
		this.table = table;
	}

	/** opens the store, creating it when it does not exist */
	public static RecordStore open(String name, Context context) {
		RecordTable table = new RecordTable(context, DATABASE);
		table.tableName = name;
		table.open();
		return new RecordStore(table);
	}

	/** the names of all stores */
	public static String[] listRecordNames(Context context) {
		RecordTable table = new RecordTable(context, DATABASE);
		// A fixed table name is used only to open the database for listing, and it is filtered out
		// of the result.
		table.tableName = "BJCA_STORE_LIST";
		table.open();
		List<String> names = new ArrayList<String>();
		Cursor cursor = table.queryTables();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			// android_metadata and sqlite_sequence are bookkeeping tables created by Android and
			// SQLite, not stores.
			if (!name.equals(table.tableName) && !name.equals("android_metadata") && !name.equals("sqlite_sequence")) {
				names.add(name);
			}
		}
		cursor.close();
		table.close();
		return names.toArray(new String[0]);
	}

	/** the sequence numbers of the records */
	public QueryResult query() {
		Cursor cursor = table.queryAll();
		int[] sequences = new int[cursor.getCount()];
		int i = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			// Column 0 holds the sequence number; column 1, which loadRecord reads, holds the data
			// blob.
			sequences[i++] = cursor.getInt(0);
		}
		cursor.close();
		return new QueryResult(sequences);
	}

	/** the record with the sequence number, or null */
	public byte[] loadRecord(int sequence) {
		Cursor cursor = table.queryRecord(sequence);
		byte[] data = null;
		// An unknown sequence gives an empty cursor, and therefore null.
		if (cursor.getCount() > 0) {
			data = cursor.getBlob(1);
		}
		cursor.close();
		return data;
	}

	/** adds len bytes of data from off; returns the new sequence number */
	public int insert(byte[] data, int off, int len) {
		// Copies exactly len bytes from off, so the buffer may be larger; an off + len past its
		// end throws IndexOutOfBoundsException.
		byte[] record = new byte[len];
		System.arraycopy(data, off, record, 0, len);
		// The table's long row id is narrowed to int.
		return (int) table.insertRecord(record);
	}

	public void update(int sequence, byte[] data, int off, int len) {
		byte[] record = new byte[len];
		System.arraycopy(data, off, record, 0, len);
		table.updateRecord(sequence, record);
	}

	/**
	 * Deletes the named store. Callers use it to clear a store they have open, which they then close.
	 */
	public void exists(String name) {
		table.dropTable(name);
	}

	public void close() {
		table.close();
	}
}
