// Stand-in for the Tencent iLive SDK (live video, not served on any registry): the result callback of its calls.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
	void onSuccess(T data);

	void onError(String module, int errCode, String errMsg);
}
