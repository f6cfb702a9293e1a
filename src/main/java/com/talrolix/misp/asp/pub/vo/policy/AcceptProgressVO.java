/*
 * One row of the acceptance-progress list, pairing a submission code with the holder name, status
 * name, and main product id and name, all kept as strings.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import java.io.Serializable;

/**
 * 
 * @ClassName: AcceptProgressVO
 * @Description: 受理进度VO
 */
public class AcceptProgressVO implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
	 * removing fields changes that value, and older serialized forms can then no longer be read.
	 */
	private String sendCode; // 送审号

	private String holderName; // 投保人名字
	private String stateName; // 状态名
	private String mproductId; // 主险Id
	private String mproductName; // 主险产品名字(险种名字)

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getMproductId() {
		return mproductId;
	}

	public void setMproductId(String mproductId) {
		this.mproductId = mproductId;
	}

	public String getMproductName() {
		return mproductName;
	}

	public void setMproductName(String mproductName) {
		this.mproductName = mproductName;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

}
