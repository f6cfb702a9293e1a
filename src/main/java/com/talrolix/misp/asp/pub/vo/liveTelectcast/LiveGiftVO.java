/*
 * Describes one gift by three Strings: an image path, a name and a worthIntegral value.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;

public class LiveGiftVO implements Serializable {

	private String locationImgPath;
	private String giftName;
	/**
	 * Held as text, so any sum or comparison of worthIntegral values needs a numeric parse first.
	 */
	private String worthIntegral;

	public String getLocationImgPath() {
		return locationImgPath;
	}

	public void setLocationImgPath(String locationImgPath) {
		this.locationImgPath = locationImgPath;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getWorthIntegral() {
		return worthIntegral;
	}

	public void setWorthIntegral(String worthIntegral) {
		this.worthIntegral = worthIntegral;
	}

}
