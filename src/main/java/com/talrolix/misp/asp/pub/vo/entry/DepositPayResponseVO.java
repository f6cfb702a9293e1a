package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * Deposit payment reply. The amount is kept as a String, so any arithmetic needs explicit parsing
 * by the caller.
 */
public class DepositPayResponseVO extends AbstractResponseVO {
	private String realName;	
	private String certiType;
	private String certiCode;
	/**
	 * Holds the amount as text; it is not checked to be numeric here and may be null.
	 */
	private String payMoney;
	/**
	 * Flag values are not restricted by this class; any string is accepted.
	 */
	private String depositFlag;
	private String tel;
	/**
	 * Message text meant for display to the user.
	 */
	private String tipMsg;		//提示信息
	
	
	/**
	 * @return the depositFlag
	 */
	public String getDepositFlag() {
		return depositFlag;
	}
	/**
	 * @param depositFlag the depositFlag to set
	 */
	public void setDepositFlag(String depositFlag) {
		this.depositFlag = depositFlag;
	}
	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}
	/**
	 * @param realName the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}
	/**
	 * @return the certiType
	 */
	public String getCertiType() {
		return certiType;
	}
	/**
	 * @param certiType the certiType to set
	 */
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
	/**
	 * @return the certiCode
	 */
	public String getCertiCode() {
		return certiCode;
	}
	/**
	 * @param certiCode the certiCode to set
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	/**
	 * @return the payMoney
	 */
	public String getPayMoney() {
		return payMoney;
	}
	/**
	 * @param payMoney the payMoney to set
	 */
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	/**
	 * @return the tel
	 */
	public String getTel() {
		return tel;
	}
	/**
	 * @param tel the tel to set
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}
	/**
	 * @return the tipMsg
	 */
	public String getTipMsg() {
		return tipMsg;
	}
	/**
	 * @param tipMsg the tipMsg to set
	 */
	public void setTipMsg(String tipMsg) {
		this.tipMsg = tipMsg;
	}
	
	
}
