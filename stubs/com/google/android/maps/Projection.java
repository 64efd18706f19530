/*
 * Stand-in for Google Maps v1's Projection: turns map points into screen pixels and back.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection
{
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);

	float metersToEquatorPixels(float meters);
}
