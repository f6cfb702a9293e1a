/*
 * Implemented by LiveActivity; lets its holder invite a member to a video link, forget that
 * invite, or remove the member's video.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface;

/**
 * 直播间界面：主播邀请成员视频连线
 */
public interface LiveView extends MvpView {

	/** @return 是否发出了邀请 */
	boolean showInviteView(String id, String name);

	void cancelInviteView(String id);

	void cancelMemberView(String id);
}
