/*
 * Response body for the current welcome page, giving its title, description and picture id on top
 * of the shared response fields.
 */
package com.talrolix.misp.pub.loading.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

public class LoadingResponseVO extends AbstractResponseVO{

    private String title;

    private Long picId;

    /**
     * Read and written as getDesc and setDesc, unlike the getDescription pair of LoadingHistoryVO.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public Long getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPicId(Long picId) {
        this.picId = picId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
