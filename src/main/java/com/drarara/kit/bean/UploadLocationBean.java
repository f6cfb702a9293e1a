/*
 * Mutable record of one storage location: a url, name and id, plus an access key and a secret key,
 * all as strings.
 */
package com.drarara.kit.bean;

/**
 * Where a record's file was stored, as sent with the transaction.
 */
public class UploadLocationBean {
    private String url;
    /**
     * The access key and secretKey are stored alongside the location; this class only holds them
     * and does nothing with them.
     */
    private String acckey;
    private String name;
    private String id;
    private String secretKey;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAcckey() {
        return acckey;
    }

    public void setAcckey(String acckey) {
        this.acckey = acckey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
