package com.talrolix.misp.asp.push;

/**
 *	@Description :推送业务 ，业务定义
 */
public class PushBusinessType {
	/*** 老版本业务类型消息中心跳转 --- 000 */
	public static final String OLD_MESSAGE_CENTER="000";
	/*** 问题件消息跳转 --- 001 */
	public static final String PROBLEM_INFO="001";
	/*** 新单处理的消息推送 --- 002 */
	public static final String NEW_CONTRACT="002";
	/*** 双录 --- 003 */
	public static final String DOUBLE_RECORD="003";
	/*** 理赔拒绝消息推送 --- 004 */
	public static final String CLAIM_PROBLEM_MSG="004";
	/*** 代办事项提醒 ---005*/
	public static final String AGENT_TODO="005";
	/*** 消息通知 --- 006 */
	public static final String MESSAGE_SHOW = "006";
}
