/*
 * Mutable key-point record: a main title, its child tips, a TipStatus, and start and end times as
 * primitive longs that default to 0.
 */
package com.drarara.kit.bean.basicConfig;

import com.drarara.kit.type.TipStatus;
import java.util.List;

/**
 * A key point of a product to be read while recording, with its second-level tips; the times are seconds of the recording.
 */
public class ProductTipsBean {
    private String mainTitle;
    private List<ChildTipsBean> tipsList;
    /**
     * Status of this key point as a TipStatus enum; null until set.
     */
    private TipStatus tipsType;
    /**
     * Start and end are set independently, and nothing here enforces any order between them.
     */
    private long startTime;
    private long endTime;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public List<ChildTipsBean> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<ChildTipsBean> tipsList) {
        this.tipsList = tipsList;
    }

    public TipStatus getTipsType() {
        return tipsType;
    }

    public void setTipsType(TipStatus tipsType) {
        this.tipsType = tipsType;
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
