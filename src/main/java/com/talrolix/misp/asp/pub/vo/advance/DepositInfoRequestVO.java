/*
 * Bundles the input for one deposit call: a holder, a bank item, a verification code, a premium
 * amount and a policy id. The premium is held as a String, so any parsing or checking of the
 * amount happens in the code that reads it.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class DepositInfoRequestVO extends AbstractRequestVO {
    private HolderVO holderVO;
    private BankItemVO bankItemVO;
    private String verifyCode;
    /**
     * Kept as text with no format or range check, so an empty or non-numeric value passes through
     * unchanged.
     */
    private String prem;
    private String policyId;

    public HolderVO getHolderVO() {
        return holderVO;
    }

    public void setHolderVO(HolderVO holderVO) {
        this.holderVO = holderVO;
    }

    public BankItemVO getBankItemVO() {
        return bankItemVO;
    }

    public void setBankItemVO(BankItemVO bankItemVO) {
        this.bankItemVO = bankItemVO;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPrem() {
        return prem;
    }

    public void setPrem(String prem) {
        this.prem = prem;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
