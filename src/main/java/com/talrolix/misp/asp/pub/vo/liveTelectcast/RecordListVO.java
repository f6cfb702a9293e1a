/*
 * Reply listing recorded videos: an error code, error text and a data block with the video list
 * and a total. Every level, including the nested TData and TVideos, implements Serializable, so
 * the whole tree can go through Java serialization together; a non-serializable member would make
 * that throw NotSerializableException.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;
import java.util.List;

public class RecordListVO implements Serializable {
    private String errorInfo;
    public void setErrorInfo(String value) {
        this.errorInfo = value;
    }
    public String getErrorInfo() {
        return this.errorInfo;
    }

    private TData data;
    public void setData(TData value) {
        this.data = value;
    }
    public TData getData() {
        return this.data;
    }

    /**
     * Boxed Integer, so a missing code is null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    private Integer errorCode;
    public void setErrorCode(Integer value) {
        this.errorCode = value;
    }
    public Integer getErrorCode() {
        return this.errorCode;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing RecordListVO and serialize
     * without one.
     */
    public static class TData implements Serializable {


        private List<TVideos> videos;
        public void setVideos(List<TVideos> value) {
            this.videos = value;
        }
        public List<TVideos> getVideos() {
            return this.videos;
        }

        /**
         * Kept separately from videos; nothing here keeps it equal to videos.size(), so a page of
         * 20 videos may carry a total of 200.
         */
        private Integer total;
        public void setTotal(Integer value) {
            this.total = value;
        }
        public Integer getTotal() {
            return this.total;
        }

        /**
         * Each video keeps its play addresses as a list, so one video can expose several of them;
         * the list is null until set.
         */
        public static class TVideos implements Serializable {

            private List<String> playurl;
            public void setPlayurl(List<String> value) {
                this.playurl = value;
            }
            public List<String> getPlayurl() {
                return this.playurl;
            }

            private String uid;
            public void setUid(String value) {
                this.uid = value;
            }
            public String getUid() {
                return this.uid;
            }

            private String cover;
            public void setCover(String value) {
                this.cover = value;
            }
            public String getCover() {
                return this.cover;
            }

            private String videoId;
            public void setVideoId(String value) {
                this.videoId = value;
            }
            public String getVideoId() {
                return this.videoId;
            }

            private String name;
            public void setName(String value) {
                this.name = value;
            }
            public String getName() {
                return this.name;
            }


        }

    }
}
