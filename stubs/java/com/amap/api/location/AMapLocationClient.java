// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: the location
// client, answering from the device's own LocationManager (last known fix, else the next update of
// any enabled provider) and filling the address by reverse geocoding the fix with the platform
// Geocoder. The listener is called on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.List;

public class AMapLocationClient {
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private LocationListener updates;
	private Runnable timeout;

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		stopLocation();
		final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			List<String> providers = lm.getProviders(true);
			if (option.locationMode == AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
				providers.remove(LocationManager.GPS_PROVIDER);
			}
			if (providers.isEmpty()) {
				fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "定位服务没有开启");
				return;
			}
			Location best = null;
			for (String provider : providers) {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
			if (best != null && option.onceLocation) {
				deliver(best);
				return;
			}
			updates = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					if (option.onceLocation) {
						stopLocation();
					}
					deliver(location);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			};
			for (String provider : providers) {
				lm.requestLocationUpdates(provider, 2000L, 0f, updates, Looper.getMainLooper());
			}
			if (option.onceLocation) {
				timeout = new Runnable() {
					@Override
					public void run() {
						stopLocation();
						fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位超时");
					}
				};
				main.postDelayed(timeout, option.httpTimeOut);
			}
		} catch (SecurityException e) {
			fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
		}
	}

	public void stopLocation() {
		if (timeout != null) {
			main.removeCallbacks(timeout);
			timeout = null;
		}
		if (updates != null) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			lm.removeUpdates(updates);
			updates = null;
		}
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void fail(int code, String info) {
		AMapLocation location = new AMapLocation("");
		location.setErrorCode(code);
		location.setErrorInfo(info);
		post(location);
	}

	private void deliver(Location fix) {
		// The device fix is copied unchanged, so the coordinates stay as the platform reports
		// them. The AMap SDK instead gives positions in mainland China in GCJ-02.
		final AMapLocation location = new AMapLocation(fix);
		// Every fix that is not from GPS is typed WIFI in this stub; the AMap SDK also reports
		// cell, cached and other location types.
		location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
				? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
		if (!option.needAddress) {
			post(location);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				RegeocodeAddress address = RegeocodeAddress.lookup(context, location.getLatitude(), location.getLongitude());
				if (address != null) {
					location.setAddress(address.getFormatAddress());
					location.setCountry(address.getCountry());
					location.setProvince(address.getProvince());
					location.setCity(address.getCity());
					location.setDistrict(address.getDistrict());
					location.setStreet(address.getStreetNumber().getStreet());
					location.setStreetNum(address.getStreetNumber().getNumber());
					location.setCityCode(address.getCityCode());
					location.setAdCode(address.getAdCode());
				}
				post(location);
			}
		}, "AMapLocationClient").start();
	}

	private void post(final AMapLocation location) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onLocationChanged(location);
				}
			}
		});
	}
}
