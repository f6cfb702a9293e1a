/*
 * Requests one page of live-room members and hands the parsed list to a members dialog view.
 * getMemberList stores the start index and sends an asynchronous request through the caller's
 * Handler. Whoever owns that Handler must pass the reply Message to responseData. responseData
 * shows the page with the stored index, so the view can tell a reload (0) from an append. Because
 * the index is a single field, each reply is shown with the index of the most recent getMemberList
 * call. After onDestory both entry points return without doing anything.
 */
package com.talrolix.misp.asp.widget.suixinbo.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.UpMicrophoneUserVO;
import com.talrolix.misp.asp.widget.suixinbo.model.CurLiveInfo;
import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.MembersDialogView;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间观众列表：按页请求（7111），回复的upMicrophoneUserList交给成员列表界面
 */
public class GetMemberListHelper extends Presenter {
	public static final String MEMBER_LIST = "upMicrophoneUserList";

	private Context mContext;
	private MembersDialogView mView;
	private Handler mRequestHandler;
	/**
	 * Start index of the latest request; responseData gives it to the view instead of reading an
	 * index from the reply.
	 */
	private int mIndex;

	public GetMemberListHelper(Context context, MembersDialogView view, Handler requestHandler) {
		mContext = context;
		mView = view;
		mRequestHandler = requestHandler;
	}

	/**
	 * @param index 起始位置，0为重新加载
	 * @param size 每页条数
	 */
	public void getMemberList(int index, int size) {
		// Once onDestory has cleared the context, calls send nothing.
		if (mContext == null) {
			return;
		}
		mIndex = index;
		MapRequestVO requestVO = new MapRequestVO();
		// The room number is read from the shared CurLiveInfo state, so the current room must be
		// set there before members are requested.
		requestVO.put("roomnum", String.valueOf(CurLiveInfo.getRoomNum()));
		requestVO.put("index", index);
		requestVO.put("size", size);
		requestVO.put("userType", AuthorizationManager.getLoginChecked(mContext));
		HttpClient.requestTextSetUser(mContext, mRequestHandler, ServerCode.LIVE_GET_UPMEMBERSLIST, requestVO);
	}

	/** 处理服务器回复 */
	public void responseData(Message msg) {
		if (mView == null) {
			return;
		}
		// The refresh indicator stops for every reply that arrives while a view is attached,
		// including failed replies and non-MapResponseVO objects.
		mView.stopSwipRefreshLayout();
		if (msg.obj instanceof MapResponseVO) {
			MapResponseVO responseVO = (MapResponseVO) msg.obj;
			// A reply whose code is not OK is dropped silently; the view only sees the stopped
			// refresh.
			if (HttpClient.RESULT_OK.equals(responseVO.getCode())) {
				mView.showMembersList(mIndex, toMembers(responseVO.get(MEMBER_LIST)));
			}
		}
	}

	/**
	 * Entries that are already UpMicrophoneUserVO are kept as they are; any other entry, such as a
	 * map parsed from JSON, is written back to JSON and read again as the VO. Entries whose
	 * conversion returns null are skipped. A missing or non-list value gives an empty list, so the
	 * view always receives a non-null list.
	 */
	private static List<UpMicrophoneUserVO> toMembers(Object list) {
		List<UpMicrophoneUserVO> members = new ArrayList<UpMicrophoneUserVO>();
		if (list instanceof List) {
			for (Object item : (List<?>) list) {
				UpMicrophoneUserVO member = item instanceof UpMicrophoneUserVO ? (UpMicrophoneUserVO) item
						: JacksonUtil.toObject(JacksonUtil.toJson(item), UpMicrophoneUserVO.class);
				if (member != null) {
					members.add(member);
				}
			}
		}
		return members;
	}

	@Override
	public void onDestory() {
		mContext = null;
		mView = null;
		mRequestHandler = null;
	}
}
