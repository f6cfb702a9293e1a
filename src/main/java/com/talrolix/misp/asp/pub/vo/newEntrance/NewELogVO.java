/*
 * One log entry of a user action: an id, the WeChat nickname and avatar address, a behavior code,
 * the insert time and an option description, all held with plain accessors.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import java.io.Serializable;

public class NewELogVO implements Serializable {

	/**
	 * Primitive long, so an unset id reads as 0.
	 */
	private long logId;
	/**
	 * 微信昵称
	 */
	private String nickName;
	/**
	 * 微信头像地址
	 */
	private String headImgUrl;
	/**
	 * 日志类型
	 * 101 微信授权登录 108 微信点赞 102 短信登录 109 查看微客市场全部投票
	 * 103 信息修改提交 110 获取战队名签 104 调连用户通讯录 111 查看战队排行榜
	 * 105 邀请教育金 112 观赛专区
	 * 106 参与游戏 113 战队投票页面
	 * 107 领取游戏积分 114 战队投票页面点赞
	 */
	private String behavior;
	/**
	 * Insert time is kept as text; no date parsing or format check happens here.
	 */
	private String insertTime;
	private String optionDes;
	
	public long getLogId() {
		return logId;
	}
	public void setLogId(long logId) {
		this.logId = logId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getBehavior() {
		return behavior;
	}
	/**
	 * Stores any string; it is not checked against the listed behavior codes, which are compared
	 * as text such as "101", not as numbers.
	 */
	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public String getOptionDes() {
		return optionDes;
	}
	public void setOptionDes(String optionDes) {
		this.optionDes = optionDes;
	}
	
	
}
