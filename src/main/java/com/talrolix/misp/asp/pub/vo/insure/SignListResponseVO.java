/*
 * Response returning a list of SignedVO entries, a flag for agent signing and an authorization
 * string. It declares a fixed serialVersionUID, so adding fields keeps earlier serialized forms
 * readable.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 签名返回请求VO
 */
public class SignListResponseVO extends AbstractResponseVO {

	/**
	 * 长整型字段
	 */
	private static final long serialVersionUID = -6120484045447624804L;
	
	//签名列表
	private List<SignedVO> signList;
	/**
	 * Primitive boolean, so it reads false unless setAllowAgentSign(true) is called.
	 */
	private boolean allowAgentSign;
	/**
	 * Stored as text with no check; the setter keeps whatever value it receives.
	 */
	private String authorize;

	public List<SignedVO> getSignList() {
		return signList;
	}

	public void setSignList(List<SignedVO> signList) {
		this.signList = signList;
	}

	public boolean isAllowAgentSign() {
		return allowAgentSign;
	}

	public void setAllowAgentSign(boolean allowAgentSign) {
		this.allowAgentSign = allowAgentSign;
	}

	public String getAuthorize() {
		return authorize;
	}

	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
}
