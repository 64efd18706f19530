/*
 * Stand-in for the mobile ads SDK's AdView (an ad service, not rebuilt): a view that layouts can
 * hold. loadAd shows no ad and sends nothing over the network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}
}
