/*
 * Paged response that carries a list of DepositAcceptVO rows and a success flag, on top of the
 * paging data from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.io.Serializable;
import java.util.List;

public class DepositDetailResponseVO extends PagedResponseVO implements Serializable {
    /**
     * A boolean defaults to false, so a response built without calling setSucess reads as
     * unsuccessful.
     */
    private boolean isSucess;
    /**
     * This field is package-private rather than private, so classes in this package can reach it
     * without the accessors.
     */
    List<DepositAcceptVO> depositAcceptVOList;

    public boolean isSucess() {
        return isSucess;
    }

    public void setSucess(boolean sucess) {
        isSucess = sucess;
    }


    public List<DepositAcceptVO> getDepositAcceptVOList() {
        return depositAcceptVOList;
    }

    public void setDepositAcceptVOList(List<DepositAcceptVO> depositAcceptVOList) {
        this.depositAcceptVOList = depositAcceptVOList;
    }
}
