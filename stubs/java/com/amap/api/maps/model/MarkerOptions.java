// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: how a new marker looks.
package com.amap.api.maps.model;

public final class MarkerOptions {
	LatLng position;
	boolean visible = true;
	String title;
	String snippet;
	boolean draggable;
	BitmapDescriptor icon;
	boolean flat;

	public MarkerOptions position(LatLng position) { this.position = position; return this; }
	public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
	public MarkerOptions title(String title) { this.title = title; return this; }
	public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
	public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
	public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
	public MarkerOptions setFlat(boolean flat) { this.flat = flat; return this; }
}
