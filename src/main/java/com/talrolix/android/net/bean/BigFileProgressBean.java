/*
 * Holds two byte counts for a large file transfer, a total length and the amount done so far, as
 * plain mutable long fields.
 */
package com.talrolix.android.net.bean;

public class BigFileProgressBean {

	private long totalLength;
	private long progressLength;

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public long getProgressLength() {
		return progressLength;
	}

	public void setProgressLength(long progressLength) {
		this.progressLength = progressLength;
	}


}
