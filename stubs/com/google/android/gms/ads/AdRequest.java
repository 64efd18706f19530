/*
 * Stand-in for the mobile ads SDK's AdRequest and its Builder: an empty request that AdView's
 * stand-in takes and ignores.
 */
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
