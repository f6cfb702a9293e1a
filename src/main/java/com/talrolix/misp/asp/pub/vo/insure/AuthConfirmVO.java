/*
 * Collects what an authorization confirmation shows: the authorizer's name and ID number, the
 * insured's name, two relations to the insured, the holder's name and ID number, and the
 * beneficiary and product lists. Each accessor reads or writes one field directly, with no checks.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 授权信息
 */
public class AuthConfirmVO implements Serializable {
	private String authorizerName;// 授权人客户姓名
	private String authorizerCertiCode;// 授权人证件号码
	private String insuredName;// 被保人姓名
	/**
	 * Kept as a plain string; no code here checks it against holderInsuredRelation or against any
	 * fixed set of values.
	 */
	private String authorizerInsuredRelation;// 授权人与被保人关系

	/**
	 * The holer spelling runs through the accessors too, so getHolerName and getHolerCertiCode are
	 * the property names that callers bind to.
	 */
	private String holerName;// 投保人姓名
	private String holerCertiCode;// 投保人证件号码
	private String holderInsuredRelation;	//与被保人关系

	/**
	 * Both lists are stored by reference: the setter keeps the caller's own list, so later changes
	 * to it show up here, and each getter returns null until its setter is called.
	 */
	private List<BenefitVO> benefits;// 险种受益人
	private List<ProductVO> products;// 险种集合

	public String getAuthorizerName() {
		return authorizerName;
	}

	public void setAuthorizerName(String authorizerName) {
		this.authorizerName = authorizerName;
	}

	public String getAuthorizerCertiCode() {
		return authorizerCertiCode;
	}

	public void setAuthorizerCertiCode(String authorizerCertiCode) {
		this.authorizerCertiCode = authorizerCertiCode;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getAuthorizerInsuredRelation() {
		return authorizerInsuredRelation;
	}

	public void setAuthorizerInsuredRelation(String authorizerInsuredRelation) {
		this.authorizerInsuredRelation = authorizerInsuredRelation;
	}

	public String getHolerName() {
		return holerName;
	}

	public void setHolerName(String holerName) {
		this.holerName = holerName;
	}

	public String getHolerCertiCode() {
		return holerCertiCode;
	}

	public void setHolerCertiCode(String holerCertiCode) {
		this.holerCertiCode = holerCertiCode;
	}

	public List<BenefitVO> getBenefits() {
		return benefits;
	}

	public void setBenefits(List<BenefitVO> benefits) {
		this.benefits = benefits;
	}

	public List<ProductVO> getProducts() {
		return products;
	}

	public void setProducts(List<ProductVO> products) {
		this.products = products;
	}

	public String getHolderInsuredRelation() {
		return holderInsuredRelation;
	}

	public void setHolderInsuredRelation(String holderInsuredRelation) {
		this.holderInsuredRelation = holderInsuredRelation;
	}

}
