/*
 * Mutable tip record holding its text and its start and end times. Unlike TipsBean, it carries no
 * id and no transaction link.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;

/**
 * A key-point tip as shown and as submitted: its text and the seconds it was read in.
 */
public class ShowTipsBean extends BaseBean {
    private String tip;
    /**
     * Primitive longs, so start and end times read as 0 until set.
     */
    private long startTime;
    private long endTime;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
