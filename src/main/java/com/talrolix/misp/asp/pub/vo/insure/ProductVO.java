/*
 * Serializable description of one product line on a proposal: ids and names, units, charge type
 * and period, coverage settings, sum insured, premiums, rate and selection markers. It has only
 * fields and plain accessors. amount, periodPrem and discountPrem are primitive doubles that read
 * 0.0 until set, while discountRate is a boxed Double that reads null. Callers can therefore
 * detect an unset rate but not an unset premium.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class ProductVO implements Serializable{
	//险种编号
	private Long productId;
	private String productNum;
	//产品名称
	private String productName;
	
	//份数
	private Integer unit;
	//费别
	private String chargeType;
	
	//缴费类型(年 T ,趸 S)
	private String chargePeriod;
	
	//缴费期间
	private Integer chargeYear;
	
	//保障期间 T 终身,N 年龄
	private String coveragePeriod;
	
	//保额 
	private double amount;
	
	//周年化贴现
	private Double discountRate;
	
	//保费
	private double periodPrem;
	
	//贷款价值
	private String exmpt;
	//总保费  批量数据同步周年化贴现,减保时总保费也根据同步写入。
	private double discountPrem;
	
	//费率
	private String rate;	
	
	//保险期间
	private Integer coverageYear;
	
	//子险种Id
	private Long itemId;
	
	//用来区分主险种,子险种是否是必选险,封装到icis的必分标识
	private String isMandatory;
	
	//是否是普通险种,如果不是（是附加险,重疾等）标识付给页面
	private String isUniversal;
	
	//本险种是否打钩(是否选中))
	private String whetherCheck;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public Integer getChargeYear() {
		return chargeYear;
	}

	public void setChargeYear(Integer chargeYear) {
		this.chargeYear = chargeYear;
	}

	public String getCoveragePeriod() {
		return coveragePeriod;
	}

	public void setCoveragePeriod(String coveragePeriod) {
		this.coveragePeriod = coveragePeriod;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(Double discountRate) {
		this.discountRate = discountRate;
	}

	public double getPeriodPrem() {
		return periodPrem;
	}

	public void setPeriodPrem(double periodPrem) {
		this.periodPrem = periodPrem;
	}

	public String getExmpt() {
		return exmpt;
	}

	public void setExmpt(String exmpt) {
		this.exmpt = exmpt;
	}

	public double getDiscountPrem() {
		return discountPrem;
	}

	public void setDiscountPrem(double discountPrem) {
		this.discountPrem = discountPrem;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public Integer getCoverageYear() {
		return coverageYear;
	}

	public void setCoverageYear(Integer coverageYear) {
		this.coverageYear = coverageYear;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}

	public String getIsUniversal() {
		return isUniversal;
	}

	public void setIsUniversal(String isUniversal) {
		this.isUniversal = isUniversal;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public Integer getUnit() {
		return unit;
	}

	public void setUnit(Integer unit) {
		this.unit = unit;
	}

	public String getWhetherCheck() {
		return whetherCheck;
	}

	public void setWhetherCheck(String whetherCheck) {
		this.whetherCheck = whetherCheck;
	}
}
