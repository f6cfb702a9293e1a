// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: a marker icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
