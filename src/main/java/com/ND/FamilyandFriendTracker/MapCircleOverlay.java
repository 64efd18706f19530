package com.ND.FamilyandFriendTracker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * Accuracy circle around a position: its radius is the accuracy in metres, turned into pixels
 * through the map's projection, with the label written under it.
 */
public class MapCircleOverlay extends Overlay {

	GeoPoint punkt;
	float promien_w_metrach;
	String opis;

	public MapCircleOverlay(GeoPoint punkt, float promien_w_metrach, String opis) {
		this.punkt = punkt;
		this.promien_w_metrach = promien_w_metrach;
		this.opis = opis;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		Point srodek = projection.toPixels(punkt, null);
		// Mercator stretches a metre by 1/cos(latitude) away from the equator.
		float promien = (float) (projection.metersToEquatorPixels(promien_w_metrach)
				/ Math.cos(Math.toRadians(punkt.getLatitudeE6() / 1E6)));

		Paint wypelnienie = new Paint(Paint.ANTI_ALIAS_FLAG);
		wypelnienie.setColor(Color.argb(60, 0, 90, 255));
		canvas.drawCircle(srodek.x, srodek.y, promien, wypelnienie);

		Paint obwod = new Paint(Paint.ANTI_ALIAS_FLAG);
		obwod.setStyle(Paint.Style.STROKE);
		obwod.setColor(Color.rgb(0, 90, 255));
		canvas.drawCircle(srodek.x, srodek.y, promien, obwod);

		Paint tekst = new Paint(Paint.ANTI_ALIAS_FLAG);
		tekst.setColor(Color.BLACK);
		tekst.setTextSize(20);
		canvas.drawText(opis, srodek.x - tekst.measureText(opis) / 2, srodek.y + promien + 22, tekst);
	}
}
