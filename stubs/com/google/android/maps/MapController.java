/*
 * Stand-in for Google Maps v1's MapController: sets the centre and zoom level of its MapView.
 */
package com.google.android.maps;

public class MapController
{
	private final MapView mapView;

	MapController(MapView mapView)
	{
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point)
	{
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel)
	{
		mapView.zoom = zoomLevel;
		mapView.invalidate();
		return zoomLevel;
	}
}
