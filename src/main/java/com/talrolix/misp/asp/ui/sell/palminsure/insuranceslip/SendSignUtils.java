/*
 * Builds a share popup that supplies a bitmap chosen by image type and build environment. The
 * callback reads "env" from the HTTP property file in assets each time a bitmap is requested. It
 * decodes the matching drawable for type "02" or "03" and env "dev", "test" or "pro".
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.PopupWindow;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.SharePopupWindowUtils;

public class SendSignUtils {

	public static PopupWindow shareImg(final Context context,
			final String imageType) {
		PopupWindow sharePopWindow = SharePopupWindowUtils
				.initWechatSharePicPopupWindow(context,
						new SharePopupWindowUtils.BitmapShareInterface() {

							@Override
							public Bitmap getBitmap() {
								Bitmap bmp = null;
								// The environment is read lazily inside the callback, so it is
								// fetched only when the popup asks for the image.
								String env = AppUtil
										.getPropertyFromAssets(
												context,
												HttpClient.HTTP_PROPERTY_FILE_NAME)
										.getProperty("env");
								// Any other type, or an env other than the three listed, leaves
								// bmp null and returns null to the popup.
								if ("02".equals(imageType)) {
									if ("dev".equals(env)) {
										bmp = BitmapFactory.decodeResource(
												context.getResources(),
												R.drawable.dev_image_type02);
									} else if ("test".equals(env)) {
										bmp = BitmapFactory.decodeResource(
												context.getResources(),
												R.drawable.uat_image_type02);
									} else if ("pro".equals(env)) {
										bmp = BitmapFactory.decodeResource(
												context.getResources(),
												R.drawable.pro_image_type02);
									}
								} else if ("03".equals(imageType)) {
									if ("dev".equals(env)) {
										bmp = BitmapFactory.decodeResource(
												context.getResources(),
												R.drawable.dev_image_type03);
									} else if ("test".equals(env)) {
										bmp = BitmapFactory.decodeResource(
												context.getResources(),
												R.drawable.uat_image_type03);
									} else if ("pro".equals(env)) {
										bmp = BitmapFactory.decodeResource(
												context.getResources(),
												R.drawable.pro_image_type03);
									}
								}
								return bmp;
							}

						});
		return sharePopWindow;

	}
}
