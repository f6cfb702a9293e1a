// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: the map of a MapView: holds the
// markers and the camera position; draws no tiles.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerDragListener dragListener;
	private OnMarkerClickListener clickListener;
	private LatLng cameraTarget;
	private float zoom;

	AMap(MapView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, view);
		markers.add(marker);
		return marker;
	}

	/**
	 * Here this is every marker ever added; the SDK lists only the markers on screen.
	 */
	public List<Marker> getMapScreenMarkers() {
		return markers;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		dragListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		clickListener = listener;
	}

	/**
	 * The camera jumps at once here; the AMap SDK animates the move.
	 */
	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
		zoom = update.zoom;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}
}
