// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: the map view. It draws no map;
// it shows the info window of the marker last shown (title over snippet) as text.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout implements Marker.InfoWindowHost {
	private final TextView infoWindow;
	private AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		infoWindow = new TextView(context);
		infoWindow.setBackgroundColor(Color.WHITE);
		infoWindow.setTextColor(Color.DKGRAY);
		infoWindow.setPadding(16, 8, 16, 8);
		infoWindow.setVisibility(GONE);
		addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void onCreate(Bundle savedInstanceState) {
		if (map == null) {
			map = new AMap(this);
		}
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing in this stub, whereas the AMap SDK's MapView uses them to
	 * pause, resume and release its map rendering.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void showInfoWindow(Marker marker) {
		String text = marker.getTitle() == null ? "" : marker.getTitle();
		if (marker.getSnippet() != null) {
			text = text.length() == 0 ? marker.getSnippet() : text + "\n" + marker.getSnippet();
		}
		infoWindow.setText(text);
		infoWindow.setVisibility(VISIBLE);
	}

	/** The info window text now shown, or null when none is. */
	public CharSequence getInfoWindowText() {
		return infoWindow.getVisibility() == VISIBLE ? infoWindow.getText() : null;
	}
}
