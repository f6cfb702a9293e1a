// Stand-in for the Tencent iLive SDK (live video, not served on any registry): SDK set-up. There is no live service here:
// the stand-in keeps the signed-in user and the room on the device and answers each call from its
// arguments, on the main thread, as the SDK does.
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qalsdk.service.QalService;

public class ILiveSDK {
	private static final ILiveSDK INSTANCE = new ILiveSDK();
	private final Handler main = new Handler(Looper.getMainLooper());
	private Context appContext;
	private int appId;
	private int accountType;

	public static ILiveSDK getInstance() {
		return INSTANCE;
	}

	public void initSdk(Context context, int appId, int accountType) {
		this.appContext = context.getApplicationContext();
		this.appId = appId;
		this.accountType = accountType;
		QalService.context = appContext;
	}

	public Context getAppContext() {
		return appContext;
	}

	public int getAppId() {
		return appId;
	}

	public int getAccountType() {
		return accountType;
	}

	public boolean isInitialized() {
		return appContext != null;
	}

	public void uploadLog(String desc, int dayOffset, ILiveCallBack callBack) {
		error(callBack, ILiveConstants.ERR_NO_LOG_SERVICE, "no log service: " + desc);
	}

	/** Posts a success to the callback on the main thread. */
	public <T> void success(final ILiveCallBack<T> callBack, final T data) {
		if (callBack == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(data);
			}
		});
	}

	/** Posts an error to the callback on the main thread. */
	public void error(final ILiveCallBack<?> callBack, final int code, final String message) {
		if (callBack == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onError(ILiveConstants.MODULE, code, message);
			}
		});
	}
}
