/*
 * Paged response for renewal data. It adds a list of RenewalInfoVo items and a policy date string
 * to the paging fields inherited from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 续保返回Vo 
 */
public class RenewalResponseVo extends PagedResponseVO implements Serializable {
	/**
	 *续保信息
	 */
	private List<RenewalInfoVo> renewalInfoVoList;
	
	private String policyDate;
	
	/**
	 * The accessors are named renewalInfoVo while the field is renewalInfoVoList, so under
	 * JavaBeans naming the property is renewalInfoVo.
	 */
	public void setRenewalInfoVo(List<RenewalInfoVo> renewalInfoVo){
		this.renewalInfoVoList=renewalInfoVo;
	}
	
	public List<RenewalInfoVo> getRenewalInfoVo(){
		return renewalInfoVoList;
	}

	public String getPolicyDate() {
		return policyDate;
	}

	public void setPolicyDate(String policyDate) {
		this.policyDate = policyDate;
	}
	
}
