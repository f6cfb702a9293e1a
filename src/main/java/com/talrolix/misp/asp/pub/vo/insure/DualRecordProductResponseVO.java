/*
 * Response for dual-recording setup: a status value, the list of products it covers, and an ID and
 * an address for the recording.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class DualRecordProductResponseVO extends AbstractResponseVO {
	/**
	 * A free-form string; this class sets no default and checks no values, so it stays null until
	 * set.
	 */
	private String status;//双录配置
	private List<DualRecordProductVO>dualRecordProduct;//双录险种信息
	/**
	 * Set separately from dualRecordUrl; nothing here links the two.
	 */
	private String dualRecordUuid; //双录信息uuid
	private String dualRecordUrl;//双录地址
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<DualRecordProductVO> getDualRecordProduct() {
		return dualRecordProduct;
	}
	public void setDualRecordProduct(List<DualRecordProductVO> dualRecordProduct) {
		this.dualRecordProduct = dualRecordProduct;
	}
	public String getDualRecordUuid() {
		return dualRecordUuid;
	}
	public void setDualRecordUuid(String dualRecordUuid) {
		this.dualRecordUuid = dualRecordUuid;
	}
	public String getDualRecordUrl() {
		return dualRecordUrl;
	}
	public void setDualRecordUrl(String dualRecordUrl) {
		this.dualRecordUrl = dualRecordUrl;
	}
	
}
