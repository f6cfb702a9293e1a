/*
 * Reply for a live-room request that adds, to the inherited response fields, whether the user may
 * start a live broadcast, the room number, the group id and the head-picture id, all as plain
 * strings.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class LiveRoomResponseVO  extends AbstractResponseVO {

    /**
     * The flag is a string, not a boolean, so callers compare text; it is null until set.
     */
    private String canLaunchLive;//是否能直播 0：不能，1：能

    private String roomnum;//房间号

    private String groupid;//群组id

    private String userHeadPictureId;//头像图片id

    public String getCanLaunchLive() {
        return canLaunchLive;
    }

    public void setCanLaunchLive(String canLaunchLive) {
        this.canLaunchLive = canLaunchLive;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getUserHeadPictureId() {
        return userHeadPictureId;
    }

    public void setUserHeadPictureId(String userHeadPictureId) {
        this.userHeadPictureId = userHeadPictureId;
    }


}
