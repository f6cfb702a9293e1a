/*
 * Describes one product as it is listed: id, name, slogan, premium description and premium control
 * settings. Every flag and multiple is stored as a String, so whoever reads "0"/"1" flags or the
 * multiples must parse them; this class does no parsing or checking. Only productId, productName
 * and isPremToIns are public fields; the rest are private and reached through their accessors.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

/**
 * 产品信息vo
 *
 */
public class CbsProductVO {
	public long productId;//产品ID
	public String productName;//产品名称
	private String premDesc;//保费描述
	private String isUniversal;//是否万能产品
	/**
	 * premControlPoint, aboveMultiple and belowMultiple are three separate strings with no link
	 * kept between them. Nothing here requires a multiple to be present when a control point is
	 * set.
	 */
	private String premControlPoint;//保费控制点
	private String aboveMultiple;//超过的保费倍数（超过时）
	private String belowMultiple;//少于的保费倍数（少于时）
	private String isLimit;//是否有限定（0无限定，1有限定）
	private String slogan;//产品宣传语
	public String isPremToIns;//是否按照保费算保额
	
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getPremDesc() {
		return premDesc;
	}
	public void setPremDesc(String premDesc) {
		this.premDesc = premDesc;
	}
	public String getIsPremToIns() {
		return isPremToIns;
	}
	public void setIsPremToIns(String isPremToIns) {
		this.isPremToIns = isPremToIns;
	}
	public long getProductId() {
		return productId;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getIsUniversal() {
		return isUniversal;
	}
	public void setIsUniversal(String isUniversal) {
		this.isUniversal = isUniversal;
	}
	public String getPremControlPoint() {
		return premControlPoint;
	}
	public void setPremControlPoint(String premControlPoint) {
		this.premControlPoint = premControlPoint;
	}
	public String getAboveMultiple() {
		return aboveMultiple;
	}
	public void setAboveMultiple(String aboveMultiple) {
		this.aboveMultiple = aboveMultiple;
	}
	public String getBelowMultiple() {
		return belowMultiple;
	}
	public void setBelowMultiple(String belowMultiple) {
		this.belowMultiple = belowMultiple;
	}
	public String getIsLimit() {
		return isLimit;
	}
	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}
	
}
