/*
 * Response telling the client who the current live-stream user is: whether they are authenticated,
 * whether they may start a broadcast, and for staff their name and avatar path, plus a user
 * ticket. All values are strings stored as given.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 获取直播用户身份响应VO
 * <p/> 
 */
public class IndoorStaffResponseVO extends AbstractResponseVO {
   
	private String authenticate;    //是否认证过 0认证过 1未认证
	/**
	 * Carried as a string code; nothing here limits its values.
	 */
	private String showModule;     //是否能发起直播
	private String  umName;	//姓名[客户无该字段]
	private String  umImgPath; //头像path[客户无该字段]
	private String userTicket;//用户ticket

	public String getAuthenticate() {
		return authenticate;
	}

	
	public void setAuthenticate(String authenticate) {
		this.authenticate = authenticate;
	}

	
	public String getUmName() {
		return umName;
	}

	
	public void setUmName(String umName) {
		this.umName = umName;
	}

	
	public String getUmImgPath() {
		return umImgPath;
	}

	
	public void setUmImgPath(String umImgPath) {
		this.umImgPath = umImgPath;
	}

	
	public String getShowModule() {
		return showModule;
	}

	
	public void setShowModule(String showModule) {
		this.showModule = showModule;
	}

	
	public String getUserTicket() {
		return userTicket;
	}

	
	public void setUserTicket(String userTicket) {
		this.userTicket = userTicket;
	}

    
	
}
