/*
 * Describes one authorizer: an ID, a name, an ID document type with its display name and number,
 * three relation fields and a change flag. Every accessor reads or writes its field directly.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class AuthorizerVO implements Serializable {

	/**
	 * Fixed so that adding fields does not change the serialized class version; change it only to
	 * break compatibility on purpose.
	 */
	private static final long serialVersionUID = -5820677919613644108L;
	
	private String authorizerId;
	
	private String name;
	
	private String certiType;
	
	/**
	 * Set apart from certiType; nothing here derives one from the other, so callers must set both
	 * to keep them matching.
	 */
	private String certiTypeName;
	
	private String certiCode;
	
	private String holderInsuredRelation;		//与被保人关系
	
	private String insuredAuthorizerRelation;	//授权人与被保人关系
	
	/**
	 * Display text for insuredAuthorizerRelation, and like certiTypeName it has to be kept in step
	 * with its code by hand.
	 */
	private String insuredAuthorizerRelaName;	//授权人与被保人关系名称
	
	/**
	 * Held as a string rather than a boolean, so callers compare it against whatever values they
	 * store; nothing here updates it when the relation fields change.
	 */
	private String changeHIRelation;			//授权人与被保人关系是否有变更

	public String getAuthorizerId() {
		return authorizerId;
	}

	public void setAuthorizerId(String authorizerId) {
		this.authorizerId = authorizerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiTypeName() {
		return certiTypeName;
	}

	public void setCertiTypeName(String certiTypeName) {
		this.certiTypeName = certiTypeName;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getHolderInsuredRelation() {
		return holderInsuredRelation;
	}

	public void setHolderInsuredRelation(String holderInsuredRelation) {
		this.holderInsuredRelation = holderInsuredRelation;
	}

	public String getInsuredAuthorizerRelation() {
		return insuredAuthorizerRelation;
	}

	public void setInsuredAuthorizerRelation(String insuredAuthorizerRelation) {
		this.insuredAuthorizerRelation = insuredAuthorizerRelation;
	}

	public String getInsuredAuthorizerRelaName() {
		return insuredAuthorizerRelaName;
	}

	public void setInsuredAuthorizerRelaName(String insuredAuthorizerRelaName) {
		this.insuredAuthorizerRelaName = insuredAuthorizerRelaName;
	}

	public String getChangeHIRelation() {
		return changeHIRelation;
	}

	public void setChangeHIRelation(String changeHIRelation) {
		this.changeHIRelation = changeHIRelation;
	}
}
