/*
 * Shows the main menu, where each button starts another screen through an intent: registration,
 * login, options, map options, an instructions web page or the store rating page. Only the
 * registration route finishes the menu, so the other screens come back to it on Back.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

public class menu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		Button wiecej_o_nas = (Button) findViewById(R.id.button_o_nas);
		wiecej_o_nas.setOnClickListener(WiecejONasListener);
		
		Button menu = (Button) findViewById(R.id.button_rejestruj);
		menu.setOnClickListener(onRegFormatka);
		
		Button logowanie = (Button) findViewById(R.id.button_loguj);
		logowanie.setOnClickListener(onLogFormatka);
		
		Button opcje = (Button) findViewById(R.id.button_opcje);
		opcje.setOnClickListener(onOpcjeFormatka);
		
		Button opcje_mapy = (Button) findViewById(R.id.button_opcje_mapy);
		opcje_mapy.setOnClickListener(onOpcjeMapyFormatka);
		
		Button ocena = (Button) findViewById(R.id.button_ocena);
		ocena.setOnClickListener(onOpcjeOcenaFormatka);
	}

	private OnClickListener onOpcjeOcenaFormatka = new OnClickListener() 
	{
		public void onClick(View view) {
			try {
				// Opens this app's store page. If no app can handle the market scheme, the
				// exception is caught and a toast explains it.
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.ND.FamilyandFriendTracker"));
				// NO_HISTORY keeps the opened page off the back stack once the user leaves it;
				// CLEAR_WHEN_TASK_RESET drops it when the task is reset from the launcher.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(intent); }
			    catch (Exception e) {
			    Toast.makeText(menu.this,getString(R.string.Nie_ma_zainstalowanenej_aplikacji_Google_Play),
			    Toast.LENGTH_LONG).show();}
		}
	};
	
	private OnClickListener onRegFormatka = new OnClickListener() 
	{
		public void onClick(View view) {
			// An implicit action string resolves only to an activity whose intent filter declares
			// that exact action.
			Intent j = new Intent("com.ND.FamilyandFriendTracker.rejestracja");
			startActivity(j);
			finish();
		}
	};
	
	private OnClickListener onLogFormatka = new OnClickListener() 
	{
		public void onClick(View view) {
			Intent k = new Intent("com.ND.FamilyandFriendTracker.logowanie");
			startActivity(k);
		}
	};
	
	private OnClickListener onOpcjeFormatka = new OnClickListener() 
	{
		public void onClick(View view) {
			Intent k = new Intent("com.ND.FamilyandFriendTracker.opcje");
			startActivity(k);
		}
	};
	
	private OnClickListener onOpcjeMapyFormatka = new OnClickListener() 
	{
		public void onClick(View view) {
			Intent k = new Intent("com.ND.FamilyandFriendTracker.menu_mapa");
			startActivity(k);
		}
	};
	
	private OnClickListener WiecejONasListener = new OnClickListener() 
	{
		public void onClick(View view) {
            // Opens the instructions URL from resources in whichever app handles web VIEW intents.
            Intent k = new Intent("android.intent.action.VIEW",
		    			Uri.parse(getString(R.string.URL_Android_instrukcja)));
			startActivity(k);
		}
	};
	
	public void onDestroy()
	{
		super.onDestroy();
		System.runFinalizersOnExit(true);
	}
}
