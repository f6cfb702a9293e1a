/*
 * Request to send one gift, naming giver and receiver each by account plus user type and the gift
 * by id; all values are stored without checks.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 直播送礼物request VO
 * <p/>
 */
public class LiveGiveGiftRequestVO extends AbstractRequestVO {	
	private String giveAccount; // 赠送人fid
	private String giveUserType; // 赠送人用户类型
	/**
	 * Room numbers are strings in LiveRecordVO but Integer in LiveRoomListVO.TInfo, so a room
	 * number taken from a room list needs converting to text before it goes here.
	 */
	private String acceptAccount; // 被赠送人fid,若直播间赠,则acceptAccount值为roomNum值
	private String acceptUserType; // 被赠送人用户类型 0 内勤,1 客户
	private Long giftId; // 礼品Id

	public String getGiveAccount() {
		return giveAccount;
	}

	public void setGiveAccount(String giveAccount) {
		this.giveAccount = giveAccount;
	}

	public String getGiveUserType() {
		return giveUserType;
	}

	public void setGiveUserType(String giveUserType) {
		this.giveUserType = giveUserType;
	}

	public String getAcceptAccount() {
		return acceptAccount;
	}

	public void setAcceptAccount(String acceptAccount) {
		this.acceptAccount = acceptAccount;
	}

	public String getAcceptUserType() {
		return acceptUserType;
	}

	public void setAcceptUserType(String acceptUserType) {
		this.acceptUserType = acceptUserType;
	}

	public Long getGiftId() {
		return giftId;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

}
