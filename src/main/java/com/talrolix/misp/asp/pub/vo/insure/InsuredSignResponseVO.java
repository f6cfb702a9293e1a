/*
 * Extends AbstractResponseVO with a returned InsuredSignVO and an errorCode String; the two are
 * set independently, so a response may carry either, both or neither.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class InsuredSignResponseVO extends AbstractResponseVO {
    private InsuredSignVO insuredSignVO;

    private String errorCode;

    public InsuredSignVO getInsuredSignVO() {
        return insuredSignVO;
    }

    public void setInsuredSignVO(InsuredSignVO insuredSignVO) {
        this.insuredSignVO = insuredSignVO;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
