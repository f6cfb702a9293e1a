// Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the old WeChat SDK (com.tencent.mm.sdk is not
// served; Maven Central has only the later opensdk under another package): a request to WeChat,
// carried as intent extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public boolean checkArgs() {
		return true;
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt("wx_command", getType());
		bundle.putString("wx_transaction", transaction);
	}
}
