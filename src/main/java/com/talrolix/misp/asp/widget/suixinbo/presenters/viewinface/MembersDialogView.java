/*
 * Members list driven by GetMemberListHelper: every reply first stops the swipe refresh, and a
 * successful reply then delivers the page together with the index it was requested at.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface;

import com.talrolix.misp.asp.pub.vo.liveTelectcast.UpMicrophoneUserVO;

import java.util.List;

/**
 * 直播间成员列表
 */
public interface MembersDialogView extends MvpView {

	/** @param index 0为重新加载，其他为追加 */
	void showMembersList(int index, List<UpMicrophoneUserVO> upMicrophoneUserVOList);

	void stopSwipRefreshLayout();
}
