// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: location callback.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
