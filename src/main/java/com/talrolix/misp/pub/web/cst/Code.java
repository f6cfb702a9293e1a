/*
 * Integer result codes that the error, success and unauthorized response factories write into
 * ResponseHeader.code.
 */
package com.talrolix.misp.pub.web.cst;

public class Code {

	    /**
	     * 出错
	     */
	    public static final int ERROR = 0;
	    /**
	     * 交易成功
	     */
	    public static final int OK = 1;
	    
	    /**
	     * 未登陆
	     */
	    public static final int UNAUTHORIZED = 2;
	
}
