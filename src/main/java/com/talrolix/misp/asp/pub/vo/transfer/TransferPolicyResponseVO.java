/*
 * Paged response value object whose payload is a list of TransferPolicyVO entries. The setter
 * keeps the passed list reference itself, and the getter returns it, or null before any set.
 */
package com.talrolix.misp.asp.pub.vo.transfer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class TransferPolicyResponseVO extends PagedResponseVO {

	private static final long serialVersionUID = -59979370841196293L;
	private List<TransferPolicyVO> transferPolicyVOList;

    public List<TransferPolicyVO> getTransferPolicyVOList() {
        return transferPolicyVOList;
    }

    public void setTransferPolicyVOList(List<TransferPolicyVO> policyList) {
        this.transferPolicyVOList = policyList;
    }

}
