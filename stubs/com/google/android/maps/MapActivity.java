/*
 * Stand-in for Google Maps v1's MapActivity (a device add-on library, not served): an Activity
 * that a map screen extends.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity
{
	protected abstract boolean isRouteDisplayed();
}
