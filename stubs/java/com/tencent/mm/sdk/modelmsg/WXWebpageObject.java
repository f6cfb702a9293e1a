// Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject of the old WeChat SDK (not served): a
// web page link shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	@Override
	public void serialize(Bundle bundle) {
		bundle.putString("wx_webpage_url", webpageUrl);
	}
}
