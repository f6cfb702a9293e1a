/*
 * Request body for a live-user login that adds a personnel record and a live record to the
 * inherited request fields; both stay null until a caller sets them.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class LiveUserLoginRequestVO extends AbstractRequestVO{

    private LivePersonnelVO livePersonnel;

    private LiveRecordVO liveRecordVO;

    public LivePersonnelVO getLivePersonnel() {
        return livePersonnel;
    }

    public void setLivePersonnel(LivePersonnelVO livePersonnel) {
        this.livePersonnel = livePersonnel;
    }

    public LiveRecordVO getLiveRecordVO() {
        return liveRecordVO;
    }

    public void setLiveRecordVO(LiveRecordVO liveRecordVO) {
        this.liveRecordVO = liveRecordVO;
    }
}
