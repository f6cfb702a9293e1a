/*
 * Callback interface with one method, so it can be written as a lambda.
 */
package com.talrolix.android.net.listener;

import android.graphics.Bitmap;

/**
 * 图片加载结果的回调,加载失败时bitmap为null
 */
public interface OnImageLoadListener {

	void onLoad(Bitmap bitmap);
}
