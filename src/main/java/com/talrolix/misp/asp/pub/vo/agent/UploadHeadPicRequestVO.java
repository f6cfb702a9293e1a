/*
 * Carries the picture as a single String in pictureInstream on top of the inherited request
 * fields. Nothing here decodes or checks it.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class UploadHeadPicRequestVO extends AbstractRequestVO {

	private String pictureInstream;

	public String getPictureInstream() {
		return pictureInstream;
	}

	public void setPictureInstream(String pictureInstream) {
		this.pictureInstream = pictureInstream;
	}

	
}
