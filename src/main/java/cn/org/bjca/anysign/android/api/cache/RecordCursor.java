/*
 * Holds an Android Cursor and a 1-based sequence counter; nextSequence returns the current value
 * and then advances it, e.g. 1, then 2.
 */
package cn.org.bjca.anysign.android.api.cache;

import android.database.Cursor;

public final class RecordCursor {
	private Cursor cursor = null;
	private int sequence = 1; /* 从1开始 */
	
	private int getCount(){
		return cursor!=null?cursor.getCount():0;
	}
	
	private int nextSequence(){
		sequence++;
		return sequence-1;
	}
	
	private void close(){
		cursor.close();
	}
	
	private Cursor getCursor(){
		return cursor;
	}
	
	public final void setCursor(Cursor value){
		cursor = value;
	}
	
}
