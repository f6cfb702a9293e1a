/*
 * Response wrapping a list of UserViewRecordVO view records on AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.product;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/*
 * 查看记录
 */
public class UserViewResponseVO extends AbstractResponseVO {
    /**
     * The field has package access, so classes in this package can read or replace it without the
     * accessors.
     */
    List<UserViewRecordVO> userViewList;

    public List<UserViewRecordVO> getUserViewList() {
        return userViewList;
    }

    public void setUserViewList(List<UserViewRecordVO> userViewList) {
        this.userViewList = userViewList;
    }
}
