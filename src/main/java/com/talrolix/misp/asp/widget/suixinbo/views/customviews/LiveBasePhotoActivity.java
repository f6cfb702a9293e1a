/*
 * Base for live screens that need photos; it forwards every server message to onLiveServerMessage,
 * so subclasses implement that method instead of onServerMessage.
 */
package com.talrolix.misp.asp.widget.suixinbo.views.customviews;

import android.os.Message;

import com.talrolix.android.ui.AbsPhotoActivity;

/**
 * 直播中需要拍照或选图的界面的基类：服务器消息交给onLiveServerMessage
 */
public abstract class LiveBasePhotoActivity extends AbsPhotoActivity {

	@Override
	public void onServerMessage(Message msg) {
		onLiveServerMessage(msg);
	}

	/** 处理直播服务器返回的消息 */
	public abstract void onLiveServerMessage(Message msg);
}
