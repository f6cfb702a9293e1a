/*
 * Describes one live room or recording: title, cover, room number, group, like and member counts,
 * visibility and password settings, owner account, start time, trailer id and room state. It is a
 * serializable field holder with plain accessors; LiveRoomRequestVO carries it inside requests,
 * and several of its values appear in LiveRoomListVO.TInfo under the same names but with different
 * types.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;
import java.util.List;

public class LiveRecordVO implements Serializable {
    
    private String liveTitle;
    private String coverImgPath;
    /**
     * A string here while LiveRoomListVO.TInfo.roomnum is an Integer; copying between them needs
     * an explicit conversion, e.g. Integer 1001 to "1001".
     */
    private String  roomnum;
    private String type;
    private String  groupid;
    /**
     * thumbup and memsize are strings here but Integers in LiveRoomListVO.TInfo, so numeric work
     * on them needs parsing first.
     */
    private String  thumbup;
    private String  memsize;
    private List<LiveObjectVO> organList;
    private String resolvingPower;
    private String device; //平台设备IOS 或Android
    /**
     * The field name starts with a capital letter while its accessors are getIsRecording and
     * setIsRecording; bean-based mapping therefore names the property isRecording, but Java
     * serialization and field-based mapping use IsRecording.
     */
    private String IsRecording;
    private String videoType;//窥探类型 0 租户窥探1 非租户窥探
    private String userAccount;
	private String userName;
	private String userHeadPictureId;
	/**
	 * Held as a plain, non-transient string, so it is included whenever this object is serialized.
	 */
	private String liveRoomPassWord; //密码
	private String enablePassWord;
    private String isShare;//是否可以分享
    private String roomType; //窥探群人还是游客 0群员1游客
    private String liveStartTime;//直播开始时间
    /**
     * Boxed Long, so it stays null unless set, unlike a primitive that would default to 0.
     */
    private Long trailerId; //预告id
    /**
     * Kept as a string code; nothing here checks it against the listed states or enforces their
     * order.
     */
    private String roomState;//直播间状态 0:创建状态1：直播状态2：录制状态3：转码状态4：生成回放状态5:回放状态
 
    public String getLiveTitle() {
        return liveTitle;
    }
    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }
    
    public String getCoverImgPath() {
        return coverImgPath;
    }
    public void setCoverImgPath(String coverImgPath) {
        this.coverImgPath = coverImgPath;
    }
    public String getRoomnum() {
        return roomnum;
    }
    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getGroupid() {
        return groupid;
    }
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
    public String getThumbup() {
        return thumbup;
    }
    public void setThumbup(String thumbup) {
        this.thumbup = thumbup;
    }

    public String getMemsize() {
		return memsize;
	}
	public void setMemsize(String memsize) {
		this.memsize = memsize;
	}
	public String getResolvingPower() {
        return resolvingPower;
    }
    public void setResolvingPower(String resolvingPower) {
        this.resolvingPower = resolvingPower;
    }

	public String getIsRecording() {
		return IsRecording;
	}
	
	/**
	 * No this prefix is needed because the parameter isRecording differs in case from the field
	 * IsRecording.
	 */
	public void setIsRecording(String isRecording) {
		IsRecording = isRecording;
	}
	
	public String getDevice() {
		return device;
	}
	
	public void setDevice(String device) {
		this.device = device;
	}
	
	public String getVideoType() {
		return videoType;
	}
	
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
	
	public List<LiveObjectVO> getOrganList() {
		return organList;
	}
	
	public void setOrganList(List<LiveObjectVO> organList) {
		this.organList = organList;
	}
	
	public String getUserAccount() {
		return userAccount;
	}
	
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserHeadPictureId() {
		return userHeadPictureId;
	}
	
	public void setUserHeadPictureId(String userHeadPictureId) {
		this.userHeadPictureId = userHeadPictureId;
	}
	
	public String getLiveRoomPassWord() {
		return liveRoomPassWord;
	}
	
	public void setLiveRoomPassWord(String liveRoomPassWord) {
		this.liveRoomPassWord = liveRoomPassWord;
	}
	
	public String getEnablePassWord() {
		return enablePassWord;
	}
	
	public void setEnablePassWord(String enablePassWord) {
		this.enablePassWord = enablePassWord;
	}
	
	public String getIsShare() {
		return isShare;
	}
	
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getLiveStartTime() {
		return liveStartTime;
	}
	public void setLiveStartTime(String liveStartTime) {
		this.liveStartTime = liveStartTime;
	}
	public Long getTrailerId() {
		return trailerId;
	}
	public void setTrailerId(Long trailerId) {
		this.trailerId = trailerId;
	}
	public String getRoomState() {
		return roomState;
	}
	public void setRoomState(String roomState) {
		this.roomState = roomState;
	}


  }
