/*
 * Receives the WeChat SDK's callback for a share started elsewhere in the app. onCreate hands the
 * launching intent to the SDK API from ShareUtil, which calls back onReq or onResp on this
 * activity. onResp turns the share result code into a toast for some codes and then closes the
 * activity.
 */
package com.talrolix.misp.asp.wxapi;

import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;

public class WXEntryActivity extends AbsActivity implements IWXAPIEventHandler{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.debug(getClass(), "  oncreate");
		IWXAPI api = ShareUtil.getWxAPI(getApplicationContext());
		// Passing this as the handler is what routes the SDK callbacks to onReq and onResp below.
		api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq arg0) {
		LogUtil.debug(getClass(), "  onReq");
	}
	
	/**
	 * Whatever the result code, the activity finishes after the switch, so it never stays on
	 * screen.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// 分享结果回调
		LogUtil.debug(getClass(), "  onResp" + resp.errCode);
		// Codes -1, -3 and -5, and any code not listed, show no toast; only -4, -2 and 0 produce a
		// message.
		switch(resp.errCode){
		case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
			ToastUtil.showLongToast(getApplicationContext(), "分享拒绝");
			break; 
		case BaseResp.ErrCode.ERR_COMM://-1 
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED://-3
			//发送失败 
			break; 
		case BaseResp.ErrCode.ERR_UNSUPPORT://-5
			break; 
		case BaseResp.ErrCode.ERR_USER_CANCEL://-2
			ToastUtil.showLongToast(getApplicationContext(), "分享失败");
			break; 
		case BaseResp.ErrCode.ERR_OK://0
			ToastUtil.showLongToast(getApplicationContext(), "分享成功");
			break;  
		}

		// Runs after every branch, including unmatched codes, so control always returns to the
		// screen that started the share.
		finish();
	}

	@Override
	public void onServerMessage(Message message) {
	}
	
	
	
}
