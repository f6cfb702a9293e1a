/*
 * Returns a pictureId as a primitive long, which reads 0 until the setter is called.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class UploadHeadPicResponseVO extends AbstractResponseVO {
	
	private long pictureId;

	public long getPictureId() {
		return pictureId;
	}

	public void setPictureId(long pictureId) {
		this.pictureId = pictureId;
	}
	
}
