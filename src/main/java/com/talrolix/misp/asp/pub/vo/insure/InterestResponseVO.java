/*
 * Response object that adds a list of InterestVO entries to whatever AbstractResponseVO carries;
 * the list reference is stored and returned as given, and is null until set.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class InterestResponseVO extends AbstractResponseVO {

	private List<InterestVO> interestList;

	public List<InterestVO> getInterestList() {
		return interestList;
	}

	public void setInterestList(List<InterestVO> interestList) {
		this.interestList = interestList;
	}

}
