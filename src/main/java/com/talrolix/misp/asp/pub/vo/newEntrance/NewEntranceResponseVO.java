/*
 * Reply for the new entrance page that adds, to the inherited response fields, status strings for
 * certification, name-list import, card sending, game joining and invitation, click and vote
 * counts, a points value, lists of card edits and votes, and a customer comparison field. Nothing
 * is computed or validated here, so every value, counts included, arrives as a string and stays
 * null when unset.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class NewEntranceResponseVO  extends AbstractResponseVO{
		
	/**
	 * 认证码
	 */
	private String certificationCode;
	
	/**
	 * 名列导入情况
	 */
	private String nameListImp;
	
	/**
	 * 名片发送状态
	 */
	private String nameCardSend;	
	
	/**
	 * 微乐园参与情况
	 */
	private String joinGame;	
	
	/**
	 * 邀约教育金
	 */
	private String invitationSend; //invitation
	
	
	/**
	 * Counts are strings, so arithmetic needs parsing first; Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	private String clickNumber;

	private String voteNumber;

	/**
	 * 0-待编辑名片
	 * 1-可打印名片
	 * 2-已是工号并打印名片
	 */
	private String points;
	
	private List<WeiCardEditVO> weiCardList;
	
	private List<NewEVoteResponseVO> voteList;
	
	private String compareCustomer;

	
	public String getCertificationCode() {
		return certificationCode;
	}

	public void setCertificationCode(String certificationCode) {
		this.certificationCode = certificationCode;
	}

	public String getNameListImp() {
		return nameListImp;
	}

	public void setNameListImp(String nameListImp) {
		this.nameListImp = nameListImp;
	}

	public String getNameCardSend() {
		return nameCardSend;
	}

	public void setNameCardSend(String nameCardSend) {
		this.nameCardSend = nameCardSend;
	}

	public String getJoinGame() {
		return joinGame;
	}

	public void setJoinGame(String joinGame) {
		this.joinGame = joinGame;
	}

	public String getInvitationSend() {
		return invitationSend;
	}

	public void setInvitationSend(String invitationSend) {
		this.invitationSend = invitationSend;
	}

	public String getPoints() {
		return points;
	}

	/**
	 * Accepts any string; it is not limited to the three codes listed on the field.
	 */
	public void setPoints(String points) {
		this.points = points;
	}
	
	public String getClickNumber() {
		return clickNumber;
	}

	public void setClickNumber(String clickNumber) {
		this.clickNumber = clickNumber;
	}

	public String getVoteNumber() {
		return voteNumber;
	}

	public void setVoteNumber(String voteNumber) {
		this.voteNumber = voteNumber;
	}

	public List<WeiCardEditVO> getWeiCardList() {
		return weiCardList;
	}

	/**
	 * The list is kept by reference as given, so later changes to the caller's list show up here
	 * too.
	 */
	public void setWeiCardList(List<WeiCardEditVO> weiCardList) {
		this.weiCardList = weiCardList;
	}

	public List<NewEVoteResponseVO> getVoteList() {
		return voteList;
	}

	public void setVoteList(List<NewEVoteResponseVO> voteList) {
		this.voteList = voteList;
	}	

	public String getCompareCustomer() {
		return compareCustomer;
	}

	public void setCompareCustomer(String compareCustomer) {
		this.compareCustomer = compareCustomer;
	}
	
}
