/*
 * Wraps a list of AgentAchiPersistencyRate entries for a persistency rate query. The list is set
 * and read whole through one accessor pair, on top of the inherited response fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 继续率查询对象；
 **/
public class PersistencyRateResponseVo extends AbstractResponseVO implements Serializable{

	private List<AgentAchiPersistencyRate> rateResponseVoList;
	
	
	public List<AgentAchiPersistencyRate> getRateResponseVoList() {
		return rateResponseVoList;
	}

	public void setRateResponseVoList(
			List<AgentAchiPersistencyRate> rateResponseVoList) {
		this.rateResponseVoList = rateResponseVoList;
	}

	
	
}
