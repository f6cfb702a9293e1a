/*
 * Plain holder for the data sent with an OCR signature request: user name, parameter data,
 * signature data and image type, all Strings.
 */
package com.talrolix.misp.asp.pub.vo.tools;

/**
 * OCR签名传送数据格式类.
 */
public class ORCParameterVO {
	/**
	 * These fields are package-private rather than private, so classes in this package can read
	 * them directly without the accessors.
	 */
	String username;
	String paramdata;
	String signdata;
	String imgtype;
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getParamdata() {
		return this.paramdata;
	}
	public void setParamdata(String paramdata) {
		this.paramdata = paramdata;
	}
	public String getSigndata() {
		return signdata;
	}
	public void setSigndata(String signdata) {
		this.signdata = signdata;
	}
	public String getImgtype() {
		return imgtype;
	}
	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}
	
	
}
