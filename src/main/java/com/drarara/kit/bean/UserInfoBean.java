/*
 * Mutable user record with a name, a second name field cnName and an organization id, each a plain
 * string.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;

/**
 * The user the kit works for.
 */
public class UserInfoBean extends BaseBean {
    private String name;
    private String cnName;
    /**
     * Organization id as a string, the same form in which OrgBean identifies a company.
     */
    private String orgId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
