/*
 * Holds a user's token strings, a UserInfoBean with the user's details and a list of resource
 * strings, as a plain holder with getters and setters.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;

import java.util.List;

public class UserBean extends BaseBean {
    private String token;
    private String vcsToken;
    private String cmsToken;
    private UserInfoBean user;
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<String> resources;

    public List<String> getResources() {
        return resources;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    public String getVcsToken() {
        return vcsToken;
    }

    public String getCmsToken() {
        return cmsToken;
    }

    public void setCmsToken(String cmsToken) {
        this.cmsToken = cmsToken;
    }

    public void setVcsToken(String vcsToken) {
        this.vcsToken = vcsToken;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
