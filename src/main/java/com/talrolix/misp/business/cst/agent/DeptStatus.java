/*
 * Department status codes: "1" is valid and "7" is cancelled.
 */
package com.talrolix.misp.business.cst.agent;

public class DeptStatus {

	//有效
    public static final String VALID="1";
    
    //注销
    public static final String CANCEL="7";
    
}
