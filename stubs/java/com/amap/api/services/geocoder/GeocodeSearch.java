// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: geocoding searches, answered
// by the platform Geocoder on a worker thread (a point it can't name gets a plain address,
// RegeocodeAddress.lookup); the listener is called on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";
	public static final int CODE_OK = 1000;
	public static final int CODE_NOT_FOUND = 1800;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This stub ignores the query's radius and coordinate type; the SDK sends both
				// with the search.
				final RegeocodeAddress address = RegeocodeAddress.lookup(context,
						query.getPoint().getLatitude(), query.getPoint().getLongitude());
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onRegeocodeSearched(new RegeocodeResult(query, address),
									address == null ? CODE_NOT_FOUND : CODE_OK);
						}
					}
				});
			}
		}, "GeocodeSearch").start();
	}
}
