/*
 * Reply to a live-user login that adds one personnel record to the inherited response fields; it
 * is null unless set.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class LiveUserLoginResponseVO extends AbstractResponseVO{

    private LivePersonnelVO livePersonnel;

    public LivePersonnelVO getLivePersonnel() {
        return livePersonnel;
    }

    public void setLivePersonnel(LivePersonnelVO livePersonnel) {
        this.livePersonnel = livePersonnel;
    }
}
