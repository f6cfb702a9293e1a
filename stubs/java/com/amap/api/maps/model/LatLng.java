// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: a map point.
package com.amap.api.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	/**
	 * No clamping or wrapping of the values here, unlike the SDK.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
