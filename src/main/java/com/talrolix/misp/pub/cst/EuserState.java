package com.talrolix.misp.pub.cst;

/**
 * 用户锁定状态
 *
 */
public class EuserState {
	/**
	 * 锁定状态
	 */
	public static final String LOCKED = "1";
}
