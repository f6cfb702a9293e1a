// Stand-in for the Tencent iLive SDK (live video, not served on any registry): the room. A signed-in user creates a room
// (as its host, whose camera view is shown) or joins one (as a viewer) by its number; quitting
// leaves it. Nothing is sent anywhere: there is no live service here.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

public class ILiveRoomManager {
	private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
	private AVRootView rootView;
	private int roomId;
	private boolean host;

	public static ILiveRoomManager getInstance() {
		return INSTANCE;
	}

	public void initAvRootView(AVRootView view) {
		rootView = view;
	}

	public AVRootView getRoomView() {
		return rootView;
	}

	public int getRoomId() {
		return roomId;
	}

	public boolean isEnterRoom() {
		return roomId > 0;
	}

	public boolean isHost() {
		return host;
	}

	public void createRoom(int roomId, ILiveCallBack callBack) {
		if (enter(roomId, callBack)) {
			host = true;
			if (rootView != null) {
				rootView.addUserView(ILiveLoginManager.getInstance().getMyUserId(), AVVideoView.SRC_TYPE_CAMERA);
			}
			ILiveSDK.getInstance().success(callBack, null);
		}
	}

	public void joinRoom(int roomId, ILiveCallBack callBack) {
		if (enter(roomId, callBack)) {
			host = false;
			ILiveSDK.getInstance().success(callBack, null);
		}
	}

	private boolean enter(int id, ILiveCallBack callBack) {
		ILiveSDK sdk = ILiveSDK.getInstance();
		if (!ILiveLoginManager.getInstance().isLogin()) {
			sdk.error(callBack, ILiveConstants.ERR_NOT_LOGIN, "not logged in");
			return false;
		}
		if (id <= 0) {
			sdk.error(callBack, ILiveConstants.ERR_NO_ROOM, "no such room: " + id);
			return false;
		}
		roomId = id;
		return true;
	}

	public void quitRoom(ILiveCallBack callBack) {
		if (roomId <= 0) {
			ILiveSDK.getInstance().error(callBack, ILiveConstants.ERR_NO_ROOM, "not in a room");
			return;
		}
		leave();
		ILiveSDK.getInstance().success(callBack, null);
	}

	void leave() {
		roomId = 0;
		host = false;
		if (rootView != null) {
			rootView.removeAllUserViews();
		}
	}
}
