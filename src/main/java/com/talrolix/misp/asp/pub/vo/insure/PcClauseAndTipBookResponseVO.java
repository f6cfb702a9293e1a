/*
 * Response pairing an order id with a list of PcClauseAndTipBookVO items, the holder's name and an
 * agent qualification code. Values pass through plain accessors unchanged.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 条款 客户须知 
 */
public class PcClauseAndTipBookResponseVO extends AbstractResponseVO {

	private Long policyId;// 订单编号
	
	/**
	 * The field name starts with a capital letter, which is why the setter can assign it without
	 * "this.": its parameter name differs only in case.
	 */
	private List<PcClauseAndTipBookVO> ClauseAndTipBookVOList;
	
	//投保人姓名
	private String realName;

	//代理人资格 1:普通代理人 2：犹豫期途中代理人
	private String grende;
	

	public Long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public List<PcClauseAndTipBookVO> getClauseAndTipBookVOList() {
		return ClauseAndTipBookVOList;
	}

	public void setClauseAndTipBookVOList(
			List<PcClauseAndTipBookVO> clauseAndTipBookVOList) {
		ClauseAndTipBookVOList = clauseAndTipBookVOList;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGrende() {
		return grende;
	}

	public void setGrende(String grende) {
		this.grende = grende;
	}

	
}
