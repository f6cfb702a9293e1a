/*
 * Response for a premium calculator that adds a customer id and several rate and amount values to
 * the common response. Every rate and amount is a String, so format and precision are set by
 * whoever fills the object. The customer id is a primitive long.
 */
package com.talrolix.misp.asp.pub.vo.tools;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 保费计算器
 * 
 */
public class ToolsResponseVO extends AbstractResponseVO {	
	/**
	 * 客户Id
	 */
	private long customerId;	
	/**
	 * 额定年生存金
	 */
	private String survivalFee;	
	/**
	 * 红利中档
	 */
	private String dividendRate;	
	/**
	 * 生存金中档
	 */
	private String survivalRate;	
	/**
	 * 产品高档
	 */
	private String productHiRate;	
	/**
	 * 产品中档
	 */
	private String productMiRate;
	/**
	 * 产品低档
	 */
	private String productLowRate;
	/**
	 * 红利金
	 */
	private String dividendFee;	
	

	/**
	 * Because the id is a primitive long, an unset id reads as 0, not null, so a missing id cannot
	 * be told apart from a real 0.
	 */
	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getSurvivalFee() {
		return survivalFee;
	}

	public void setSurvivalFee(String survivalFee) {
		this.survivalFee = survivalFee;
	}

	/**
	 * Rates are carried as text: a value such as "3.5" comes back as exactly that string and is
	 * neither parsed nor rounded here.
	 */
	public String getDividendRate() {
		return dividendRate;
	}

	public void setDividendRate(String dividendRate) {
		this.dividendRate = dividendRate;
	}

	public String getSurvivalRate() {
		return survivalRate;
	}

	public void setSurvivalRate(String survivalRate) {
		this.survivalRate = survivalRate;
	}

	/**
	 * The high, middle and low product rates are three independent fields, and nothing here checks
	 * their order or their consistency.
	 */
	public String getProductHiRate() {
		return productHiRate;
	}

	public void setProductHiRate(String productHiRate) {
		this.productHiRate = productHiRate;
	}

	public String getProductMiRate() {
		return productMiRate;
	}

	public void setProductMiRate(String productMiRate) {
		this.productMiRate = productMiRate;
	}

	public String getProductLowRate() {
		return productLowRate;
	}

	public void setProductLowRate(String productLowRate) {
		this.productLowRate = productLowRate;
	}

	public String getDividendFee() {
		return dividendFee;
	}

	public void setDividendFee(String dividendFee) {
		this.dividendFee = dividendFee;
	}

	
}
