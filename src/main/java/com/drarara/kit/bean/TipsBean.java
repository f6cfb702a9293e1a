/*
 * Mutable record of one tip tied to a transaction through transactionId, with a boxed id and start
 * and end times.
 */
package com.drarara.kit.bean;

import com.xjf.repository.base.BaseBean;

/**
 * A key-point tip of a transaction's video, with the seconds of the recording it was read in.
 */
public class TipsBean extends BaseBean {
    /**
     * Boxed, so the id can be null, unlike the primitive start and end times, which default to 0.
     */
    private Long id;
    private String transactionId;
    private String tip;
    private long startTime;
    private long endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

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
