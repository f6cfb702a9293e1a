/*
 * Mutable storage record: an id, name, address, access key and secret, all strings.
 * OrgUploadPolicyBean holds one of these for each kind of media.
 */
package com.drarara.kit.bean.basicConfig;

/**
 * A storage (CMS) a kind of media is uploaded to.
 */
public class UploadConfigBean {
    private String id;
    private String name;
    /**
     * The address is kept as a plain string, with no parsing or checking here.
     */
    private String ipAddr;
    private String accKey;
    private String secret;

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

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getAccKey() {
        return accKey;
    }

    public void setAccKey(String accKey) {
        this.accKey = accKey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
