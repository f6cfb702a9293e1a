/*
 * Paged response holding a list of past interview entries, with paging fields inherited from the
 * base type.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.io.Serializable;
import java.util.List;

public class PastInterviewResponseVO extends PagedResponseVO implements Serializable {
	
	private List<PastInterviewInfoVO> pastInterviewInfoVOs ;
	
	/**
	 * The list stays null until the setter runs, so readers must handle null as well as empty.
	 */
	public PastInterviewResponseVO(){}

	/**
	 * @return the pastInterviewInfoVOs
	 */
	public List<PastInterviewInfoVO> getPastInterviewInfoVOs() {
		return pastInterviewInfoVOs;
	}

	/**
	 * @param pastInterviewInfoVOs the pastInterviewInfoVOs to set
	 */
	public void setPastInterviewInfoVOs(
			List<PastInterviewInfoVO> pastInterviewInfoVOs) {
		this.pastInterviewInfoVOs = pastInterviewInfoVOs;
	}
	
}
