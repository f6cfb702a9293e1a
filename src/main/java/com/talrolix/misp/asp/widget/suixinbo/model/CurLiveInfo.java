/*
 * Holds the current live room's details in static fields, so every screen reads and writes one
 * shared copy through the static getters and setters. There are no instances and no reset: values
 * remain until they are set again, with ints starting at 0 and strings at null.
 */
package com.talrolix.misp.asp.widget.suixinbo.model;

/**
 * 当前直播间的信息：标题、主播、房间号、成员数、点赞数、封面、分辨率等
 */
public class CurLiveInfo {
	/**
	 * Because every field is static, entering a new room must overwrite each field the previous
	 * room set, or its old value remains.
	 */
	private static String title;
	private static String hostID;
	private static String hostName;
	private static String hostAvator;
	private static String hostState;
	private static String roomCanShare;
	private static String coverurl;
	/** 分辨率级别 */
	private static String curRole;
	/**
	 * The member count, room number and likes are plain ints that stay 0 until set.
	 */
	private static int members;
	private static int roomNum;
	private static int admires;

	public static String getTitle() {
		return title;
	}

	public static void setTitle(String title) {
		CurLiveInfo.title = title;
	}

	public static String getHostID() {
		return hostID;
	}

	public static void setHostID(String hostID) {
		CurLiveInfo.hostID = hostID;
	}

	public static String getHostName() {
		return hostName;
	}

	public static void setHostName(String hostName) {
		CurLiveInfo.hostName = hostName;
	}

	public static String getHostAvator() {
		return hostAvator;
	}

	public static void setHostAvator(String hostAvator) {
		CurLiveInfo.hostAvator = hostAvator;
	}

	public static String getHostState() {
		return hostState;
	}

	public static void setHostState(String hostState) {
		CurLiveInfo.hostState = hostState;
	}

	public static String getRoomCanShare() {
		return roomCanShare;
	}

	public static void setRoomCanShare(String roomCanShare) {
		CurLiveInfo.roomCanShare = roomCanShare;
	}

	public static String getCoverurl() {
		return coverurl;
	}

	public static void setCoverurl(String coverurl) {
		CurLiveInfo.coverurl = coverurl;
	}

	public static String getCurRole() {
		return curRole;
	}

	public static void setCurRole(String curRole) {
		CurLiveInfo.curRole = curRole;
	}

	public static int getMembers() {
		return members;
	}

	public static void setMembers(int members) {
		CurLiveInfo.members = members;
	}

	public static int getRoomNum() {
		return roomNum;
	}

	public static void setRoomNum(int roomNum) {
		CurLiveInfo.roomNum = roomNum;
	}

	public static int getAdmires() {
		return admires;
	}

	public static void setAdmires(int admires) {
		CurLiveInfo.admires = admires;
	}
}
