// Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage of the old WeChat SDK (not served): the
// message shared to WeChat (title, description, thumbnail and one media object).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

	/** The media carried by a message: a web page or an image. */
	public interface IMediaObject {
		void serialize(Bundle bundle);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public final void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}

	void toBundle(Bundle bundle) {
		bundle.putString("wx_title", title);
		bundle.putString("wx_description", description);
		bundle.putByteArray("wx_thumb", thumbData);
		if (mediaObject != null) {
			mediaObject.serialize(bundle);
		}
	}
}
