/*
 * Department level codes: area, sales department and training group.
 */
package com.talrolix.misp.business.cst.agent;

public class DeptGrade {
	
    //地区部
	public static final String AREA="1";
	
	//营业部
	public static final String DEPT="2";
	
	//组训
	public static final String GROUP="3";

	
}
