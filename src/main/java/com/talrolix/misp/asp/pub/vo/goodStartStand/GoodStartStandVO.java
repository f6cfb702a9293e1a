package com.talrolix.misp.asp.pub.vo.goodStartStand;

import java.io.Serializable;

/**
 * Counts for one branch; the summary rows in the response classes reuse this type for totals.
 */
public class GoodStartStandVO  implements Serializable{
	private String organId;//分公司id
	private String organName;//分公司name
	/**
	 * Boxed Long counts may be null when unset, so unboxing them in arithmetic will throw.
	 */
	private Long sumCustomer;//客户总件数
	private Long onLineActive;//线上有效件数
	private Long belowLineServe;//线下服务件数
	private Long winePartyInvitation;//红酒
	private Long alreadySign;//当日已签到人数
	/**
	 * @return the organId
	 */
	public String getOrganId() {
		return organId;
	}
	/**
	 * @param organId the organId to set
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}
	/**
	 * @return the organName
	 */
	public String getOrganName() {
		return organName;
	}
	/**
	 * @param organName the organName to set
	 */
	public void setOrganName(String organName) {
		this.organName = organName;
	}
	/**
	 * @return the sumCustomer
	 */
	public Long getSumCustomer() {
		return sumCustomer;
	}
	/**
	 * @param sumCustomer the sumCustomer to set
	 */
	public void setSumCustomer(Long sumCustomer) {
		this.sumCustomer = sumCustomer;
	}
	/**
	 * @return the onLineActive
	 */
	public Long getOnLineActive() {
		return onLineActive;
	}
	/**
	 * @param onLineActive the onLineActive to set
	 */
	public void setOnLineActive(Long onLineActive) {
		this.onLineActive = onLineActive;
	}
	/**
	 * @return the belowLineServe
	 */
	public Long getBelowLineServe() {
		return belowLineServe;
	}
	/**
	 * @param belowLineServe the belowLineServe to set
	 */
	public void setBelowLineServe(Long belowLineServe) {
		this.belowLineServe = belowLineServe;
	}
	/**
	 * @return the winePartyInvitation
	 */
	public Long getWinePartyInvitation() {
		return winePartyInvitation;
	}
	/**
	 * @param winePartyInvitation the winePartyInvitation to set
	 */
	public void setWinePartyInvitation(Long winePartyInvitation) {
		this.winePartyInvitation = winePartyInvitation;
	}
	/**
	 * @return the alreadySign
	 */
	public Long getAlreadySign() {
		return alreadySign;
	}
	/**
	 * @param alreadySign the alreadySign to set
	 */
	public void setAlreadySign(Long alreadySign) {
		this.alreadySign = alreadySign;
	}
	
	/**
	 * The output leaves out organId and carries the response class name as its prefix.
	 */
	@Override
	public String toString() {
		return "GoodStartStandResponseVO [organName=" + organName + ", sumCustomer=" + sumCustomer + ", onLineActive="
				+ onLineActive + ", belowLineServe=" + belowLineServe + ", winePartyInvitation=" + winePartyInvitation
				+ ", alreadySign=" + alreadySign + "]";
	}

}
