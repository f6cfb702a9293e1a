/*
 * A mutable bean with plain getters and setters and no checks. Every field starts null, so readers
 * must handle any of them being unset, and bitmaps are held by reference.
 */
package com.talrolix.misp.asp.widget;

import android.graphics.Bitmap;

/**
 * 微信分享的内容：标题、描述、图标、链接，或整张图片。
 */
public class ShareVO {
	private String title;
	private String description;
	private Bitmap icon;
	private String gotoUrl;
	private Bitmap sharePic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public Bitmap getSharePic() {
		return sharePic;
	}

	public void setSharePic(Bitmap sharePic) {
		this.sharePic = sharePic;
	}
}
