// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: a marker on the map; its info
// window (title and snippet) is shown by the map view as text.
package com.amap.api.maps.model;

public final class Marker {

	/** Told when a shown info window's text changes. */
	public interface InfoWindowHost {
		void showInfoWindow(Marker marker);
	}

	private final InfoWindowHost host;
	private LatLng position;
	private String title;
	private String snippet;
	private boolean infoWindowShown;

	/**
	 * This stub ignores the icon, draggable, flat and visible options; the SDK applies them to the
	 * marker.
	 */
	public Marker(MarkerOptions options, InfoWindowHost host) {
		this.host = host;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	public LatLng getPosition() { return position; }
	public void setPosition(LatLng position) { this.position = position; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }

	public void setSnippet(String snippet) {
		this.snippet = snippet;
		if (infoWindowShown) {
			host.showInfoWindow(this);
		}
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		host.showInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
