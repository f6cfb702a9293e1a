/*
 * Single shared object for the current user's live profile. Most fields live only in memory, but
 * the account, token and signature go straight to a private SharedPreferences file. writeToCache
 * and getCache copy the host's room details to and from the same file. getLiveRoomVOJosn builds
 * the request JSON from the in-memory fields, so getCache or the setters must run first;
 * clearCache wipes the whole file and resets every field.
 */
package com.talrolix.misp.asp.widget.suixinbo.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LivePersonnelVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRecordVO;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveRoomRequestVO;

/**
 * 当前用户的直播信息：身份、签名、所开直播间等。
 * 账号、token、签名及主播的直播间信息存于本地（writeToCache/getCache），换人登录时清除
 */
public class MySelfInfo {
	/**
	 * One preferences file holds both the login data and the room cache, which is why clearCache
	 * removes both together.
	 */
	private static final String PREFS = "live_myself_info";
	private static final String KEY_USER_ID = "saveUserId";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_USER_SIG = "userSig";
	private static final String KEY_NICK_NAME = "nickName";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_TITLE = "myLiveTitle";
	private static final String KEY_ROOM_NUM = "myRoomNum";
	private static final String KEY_COVER = "hostCoverPicUrl";
	private static final String KEY_HOST_STATE = "hostState";
	private static final String KEY_HAS_LIVING_ROOM = "hasLivingRoom";
	private static final String KEY_LIVING_ROOM_NUM = "livingRoomNum";

	/**
	 * Created eagerly when the class loads, and no method replaces it.
	 */
	private static MySelfInfo instance = new MySelfInfo();

	private String id;
	private String nickName;
	private String avatar;
	/** 0 观众，1 主播 */
	private int idStatus;
	/** 主播入房（true）还是观众入房 */
	private boolean joinRoomWay;
	private long hostCoverPicUrl;
	/** 观看模式：到会或嘉宾 */
	private String guestRole;
	private String hostState;
	private String myLiveTitle;
	private int myRoomNum;

	public static MySelfInfo getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIdStatus() {
		return idStatus;
	}

	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}

	public boolean isJoinRoomWay() {
		return joinRoomWay;
	}

	public void setJoinRoomWay(boolean joinRoomWay) {
		this.joinRoomWay = joinRoomWay;
	}

	public long getHostCoverPicUrl() {
		return hostCoverPicUrl;
	}

	public void setHostCoverPicUrl(long hostCoverPicUrl) {
		this.hostCoverPicUrl = hostCoverPicUrl;
	}

	public String getGuestRole() {
		return guestRole;
	}

	public void setGuestRole(String guestRole) {
		this.guestRole = guestRole;
	}

	public String getHostState() {
		return hostState;
	}

	public void setHostState(String hostState) {
		this.hostState = hostState;
	}

	public String getMyLiveTitle() {
		return myLiveTitle;
	}

	public void setMyLiveTitle(String myLiveTitle) {
		this.myLiveTitle = myLiveTitle;
	}

	public int getMyRoomNum() {
		return myRoomNum;
	}

	public void setMyRoomNum(int myRoomNum) {
		this.myRoomNum = myRoomNum;
	}

	public String getSaveUserId(Context context) {
		// Returns an empty string, not null, when nothing has been saved.
		return prefs(context).getString(KEY_USER_ID, "");
	}

	public void setSaveUserId(Context context, String userId) {
		// apply writes to disk in the background, but a read in the same process right after
		// already sees the new value.
		prefs(context).edit().putString(KEY_USER_ID, userId).apply();
	}

	public String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, "");
	}

	public void setToken(Context context, String token) {
		prefs(context).edit().putString(KEY_TOKEN, token).apply();
	}

	public String getUserSig(Context context) {
		return prefs(context).getString(KEY_USER_SIG, "");
	}

	public void setUserSig(Context context, String userSig) {
		prefs(context).edit().putString(KEY_USER_SIG, userSig).apply();
	}

	/** 保存主播的直播间信息 */
	public void writeToCache(Context context) {
		// Only the nickname, avatar, title, room number, cover and host state are saved; id,
		// idStatus, joinRoomWay and guestRole stay in memory only.
		prefs(context).edit()
				.putString(KEY_NICK_NAME, nickName)
				.putString(KEY_AVATAR, avatar)
				.putString(KEY_TITLE, myLiveTitle)
				.putInt(KEY_ROOM_NUM, myRoomNum)
				.putLong(KEY_COVER, hostCoverPicUrl)
				.putString(KEY_HOST_STATE, hostState)
				.apply();
	}

	/** 读出保存的主播直播间信息 */
	public void getCache(Context context) {
		SharedPreferences sp = prefs(context);
		// Each saved value falls back to the current field, so a missing key leaves the field
		// unchanged instead of blanking it.
		nickName = sp.getString(KEY_NICK_NAME, nickName);
		avatar = sp.getString(KEY_AVATAR, avatar);
		myLiveTitle = sp.getString(KEY_TITLE, myLiveTitle);
		myRoomNum = sp.getInt(KEY_ROOM_NUM, myRoomNum);
		hostCoverPicUrl = sp.getLong(KEY_COVER, hostCoverPicUrl);
		hostState = sp.getString(KEY_HOST_STATE, hostState);
	}

	/** 清除本地保存的直播信息 */
	public void clearCache(Context context) {
		// Clears the whole file, including the user id, token, signature and living-room flag, not
		// just the room cache.
		prefs(context).edit().clear().apply();
		id = null;
		nickName = null;
		avatar = null;
		// The fields return to their defaults so the next user starts with no leftover state.
		idStatus = 0;
		joinRoomWay = false;
		hostCoverPicUrl = 0;
		guestRole = null;
		hostState = null;
		myLiveTitle = null;
		myRoomNum = 0;
	}

	/** 主播是否有未结束的直播间及其房间号 */
	public void saveHostHasLivingRoom(Context context, boolean hasLivingRoom, int roomNum) {
		// Stored only in preferences; no field holds these two values.
		prefs(context).edit().putBoolean(KEY_HAS_LIVING_ROOM, hasLivingRoom)
				.putInt(KEY_LIVING_ROOM_NUM, roomNum).apply();
	}

	/** 主播直播间的请求信息（LiveRoomRequestVO）的json */
	public String getLiveRoomVOJosn(Context context) {
		LiveRoomRequestVO requestVO = new LiveRoomRequestVO();
		LiveRecordVO recordVO = new LiveRecordVO();
		recordVO.setLiveTitle(myLiveTitle);
		// Numbers are sent as strings: room 0 becomes "0", and the cover value is sent as its
		// decimal text.
		recordVO.setRoomnum(String.valueOf(myRoomNum));
		recordVO.setCoverImgPath(String.valueOf(hostCoverPicUrl));
		recordVO.setUserAccount(id);
		recordVO.setUserName(nickName);
		recordVO.setUserHeadPictureId(avatar);
		requestVO.setLiveRecordVO(recordVO);
		LivePersonnelVO personnelVO = new LivePersonnelVO();
		// The user type comes from AuthorizationManager.getLoginChecked, and the same id fills
		// both the account and the login account.
		personnelVO.setUserType(AuthorizationManager.getLoginChecked(context));
		personnelVO.setUserAccount(id);
		personnelVO.setLoginAccount(id);
		personnelVO.setSdkAppId(HttpClient.getLiveSdkAppid(context));
		requestVO.setLivePersonnel(personnelVO);
		// The whole request object is serialized to one JSON string for the caller to send.
		return JacksonUtil.toJson(requestVO);
	}
}
