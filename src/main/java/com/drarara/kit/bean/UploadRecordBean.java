/*
 * Mutable record describing one uploaded file. It holds the file's locations, media type, record
 * id and name, size and length, a type string, and the tips read during it as ShowTipsBean items.
 */
package com.drarara.kit.bean;

import java.util.List;

/**
 * One uploaded file (record) of a submitted transaction.
 */
public class UploadRecordBean {
    /**
     * Typed as a List of Object, so any element type is accepted; nothing here requires
     * UploadLocationBean entries.
     */
    private List<Object> locationList;
    private String mediaType;
    private String recordID;
    private String recordName;
    /**
     * Size and length are primitive longs that default to 0; this class sets no unit for either.
     */
    private long videoSize;
    private long videoLength;
    private String type;
    /**
     * Tips as they are submitted for this record, without transaction ids or row ids.
     */
    private List<ShowTipsBean> tips;

    public List<Object> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<Object> locationList) {
        this.locationList = locationList;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ShowTipsBean> getTips() {
        return tips;
    }

    public void setTips(List<ShowTipsBean> tips) {
        this.tips = tips;
    }
}
