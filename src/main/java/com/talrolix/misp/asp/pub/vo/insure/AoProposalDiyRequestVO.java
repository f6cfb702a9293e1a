/*
 * Request that wraps one proposal object under the aoProposalDiy property, which stays null until
 * set.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AoProposalDiyRequestVO extends AbstractRequestVO{

	private AoProposalDiyVO aoProposalDiy;
	
	
	public AoProposalDiyVO getAoProposalDiy() {
		return aoProposalDiy;
	}

	public void setAoProposalDiy(AoProposalDiyVO aoProposalDiy) {
		this.aoProposalDiy = aoProposalDiy;
	}

}
