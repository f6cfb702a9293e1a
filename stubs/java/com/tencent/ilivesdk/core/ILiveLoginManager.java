// Stand-in for the Tencent iLive SDK (live video, not served on any registry): sign-in. A sign-in with an identifier and a
// signature succeeds once the SDK is set up; the user stays signed in until iLiveLogout.
package com.tencent.ilivesdk.core;

import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.ILiveSDK;

public class ILiveLoginManager {
	private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
	private String myUserId;

	public static ILiveLoginManager getInstance() {
		return INSTANCE;
	}

	public boolean isLogin() {
		return myUserId != null;
	}

	public String getMyUserId() {
		return myUserId;
	}

	public void iLiveLogin(String id, String sig, ILiveCallBack callBack) {
		ILiveSDK sdk = ILiveSDK.getInstance();
		if (!sdk.isInitialized()) {
			sdk.error(callBack, ILiveConstants.ERR_NOT_INIT, "sdk not initialised");
		} else if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig)) {
			sdk.error(callBack, ILiveConstants.ERR_BAD_ARGUMENT, "identifier or signature missing");
		} else {
			myUserId = id;
			sdk.success(callBack, null);
		}
	}

	public void iLiveLogout(ILiveCallBack callBack) {
		ILiveSDK sdk = ILiveSDK.getInstance();
		if (myUserId == null) {
			sdk.error(callBack, ILiveConstants.ERR_NOT_LOGIN, "not logged in");
			return;
		}
		ILiveRoomManager.getInstance().leave();
		myUserId = null;
		sdk.success(callBack, null);
	}
}
