/*
 * Mutable company record with a string id, a name and its OrgUploadPolicyBean.
 */
package com.drarara.kit.bean.basicConfig;

/**
 * The company (branch) of the configuration and its upload policy.
 */
public class OrgBean {
    private String id;
    private String name;
    /**
     * Upload policy of this company; OrgUploadPolicyBean.getUploadConfig picks the storage for
     * each media type from such a policy.
     */
    private OrgUploadPolicyBean orgUploadPolicy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrgUploadPolicyBean getOrgUploadPolicy() {
        return orgUploadPolicy;
    }

    public void setOrgUploadPolicy(OrgUploadPolicyBean orgUploadPolicy) {
        this.orgUploadPolicy = orgUploadPolicy;
    }
}
