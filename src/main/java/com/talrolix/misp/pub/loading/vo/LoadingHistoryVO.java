/*
 * One welcome-page history entry, with title, description, update time and the id of its picture,
 * each read and written through a plain getter and setter pair.
 */
package com.talrolix.misp.pub.loading.vo;

import java.util.Date;

/**
 *
 * 欢迎页页面数据
 */
public class LoadingHistoryVO {

    private String description;//描述

    private Date updateTime;//更新时间

    /**
     * A boxed Long, so an entry without a picture id can hold null here.
     */
    private Long picId;//图片Id

    private String title;//标题

    public String getDescription() {
        return description;
    }

    public Long getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPicId(Long picId) {
        this.picId = picId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
