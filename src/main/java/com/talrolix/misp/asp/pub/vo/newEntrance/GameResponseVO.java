/*
 * Result of a game request holding a code, a message and a mobile number. The handleReturn
 * overloads fill the code and message and return the same instance, so a caller can build and
 * return the result in one expression.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import com.talrolix.misp.pub.framework.log.Log;
import com.talrolix.misp.pub.framework.log.LogFactory;

import java.io.Serializable;

public class GameResponseVO implements Serializable{
	
	/**
	 * One logger shared by all instances; only the three-argument handleReturn writes to it.
	 */
	private static final Log log = LogFactory.getLog(GameResponseVO.class);
	private String code;
	private String messag;
	private String mobile;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessag() {
		return messag;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMessag(String messag) {
		this.messag = messag;
	}

	/**
	 * With only a message given, the code defaults to "201".
	 */
	public GameResponseVO handleReturn(String message) {		
        this.setCode("201");
        this.setMessag(message);
		return this;
	}
	
	public GameResponseVO handleReturn(String code, String message) {		
		this.setCode(code);
		this.setMessag(message); 
		return this;
	}
	
	/**
	 * Same as the two-argument form but also logs the exception with its stack trace at error
	 * level.
	 */
	public GameResponseVO handleReturn(String code, String message, Exception e) {		
		this.setCode(code);
		this.setMessag(message);
		log.error("Exception: ",e);
		return this;
	}

}
