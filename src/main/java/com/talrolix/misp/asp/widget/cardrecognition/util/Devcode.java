/*
 * Holds the developer code that RectCard sends with each recognition Intent.
 */
package com.talrolix.misp.asp.widget.cardrecognition.util;

public class Devcode {

	//证件识别开发码
	public static String devcode="YOUR_DEVCODE";	
	
	public Devcode() {
		super();
	}
}
