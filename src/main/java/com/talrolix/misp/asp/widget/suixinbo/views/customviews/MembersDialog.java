/*
 * Dialog that lists the room's members in pages of 30 and lets the user start or end a video link
 * with one of them. onStart creates a GetMemberListHelper and asks for the first page. Results
 * come back through the MembersDialogView methods, and any message delivered to requestHandler is
 * first shown as a toast for known error codes, then forwarded to the helper. Swipe-down reloads
 * from 0, and pull-up asks for the rows after those already shown. Tapping a member invites or
 * disconnects them through LiveView and closes the dialog, and onStop tears the helper down.
 */
package com.talrolix.misp.asp.widget.suixinbo.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVVideoView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.UpMicrophoneUserVO;
import com.talrolix.misp.asp.widget.PullUpRefershListView;
import com.talrolix.misp.asp.widget.suixinbo.adapters.MembersAdapter;
import com.talrolix.misp.asp.widget.suixinbo.model.MemberInfo;
import com.talrolix.misp.asp.widget.suixinbo.model.MySelfInfo;
import com.talrolix.misp.asp.widget.suixinbo.presenters.GetMemberListHelper;
import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.LiveView;
import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.MembersDialogView;

import java.util.ArrayList;
import java.util.List;

public class MembersDialog extends Dialog implements MembersDialogView,
		PullUpRefershListView.PullUpRefershListViewListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private Context mContext;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private PullUpRefershListView mMemberList;
	private MembersAdapter mMembersAdapter;
	private ArrayList<MemberInfo> mData = new ArrayList<MemberInfo>();
	/**
	 * Built in the constructor but uses mGetMemberListHelper, which only exists from onStart on;
	 * it is handed to the helper there.
	 */
	protected Handler requestHandler = null;
	private GetMemberListHelper mGetMemberListHelper;
	private LiveView mLiveView;
	public MembersDialog(Context context, int theme, LiveView liveView) {
		super(context, theme);
		this.mContext = context;
		setHandler();
		mLiveView = liveView;
		setContentView(R.layout.members_layout);
		mSwipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.swipe_refresh_layout_list);
		mSwipeRefreshLayout.setColorSchemeColors(mContext.getResources()
				.getColor(R.color.common_color));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mMemberList = (PullUpRefershListView) findViewById(R.id.member_list);
		mMembersAdapter = new MembersAdapter(mContext, mData, this);
		mMemberList.setAdapter(mMembersAdapter);
		mMemberList.setOnItemClickListener(this);
		mMemberList.setPullUpRefershListViewListener(this);
		mMemberList.initBottomView();
		// Returning true while the swipe refresh runs consumes the list's touches, so rows can't
		// be tapped or scrolled during a reload.
		mMemberList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mSwipeRefreshLayout.isRefreshing();
			}
		});
		// Pins the dialog window to the top of the screen; a touch outside it cancels the dialog.
		getWindow().setGravity(Gravity.TOP);

		setCanceledOnTouchOutside(true);
		applyCompat();
	}

	private void setHandler() {
		requestHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000:
					ToastUtil.showShortToast(mContext, "网络异常,请稍后重试");
					break;
				// Codes 10001 and 10002 carry their text in obj. The text is cleared after the
				// toast, so the helper sees a null obj for these codes.
				case 10001:
					if (null != msg.obj && msg.obj instanceof String) {
						ToastUtil.showLongToast(mContext, (String) msg.obj);
					}
					msg.obj = null;
					break;
				case 10002:
					if (null != msg.obj && msg.obj instanceof String) {
						ToastUtil.showLongToast(mContext, (String) msg.obj);
					}
					msg.obj = null;
					break;
				case 10003:
					ToastUtil.showShortToast(mContext, "服务数据异常");
					break;
				default:
					break;
				}
				// Every message reaches the helper after any toast, whatever its code, including
				// unknown ones.
				mGetMemberListHelper.responseData(msg);
			}
		};
	}

	@Override
	protected void onStart() {
		mGetMemberListHelper = new GetMemberListHelper(mContext, this,
				requestHandler);
		// Requests from 0 with 30, the same call onRefresh makes; the helper is new on each
		// onStart, so reopening the dialog reloads the first page.
		mGetMemberListHelper.getMemberList(0, 30);
		super.onStart();
	}

	@Override
	protected void onStop() {
		mGetMemberListHelper.onDestory();
		super.onStop();
	}

	private void applyCompat() {
		// FLAG_FULLSCREEN is set only on API 19 and above; older versions keep the status bar.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void pullToRefersh() {
		// Uses the number of rows already shown as the start, for example 30 after one page, so
		// the next page follows the loaded rows.
		mGetMemberListHelper.getMemberList(mMembersAdapter.getCount(),
				30);
	}

	@Override
	public void showMembersList(int index,
			List<UpMicrophoneUserVO> upMicrophoneUserVOList) {
		if (mData != null && upMicrophoneUserVOList != null) {
			// Index 0 replaces the rows (first load or swipe refresh), and any other index appends
			// to them; a null list leaves the data unchanged.
			if (index == 0) {
				mData.clear();
			}
			MemberInfo memberInfo = null;
			for (UpMicrophoneUserVO upMicrophoneUserVO : upMicrophoneUserVOList) {
				memberInfo = new MemberInfo();
				memberInfo.setUserId(upMicrophoneUserVO.getUserAccount());
				memberInfo.setUserName(upMicrophoneUserVO.getUserName());
				if (!isMemberOnVideo(memberInfo.getUserId())) {
					memberInfo.setIsOnVideoChat(false);
				} else {
					memberInfo.setIsOnVideoChat(true);
				}
				mData.add(memberInfo);
			}
			mMembersAdapter.reFresh(mData);
		}
	}

	/**
	 * 判定该成员是否在视频聊天
	 */
	private boolean isMemberOnVideo(String userId) {
		boolean tag = false;
		// A non-null video view for the account in the room's view means the member is currently
		// on video.
		AVVideoView mAvVideoView = ILiveRoomManager
				.getInstance().getRoomView().getUserAvVideoView(userId,
				1);
		if (null != mAvVideoView) {
			tag = true;
			LogUtil.error(mContext, "UserId-------" + userId + "is on video-------" + tag);
		}
		return tag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MemberInfo data = mData.get(position);
		String userAccount = data.getUserId();
		String userName = data.getUserName();
		String hostId = MySelfInfo.getInstance().getId();
		if (view != null) {
			final TextView tvTextView = (TextView) view
					.findViewById(R.id.video_chat_ctl);
			// The user's own row is ignored and, unlike the other cases, leaves the dialog open.
			if (!TextUtils.isEmpty(hostId) && hostId.equals(userAccount))
				return;
			if (!data.isOnVideoChat()) {
				// The label switches to 断开 only when LiveView accepts the invite; in either case
				// the dialog then closes.
				if (mLiveView.showInviteView(userAccount, userName)) {
					tvTextView.setText("断开");
				}
			} else {
				// For a member already on video, both cancelInviteView and cancelMemberView run
				// before the label is reset.
				mLiveView.cancelInviteView(userAccount);
				tvTextView.setText("链接");
				mLiveView.cancelMemberView(userAccount);
			}
			dismiss();
		}
	}

	@Override
	public void stopSwipRefreshLayout() {
		// Ends both the swipe spinner and the pull-up footer, whichever of them started the
		// request.
		mSwipeRefreshLayout.setRefreshing(false);
		mMemberList.letFootViewGone();
	}

	@Override
	public void onRefresh() {
		// Reloads from row 0 with the same page size as onStart.
		mGetMemberListHelper.getMemberList(0, 30);

	}
}
