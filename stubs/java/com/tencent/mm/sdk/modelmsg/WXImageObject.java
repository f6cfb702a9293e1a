// Stand-in for com.tencent.mm.sdk.modelmsg.WXImageObject of the old WeChat SDK (not served): an
// image shared to WeChat, kept as PNG bytes.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}

	@Override
	public void serialize(Bundle bundle) {
		bundle.putByteArray("wx_image", imageData);
	}
}
