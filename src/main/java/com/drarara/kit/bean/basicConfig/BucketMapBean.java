/*
 * Holds one bucket name for VIDEO and one for PHOTO; the upper-case field names carry over into
 * getVIDEO and getPHOTO.
 */
package com.drarara.kit.bean.basicConfig;

/**
 * Bucket names per media type.
 */
public class BucketMapBean {
    private String VIDEO;
    private String PHOTO;

    public String getVIDEO() {
        return VIDEO;
    }

    public void setVIDEO(String VIDEO) {
        this.VIDEO = VIDEO;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }
}
