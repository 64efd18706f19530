/*
 * Whenever this receiver gets a broadcast, it passes true to ND.Autostart and then starts the ND
 * activity.
 */
package com.ND.FamilyandFriendTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Autostart extends BroadcastReceiver 
{
	Boolean czy_jest_to_auto_start = false;
	
    public void onReceive(Context context, Intent intent) 
    {
    	czy_jest_to_auto_start = true;
    	
    	ND.Autostart(czy_jest_to_auto_start);
    	
    	czy_jest_to_auto_start = false;
    	
    	Intent myStarterIntent = new Intent(context, ND.class);
    	// A receiver has no task of its own, so starting an activity from this context needs the
    	// new-task flag.
    	myStarterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(myStarterIntent);
    }
}
