/*
 * Stand-in for Google Maps v1's MapView (a device add-on library, not served; no map tiles are
 * drawn or fetched). It keeps its overlays, centre, zoom level and satellite setting, projects
 * points with the Web Mercator projection of 256-pixel tiles, has each overlay draw itself over a
 * plain background (darker for the satellite view) and passes a tap to the overlays, top one first.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View
{
	private static final double EQUATOR_METERS = 40075016.686;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean satellite;

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public MapController getController()
	{
		return controller;
	}

	public GeoPoint getMapCenter()
	{
		return center;
	}

	public int getZoomLevel()
	{
		return zoom;
	}

	public boolean isSatellite()
	{
		return satellite;
	}

	public void setSatellite(boolean on)
	{
		satellite = on;
		invalidate();
	}

	public void setStreetView(boolean on)
	{
	}

	public void setBuiltInZoomControls(boolean on)
	{
	}

	public Projection getProjection()
	{
		final double world = 256.0 * Math.pow(2, zoom);
		final double centerX = worldX(center, world) - getWidth() / 2.0;
		final double centerY = worldY(center, world) - getHeight() / 2.0;
		return new Projection()
		{
			public Point toPixels(GeoPoint in, Point out)
			{
				if (out == null)
					out = new Point();
				out.set((int) Math.round(worldX(in, world) - centerX), (int) Math.round(worldY(in, world) - centerY));
				return out;
			}

			public GeoPoint fromPixels(int x, int y)
			{
				double lon = (x + centerX) / world * 360.0 - 180.0;
				double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + centerY) / world))));
				return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			}

			public float metersToEquatorPixels(float meters)
			{
				return (float) (meters * world / EQUATOR_METERS);
			}
		};
	}

	private static double worldX(GeoPoint p, double world)
	{
		return (p.getLongitudeE6() / 1E6 + 180.0) / 360.0 * world;
	}

	private static double worldY(GeoPoint p, double world)
	{
		double lat = Math.toRadians(p.getLatitudeE6() / 1E6);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(satellite ? Color.rgb(40, 60, 40) : Color.rgb(235, 230, 220));
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			GeoPoint p = getProjection().fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(p, this))
					return true;
		}
		return true;
	}
}
