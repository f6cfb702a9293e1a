package com.talrolix.misp.asp.widget.suixinbo.views;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.suixinbo.model.CurLiveInfo;
import com.talrolix.misp.asp.widget.suixinbo.model.MySelfInfo;
import com.talrolix.misp.asp.widget.suixinbo.presenters.viewinface.LiveView;
import com.talrolix.misp.asp.widget.suixinbo.views.customviews.MembersDialog;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.HashSet;
import java.util.Set;

/**
 * 直播间：主播（MySelfInfo身份为1）以CurLiveInfo的房间号创建房间开播，观众加入该房间观看；
 * 主播可在观众列表中邀请观众视频连线。返回时退出房间
 */
public class LiveActivity extends AbsActivity implements LiveView, View.OnClickListener {
	private static final String TAG = "LiveActivity";
	private AVRootView avRootView;
	private TextView stateView;
	private boolean isHost;
	private boolean inRoom = false;
	private final Set<String> invited = new HashSet<String>();

	@Override
	public void onServerMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_activity);
		isHost = MySelfInfo.getInstance().getIdStatus() == 1;
		avRootView = (AVRootView) findViewById(R.id.av_root_view);
		((TextView) findViewById(R.id.live_title)).setText(CurLiveInfo.getTitle());
		((TextView) findViewById(R.id.live_host_name)).setText("主播：" + (CurLiveInfo.getHostName() == null ? "" : CurLiveInfo.getHostName()));
		((TextView) findViewById(R.id.live_members)).setText(CurLiveInfo.getMembers() + "人  " + CurLiveInfo.getAdmires() + "赞");
		stateView = (TextView) findViewById(R.id.live_state);
		Button membersBtn = (Button) findViewById(R.id.live_members_btn);
		membersBtn.setVisibility(isHost ? View.VISIBLE : View.GONE);
		membersBtn.setOnClickListener(this);
		findViewById(R.id.live_quit).setOnClickListener(this);
		ILiveRoomManager.getInstance().initAvRootView(avRootView);
		enterRoom();
	}

	private void enterRoom() {
		stateView.setText("正在进入直播间...");
		ILiveCallBack callBack = new ILiveCallBack() {
			@Override
			public void onSuccess(Object data) {
				if (isFinishing()) {
					// 进房完成前已返回或退出：进入后即退出房间
					ILiveRoomManager.getInstance().quitRoom(null);
					return;
				}
				inRoom = true;
				stateView.setText(isHost ? "直播中" : "观看中");
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				LogUtil.error(TAG, "enter room failed:" + module + "|" + errCode + "|" + errMsg);
				ToastUtil.showLongToast(LiveActivity.this, "进入直播间失败：" + errMsg);
				finish();
			}
		};
		if (isHost) {
			ILiveRoomManager.getInstance().createRoom(CurLiveInfo.getRoomNum(), callBack);
		} else {
			ILiveRoomManager.getInstance().joinRoom(CurLiveInfo.getRoomNum(), callBack);
		}
	}

	private void quitRoom() {
		if (!inRoom) {
			finish();
			return;
		}
		inRoom = false;
		ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
			@Override
			public void onSuccess(Object data) {
				if (isHost) {
					MySelfInfo.getInstance().setHostState("N");
					CurLiveInfo.setHostState("N");
				}
				finish();
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.live_members_btn) {
			new MembersDialog(this, R.style.CustomDialog, this).show();
		} else if (v.getId() == R.id.live_quit) {
			quitRoom();
		}
	}

	@Override
	public void onBackPressed() {
		quitRoom();
	}

	@Override
	protected void onDestroy() {
		if (inRoom) {
			inRoom = false;
			ILiveRoomManager.getInstance().quitRoom(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean showInviteView(String id, String name) {
		if (!isHost || !inRoom || invited.contains(id)
				|| avRootView.getUserAvVideoView(id, AVVideoView.SRC_TYPE_CAMERA) != null) {
			return false;
		}
		invited.add(id);
		avRootView.addUserView(id, AVVideoView.SRC_TYPE_CAMERA);
		ToastUtil.showShortToast(this, "已邀请" + (name == null ? id : name) + "视频连线");
		return true;
	}

	@Override
	public void cancelInviteView(String id) {
		invited.remove(id);
	}

	@Override
	public void cancelMemberView(String id) {
		avRootView.removeUserView(id);
	}
}
