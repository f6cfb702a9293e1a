// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the old WeChat SDK (not served). The API
// it makes talks to the WeChat app (package com.tencent.mm) by intents: a request is handed to
// WeChat as extras, and WeChat's reply comes back in the extras of the intent that starts the
// app's wxapi.WXEntryActivity, which handleIntent turns into onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND = "com.tencent.mm.sdk.SEND_MESSAGE";

	/**
	 * The checkSignature flag is ignored in this stub, so the WeChat app's signature is never
	 * checked; in the WeChat SDK, passing true makes the API check that signature before talking
	 * to the app.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context.getApplicationContext(), appId);
	}

	private static class WXApi implements IWXAPI {
		private final Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			appId = id;
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req == null || !req.checkArgs() || !isWXAppInstalled()) {
				return false;
			}
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			bundle.putString("wx_app_id", appId);
			bundle.putString("wx_app_package", context.getPackageName());
			Intent intent = new Intent(ACTION_SEND);
			intent.setPackage(WECHAT_PACKAGE);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (RuntimeException e) {
				return false;
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null || !extras.containsKey("wx_command") || handler == null) {
				return false;
			}
			if (extras.getInt("wx_command") == SendMessageToWX.COMMAND_SEND_MESSAGE && extras.containsKey("wx_errcode")) {
				BaseResp resp = new SendMessageToWX.Resp();
				resp.fromBundle(extras);
				handler.onResp(resp);
				return true;
			}
			return false;
		}
	}
}
