/*
 * One recorded video for display: uploader name, video name, cover image path, id, play URLs and
 * size. It shares uid, videoId and playurl with RecordListVO.TVideos, while name and cover there
 * appear here as videoName and coverImgPath, so any copy between the two has to map those names.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;
import java.util.List;

public class VideoRecordVO implements Serializable {
    //录播视频Url
    private String uid;

    //上传录播人
    private String recorderName;

    //视频名称
    private String videoName;

    //视频封面图片路径
    private String coverImgPath;

    //视频id
    private String videoId;

    //视频playUrl
    private List<String> playurl;

    //视频大小
    private int Memsize;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public void setRecorderName(String recorderName) {
        this.recorderName = recorderName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCoverImgPath() {
        return coverImgPath;
    }

    public void setCoverImgPath(String coverImgPath) {
        this.coverImgPath = coverImgPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<String> getPlayurl() {
        return playurl;
    }

    public void setPlayurl(List<String> playurl) {
        this.playurl = playurl;
    }

    /**
     * Primitive int, so it reads 0 when never set and cannot go above Integer.MAX_VALUE.
     */
    public int getMemsize() {
        return Memsize;
    }

    /**
     * The field name is capitalised, so it is assigned directly without this; the parameter
     * differs from it only in case.
     */
    public void setMemsize(int memsize) {
        Memsize = memsize;
    }
}
