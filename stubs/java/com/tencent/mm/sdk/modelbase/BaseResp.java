// Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the old WeChat SDK (not served): WeChat's
// reply to a request, read back from the intent extras WeChat calls the app's WXEntryActivity with.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
		int ERR_UNSUPPORT = -5;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("wx_errcode", ErrCode.ERR_COMM);
		errStr = bundle.getString("wx_errstr");
		transaction = bundle.getString("wx_transaction");
	}
}
