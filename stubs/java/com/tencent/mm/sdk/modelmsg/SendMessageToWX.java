// Stand-in for com.tencent.mm.sdk.modelmsg.SendMessageToWX of the old WeChat SDK (not served): the
// share request (to a chat or to the moments timeline) and WeChat's reply to it.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
	public static final int COMMAND_SEND_MESSAGE = 2;

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return COMMAND_SEND_MESSAGE;
		}

		@Override
		public boolean checkArgs() {
			return message != null && message.mediaObject != null;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("wx_scene", scene);
			message.toBundle(bundle);
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return COMMAND_SEND_MESSAGE;
		}
	}
}
