/*
 * Identifies each kind of recorded media to upload, pairing its cms tag with a status number, a
 * description and the file extension to use.
 */
package com.drarara.kit.type;

/**
 * <p>
 * Description: 多媒体上传标识
 */

public enum MediaUploadType {
    //原片
    VIDEO("vcs-record-original",1,"上传原片标识",".mp4"),
    //原片压缩片
    ORIGINAL_COMPRESS("vcs-record-original-compress",2,"上传原片压缩片标识",".mp4"),
    //剪辑视频
    EDITED("vcs-record-edited",3,"上传剪辑视频标识",".mp4"),
    //剪辑视频压缩片
    EDITED_COMPRESS("vcs-record-edited-compress",4,"上传剪辑视频压缩片标识",".mp4"),
    //照片
    PHOTO("vcs-record-photo",5,"上传图片文件标识",".jpg");
    /**
     * Only the cms tag tells the four video variants apart, since all of them use .mp4; PHOTO
     * alone uses .jpg.
     */
    private String cmsTag;
    private int status;
    private String desc;
    private String mediaType;
    MediaUploadType(String cmsTag, int status, String desc,String mediaType) {
        this.cmsTag = cmsTag;
        this.status = status;
        this.desc = desc;
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getCmsTag() {
        return cmsTag;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
