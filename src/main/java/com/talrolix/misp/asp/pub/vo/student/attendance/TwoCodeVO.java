/*
 * Serializable pairing of a class id with that class's QR code image. The image is held as a
 * String in whatever form the producer set.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import java.io.Serializable;

/**
 * 课堂二维码
 * 
 */
public class TwoCodeVO implements Serializable {
	/** 
	 * 编号  
	 */  
	private String classId;
	
	/**
	 * 二维码
	 */
	private String twoCodeImg;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getTwoCodeImg() {
		return twoCodeImg;
	}

	public void setTwoCodeImg(String twoCodeImg) {
		this.twoCodeImg = twoCodeImg;
	}
	
	
}
