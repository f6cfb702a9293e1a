/*
 * Wraps a Bitmap together with a small state code and a lazily built BitmapDrawable. get() is the
 * only way to create one, and it starts in STATE_PREPARE. The setters return the same object so
 * calls can be chained, as in get().setState(STATE_OK).setBitmap(b).
 */
package com.talrolix.android.net.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapWapper {
	public static final int STATE_PREPARE = 16;
	public static final int STATE_LOADING = 17;
	public static final int STATE_OK = 18;

	private int state;

	private Bitmap bitmap;
	private BitmapDrawable bitmapDrawable;

	private BitmapWapper() {

	}

	public static BitmapWapper get() {
		return new BitmapWapper().setState(STATE_PREPARE);
	}

	public int getState() {
		return state;
	}

	public BitmapWapper setState(int state) {
		this.state = state;
		return this;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public BitmapWapper setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}

	public BitmapDrawable getBitmapDrawable() {
		// The drawable is built once, on the first call that finds a bitmap set. Later setBitmap
		// calls do not rebuild it, so it keeps wrapping the earlier bitmap.
		if (bitmapDrawable == null && this.bitmap != null) {
			bitmapDrawable = new BitmapDrawable(this.bitmap);
		}
		return bitmapDrawable;
	}
}
