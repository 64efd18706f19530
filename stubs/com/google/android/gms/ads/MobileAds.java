/*
 * Stand-in for the mobile ads SDK's MobileAds: initialize does nothing and reaches no server.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	public static void initialize(Context context, String applicationCode)
	{
	}
}
