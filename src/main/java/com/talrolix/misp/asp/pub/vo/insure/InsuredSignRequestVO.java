/*
 * Wraps a single InsuredSignVO as the payload of an AbstractRequestVO subclass and adds no other
 * field.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 签单请求对象
 */
public class InsuredSignRequestVO extends AbstractRequestVO{
    private InsuredSignVO insuredSignVO;

    public InsuredSignVO getInsuredSignVO() {
        return insuredSignVO;
    }

    public void setInsuredSignVO(InsuredSignVO insuredSignVO) {
        this.insuredSignVO = insuredSignVO;
    }
}
