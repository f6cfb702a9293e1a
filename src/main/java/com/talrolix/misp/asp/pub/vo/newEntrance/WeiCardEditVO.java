/*
 * Holds a single primitive long log id, which is 0 until set.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import java.io.Serializable;

public class WeiCardEditVO implements Serializable {

	private long logId;

	public long getLogId() {
		return logId;
	}

	public void setLogId(long logId) {
		this.logId = logId;
	}

}
