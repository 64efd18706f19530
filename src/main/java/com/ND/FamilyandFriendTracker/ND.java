/*
 * Serves as the app's entry screen. It opens two database helpers, shows a banner ad, and restores
 * default values in the store and in seven private settings files whenever nd_l.txt is missing,
 * empty or unreadable. If a service of this package is running and aplikacja_dziala is non-zero,
 * it forwards to the zakoncz activity. Otherwise it resets the run statistics, records the start
 * time and wires three buttons. A static flag set through Autostart makes onCreate check nd_au.txt
 * once and start ND_Serwis itself.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class ND extends Activity {
	
	/* Definiowanie obiektow globalnych */
	 
	 	DBActivity db = new DBActivity(this);
		/**
		 * Holds the two counters licznik_parzyste and licznik_nieparzyste, which this class only
		 * inserts, each with the value "0".
		 */
		DBActivity2 db2 = new DBActivity2(this);
		/**
		 * Shared by every settings-file write: each write opens a new stream into this field and
		 * closes it before the next file is opened.
		 */
		FileOutputStream fos;
		
	    private String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000~0000000000";
	    
	/* Definiowanie nazw plikow wewnetrznych */
	 	
	 	String Plik_login = "nd_l.txt";
	 	/**
	 	 * Each settings file holds one short value. The defaults written in onCreate are "15" for
	 	 * this file, "8" and "18" for the start-from and start-to files, and "0" for the four flag
	 	 * files.
	 	 */
	 	String Plik_co_ile_na_serwer = "nd_c.txt";
	 	String Plik_start_od = "nd_s_od.txt";
	 	String Plik_start_do = "nd_s_do.txt";
	 	String Plik_czy_haslo_do_opcji = "nd_ho.txt";
		String Plik_czy_autostart = "nd_au.txt";
	 	String Plik_czy_zerowac_dystans = "nd_zd.txt";
	 	String Plik_czy_mapa_czy_satelita = "nd_mapa.txt";
	 	
	 /* Istotnosc wlaczenia aplikacji */
	 	
	 	static boolean czy_jest_to_auto_start2 = false;
	 	/**
	 	 * Kept static so the value survives until the next onCreate of any instance. onCreate
	 	 * clears it after one use, but only on the branch where tracking is not already under way.
	 	 */
	 	static void Autostart (boolean czy_jest_to_auto_start)
	 	{
	 			czy_jest_to_auto_start2 = czy_jest_to_auto_start;
	 	}
	 	
	/* Sprawdzenie czy dziala serwis aplikacji */
     public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches by substring, so any running service whose class name contains the package
            // name counts, not only ND_Serwis.
            if (service.service.getClassName().contains("com.ND.FamilyandFriendTracker")) {
                return true;
            }
        }
        return false;
	    }
    
	/* Przyciski */
	    
    private OnClickListener onClickBtnStart = new OnClickListener() {
		public void onClick(View v) {

			// Starts the service before showing zakoncz. SINGLE_TOP reuses that activity if it is
			// already on top instead of stacking a copy.
			startService(new Intent(ND.this,ND_Serwis.class));
			
			Intent i = new Intent("com.ND.FamilyandFriendTracker.zakoncz").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
    		
    		startActivity(i);
    		
    		db.close();
    		db2.close();
    		
    		finish();	// Wylaczenie activity
		}
	};
	
	private OnClickListener onClickBtnMapa = new OnClickListener() {
		public void onClick(View v) {
			
			// Opens the map screen; finishing afterwards keeps Back from returning to this screen.
			Intent m =new Intent("com.ND.FamilyandFriendTracker.Mapa");
			
			startActivity(m);
			
			db.close();
    		db2.close();
    		
    		finish();	// Wylaczenie activity 
		}
	}; 
	
	private OnClickListener onClickBtnMenu = new OnClickListener() {
		public void onClick(View v) {
			 
			 // Takes the same route as the options menu item, including the password check in
			 // uruchomienie_menu.
			 uruchomienie_menu();

		}
	};
	
    /* Uruchomienie  */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before any findViewById call, because the ad view and the three buttons live in
        // this layout.
        setContentView(R.layout.main);  
        
        // Otwarcie bazy danych
         
        db.open();		
		// Both helpers have to be open before any of the insert, update or getInt calls below.
		db2.open();
		
		MobileAds.initialize(getApplicationContext(), MY_AD_UNIT_ID); // Inicjalizacja ID
		
		AdView mAdView = (AdView) findViewById(R.id.adView_ND);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		/* Wczytywanie pliku wewnetrznego i ustawianie zmiennych w bazie danych po pierwszym uruchomieniu aplikacji
		   lub gdy brak danego pliku */
		
		try {
			
			// nd_l.txt decides whether the defaults are restored. Its lines are joined without
			// separators; an empty result, a missing file or any other read error all run the same
			// reset. Nothing in this class writes nd_l.txt, so while it stays missing or empty the
			// reset repeats on every launch.
			BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput(Plik_login)));
    		StringBuffer buffer = new StringBuffer();
    		String line = "";

    		while ((line = input.readLine()) != null){
    			buffer.append(line);
    		}	  
    		input.close();
    		
    		if(buffer.toString().equals(""))
    		{
    				
    				// WykasujWszystkieZmienne runs before the inserts. The defaults seeded are
    				// "15" for co_ile_wyslac_na_serwer_z_pliku, "8" and "18" for the two hour
    				// keys, and "0" or "" for the rest.
    				db.WykasujWszystkieZmienne();
    			
    				db.WstawZmienna("wyswietl_dol", "");
        			db.WstawZmienna("wyswietl_gora", "");
        			db.WstawZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
        			db.WstawZmienna("ostatnia_probka_z_godziny_long", "");
        			db.WstawZmienna("start_dzialania_aplikacji", "0");
        			db.WstawZmienna("ilosc_probek_do_sredniej_predkosci", "0");
        			db.WstawZmienna("poziom_baterii", "");
        			db.WstawZmienna("dystans", "0");
        			db.WstawZmienna("predkosc_max", "0");
        			db.WstawZmienna("predkosc_av", "0");
        			db.WstawZmienna("przejsc_na_telco", "0");
        			// This second insert of start_dzialania_aplikacji, with "", follows the "0"
        			// one. The update pass repeats that order, so the key ends at "" until the
        			// start time is written later.
        			db.WstawZmienna("start_dzialania_aplikacji", "");
        			db.WstawZmienna("aplikacja_dziala", "0");
        			db.WstawZmienna("od_ktorej_dziala_aplikacja", "8");
        			db.WstawZmienna("do_ktorej_dziala_aplikacja", "18");
        			db2.WstawZmienna_parzyste("licznik_parzyste", "0");
        			db2.WstawZmienna_nieparzyste("licznik_nieparzyste", "0");
        			
        			// Writes the same values again by key. aplikacja_dziala and the two db2
        			// counters are only inserted, not updated.
        			db.updateZmienna("wyswietl_dol", "");
        			db.updateZmienna("wyswietl_gora", "");
        			db.updateZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
        			db.updateZmienna("ostatnia_probka_z_godziny_long", "");
        			db.updateZmienna("start_dzialania_aplikacji", "0");
        			db.updateZmienna("ilosc_probek_do_sredniej_predkosci", "0");
        			db.updateZmienna("poziom_baterii", "");
        			db.updateZmienna("dystans", "0");
        			db.updateZmienna("predkosc_max", "0");
        			db.updateZmienna("predkosc_av", "0");
        			db.updateZmienna("przejsc_na_telco", "0");
        			db.updateZmienna("start_dzialania_aplikacji", "");
        			db.updateZmienna("od_ktorej_dziala_aplikacja", "8");
        			db.updateZmienna("do_ktorej_dziala_aplikacja", "18");

        			// Any exception here stops the sequence, leaving earlier files rewritten and
        			// later ones unchanged, and is ignored.
        			try
        			{
        				// MODE_PRIVATE without append replaces the file's content, so each file
        				// ends up holding exactly the default written. These match the store:
        				// "15", "8" and "18".
        				fos = openFileOutput(Plik_czy_zerowac_dystans, Context.MODE_PRIVATE);
        				fos.write("0".getBytes());
        		    	fos.close();
        		    	
        		    	fos = openFileOutput(Plik_czy_haslo_do_opcji, Context.MODE_PRIVATE);
        				 
        				fos.write("0".getBytes());
        		    	fos.close();
        		    	
        		    	fos = openFileOutput(Plik_czy_autostart, Context.MODE_PRIVATE);
        				 
        				fos.write("0".getBytes());
        		    	fos.close();
        		    	
        		    	fos = openFileOutput(Plik_start_do, Context.MODE_PRIVATE);
        		    	 
        		    	fos.write("18".getBytes());
        		    			    	
        		    	fos.close();
        		    	
        		    	fos = openFileOutput(Plik_start_od, Context.MODE_PRIVATE);
        		    	 
        		    	fos.write("8".getBytes());
        		    			    	
        		    	fos.close();
        		    	
        		    	fos = openFileOutput(Plik_co_ile_na_serwer, Context.MODE_PRIVATE);
        		    	 
        		    	fos.write("15".getBytes());
        		    			    	
        		    	fos.close();
        		    	
        		    	fos = openFileOutput(Plik_czy_mapa_czy_satelita, Context.MODE_PRIVATE);
        		    	 
        		    	fos.write("0".getBytes());
        		    			    	
        		    	fos.close();
        		    	
        			}catch(Exception p)
        			{
        						
        			}

    		}
    		
    		
			
		}catch(FileNotFoundException e){
			
			// Reached when nd_l.txt does not exist yet. It runs the same reset as the empty-file
			// case.
			db.WykasujWszystkieZmienne();
			
			db.WstawZmienna("wyswietl_dol", "");
			db.WstawZmienna("wyswietl_gora", "");
			db.WstawZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
			db.WstawZmienna("ostatnia_probka_z_godziny_long", "");
			db.WstawZmienna("start_dzialania_aplikacji", "0");
			db.WstawZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.WstawZmienna("poziom_baterii", "");
			db.WstawZmienna("dystans", "0");
			db.WstawZmienna("predkosc_max", "0");
			db.WstawZmienna("predkosc_av", "0");
			db.WstawZmienna("przejsc_na_telco", "0");
			db.WstawZmienna("start_dzialania_aplikacji", "");
			db.WstawZmienna("aplikacja_dziala", "0");
			db.WstawZmienna("od_ktorej_dziala_aplikacja", "8");
			db.WstawZmienna("do_ktorej_dziala_aplikacja", "18");
			db2.WstawZmienna_parzyste("licznik_parzyste", "0");
			db2.WstawZmienna_nieparzyste("licznik_nieparzyste", "0");
			
			db.updateZmienna("wyswietl_dol", "");
			db.updateZmienna("wyswietl_gora", "");
			db.updateZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
			db.updateZmienna("ostatnia_probka_z_godziny_long", "");
			db.updateZmienna("start_dzialania_aplikacji", "0");
			db.updateZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.updateZmienna("poziom_baterii", "");
			db.updateZmienna("dystans", "0");
			db.updateZmienna("predkosc_max", "0");
			db.updateZmienna("predkosc_av", "0");
			db.updateZmienna("przejsc_na_telco", "0");
			db.updateZmienna("start_dzialania_aplikacji", "");
			db.updateZmienna("od_ktorej_dziala_aplikacja", "8");
			db.updateZmienna("do_ktorej_dziala_aplikacja", "18");
			
			try
			{
				fos = openFileOutput(Plik_czy_zerowac_dystans, Context.MODE_PRIVATE);
				fos.write("0".getBytes());
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_czy_haslo_do_opcji, Context.MODE_PRIVATE);
				 
				fos.write("0".getBytes());
				
		    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_czy_autostart, Context.MODE_PRIVATE);
				 
				fos.write("0".getBytes());
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_start_do, Context.MODE_PRIVATE);
		    	 
		    	fos.write("18".getBytes());
		    			    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_start_od, Context.MODE_PRIVATE);
		    	 
		    	fos.write("8".getBytes());
		    			    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_co_ile_na_serwer, Context.MODE_PRIVATE);
		    	 
		    	fos.write("15".getBytes());
		    			    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_czy_mapa_czy_satelita, Context.MODE_PRIVATE);
		    	 
		    	fos.write("0".getBytes());
		    			    	
		    	fos.close();
		    	
			}catch(Exception p)
			{
						
			}
			
		}catch(Exception e){
			
			// Covers other read failures, such as an IOException from readLine. This catch must
			// stay after the FileNotFoundException one, because that exception is a subclass of
			// Exception.
			db.WykasujWszystkieZmienne();
			
			db.WstawZmienna("wyswietl_dol", "");
			db.WstawZmienna("wyswietl_gora", "");
			db.WstawZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
			db.WstawZmienna("ostatnia_probka_z_godziny_long", "");
			db.WstawZmienna("start_dzialania_aplikacji", "0");
			db.WstawZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.WstawZmienna("poziom_baterii", "");
			db.WstawZmienna("dystans", "0");
			db.WstawZmienna("predkosc_max", "0");
			db.WstawZmienna("predkosc_av", "0");
			db.WstawZmienna("przejsc_na_telco", "0");
			db.WstawZmienna("start_dzialania_aplikacji", "");
			db.WstawZmienna("aplikacja_dziala", "0");
			db.WstawZmienna("od_ktorej_dziala_aplikacja", "8");
			db.WstawZmienna("do_ktorej_dziala_aplikacja", "18");
			db2.WstawZmienna_parzyste("licznik_parzyste", "0");
			db2.WstawZmienna_nieparzyste("licznik_nieparzyste", "0");
			
			db.updateZmienna("wyswietl_dol", "");
			db.updateZmienna("wyswietl_gora", "");
			db.updateZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
			db.updateZmienna("ostatnia_probka_z_godziny_long", "");
			db.updateZmienna("start_dzialania_aplikacji", "0");
			db.updateZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.updateZmienna("poziom_baterii", "");
			db.updateZmienna("dystans", "0");
			db.updateZmienna("predkosc_max", "0");
			db.updateZmienna("predkosc_av", "0");
			db.updateZmienna("przejsc_na_telco", "0");
			db.updateZmienna("start_dzialania_aplikacji", "");
			db.updateZmienna("od_ktorej_dziala_aplikacja", "8");
			db.updateZmienna("do_ktorej_dziala_aplikacja", "18");

			try
			{
				fos = openFileOutput(Plik_czy_zerowac_dystans, Context.MODE_PRIVATE);
				fos.write("0".getBytes());
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_czy_haslo_do_opcji, Context.MODE_PRIVATE);
				 
				fos.write("0".getBytes());
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_czy_autostart, Context.MODE_PRIVATE);
				 
				fos.write("0".getBytes());
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_start_do, Context.MODE_PRIVATE);
		    	 
		    	fos.write("18".getBytes());
		    			    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_start_od, Context.MODE_PRIVATE);
		    	 
		    	fos.write("8".getBytes());
		    			    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_co_ile_na_serwer, Context.MODE_PRIVATE);
		    	 
		    	fos.write("15".getBytes());
		    			    	
		    	fos.close();
		    	
		    	fos = openFileOutput(Plik_czy_mapa_czy_satelita, Context.MODE_PRIVATE);
		    	 
		    	fos.write("0".getBytes());
		    			    	
		    	fos.close();
		    	
			}catch(Exception p)
			{		
						
			}
			
		}

		// Sprawdzenie czy aplikacja dzialala
		
		int aplikacja_dziala = db.getInt("'aplikacja_dziala'");
		
		// Jesli serwis dziala i aplikacja powinna dzialac to zapusc aplikacje
		
		 if(isServiceRunning() == true && aplikacja_dziala != 0)
 		{
			 
			// A running service together with a non-zero aplikacja_dziala means tracking is under
			// way. CLEAR_TOP removes activities above an existing zakoncz instance, and this path
			// skips the reset, the autostart check and the button wiring.
			Intent i = new Intent("com.ND.FamilyandFriendTracker.zakoncz").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	 		
	   		startActivity(i);
	   		
	   		db.close();
    		db2.close();
	   		
	   		finish();	// Wylaczenie activity 
		            
		 }else{
		 
			 // Runs on every normal start, whatever state nd_l.txt is in. The db2 counters are not
			 // re-inserted here.
			 db.WykasujWszystkieZmienne();
			 
			 // Ustawianie i zerowanie niektorych zmiennych
			 
		 	db.WstawZmienna("wyswietl_dol", "");
			db.WstawZmienna("wyswietl_gora", "");
			db.WstawZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
			db.WstawZmienna("ostatnia_probka_z_godziny_long", "");
			db.WstawZmienna("start_dzialania_aplikacji", "0");
			db.WstawZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.WstawZmienna("poziom_baterii", "");
			db.WstawZmienna("dystans", "0");
			db.WstawZmienna("predkosc_max", "0");
			db.WstawZmienna("predkosc_av", "0");
			db.WstawZmienna("przejsc_na_telco", "0");
			db.WstawZmienna("start_dzialania_aplikacji", "");
			db.WstawZmienna("aplikacja_dziala", "0");
			db.WstawZmienna("od_ktorej_dziala_aplikacja", "8");
			db.WstawZmienna("do_ktorej_dziala_aplikacja", "18");
			
			db.updateZmienna("wyswietl_dol", "");
			db.updateZmienna("wyswietl_gora", "");
			db.updateZmienna("co_ile_wyslac_na_serwer_z_pliku", "15");
			db.updateZmienna("ostatnia_probka_z_godziny_long", "");
			db.updateZmienna("start_dzialania_aplikacji", "0");
			db.updateZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.updateZmienna("poziom_baterii", "");
			db.updateZmienna("dystans", "0");
			db.updateZmienna("predkosc_max", "0");
			db.updateZmienna("predkosc_av", "0");
			db.updateZmienna("przejsc_na_telco", "0");
			db.updateZmienna("start_dzialania_aplikacji", "");
			db.updateZmienna("od_ktorej_dziala_aplikacja", "8");
			db.updateZmienna("do_ktorej_dziala_aplikacja", "18");
			
			// Ustawienie czasu
			 
			Calendar aktualna_data = Calendar.getInstance();	
			
	    	// Stored as milliseconds since the epoch, written as a decimal string. It overwrites
	    	// the "" left by the update pass just above.
	    	long start_dzialania_aplikacji  = aktualna_data.getTimeInMillis();	    	
	    	
			db.updateZmienna("start_dzialania_aplikacji", String.valueOf(start_dzialania_aplikacji));
		
			// Re-zeroes the run statistics. poziom_baterii becomes "0" here instead of the ""
			// written a few lines earlier, and aplikacja_dziala is set to "0".
			db.updateZmienna("predkosc_av", "0");	
			db.updateZmienna("predkosc_max", "0");
			db.updateZmienna("ilosc_probek_do_sredniej_predkosci", "0");
			db.updateZmienna("dystans", "0");
			db.updateZmienna("poziom_baterii", "0");
			db.updateZmienna("aplikacja_dziala", "0");
			
			if(czy_jest_to_auto_start2 == true)
	 		{
				// The flag is cleared first, so later onCreate calls take the ordinary path even
				// if the read below fails.
				czy_jest_to_auto_start2 = false;
								
			try {
					String Plik_czy_autostart = "nd_au.txt";
					
					// Lines are joined, so "1" followed by a newline still reads as "1". Exactly
					// "1" starts the service and opens zakoncz. Any other content, including the
					// "0" written by the reset, finishes the activity, as does a missing file.
					// Other errors only print the trace and leave the screen open.
					BufferedReader input_czy_autostart = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_autostart)));
		    		StringBuffer buffer_czy_autostart = new StringBuffer();
		    		String line_czy_autostart = "";
		    		while ((line_czy_autostart = input_czy_autostart.readLine()) != null){
		    			buffer_czy_autostart.append(line_czy_autostart);
		    		}
		    		input_czy_autostart.close();
		    		 
		    		if(buffer_czy_autostart.toString() == null)
		    		{
		    				finish();
		    		}
			  		
			  		if(buffer_czy_autostart.toString().equals("1"))
			  		{
			  			startService(new Intent(this,ND_Serwis.class));
				  		       
				   		Intent i = new Intent("com.ND.FamilyandFriendTracker.zakoncz").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				 		
				   		startActivity(i);
				   		
				   		db.close();
			    		db2.close();
				   		
				   		finish();	// Wylaczenie activity 
			  				
			  		}else
			  		{
			  			
			  			db.close();
			    		db2.close();
		        		
		        		finish();  // Wylaczenie activity 
			  		}
			  		
				}catch(FileNotFoundException e){
					
					db.close();
		    		db2.close();
	        		
	        		finish();  // Wylaczenie activity 
					
				}catch(Exception e)
				{
	        		e.printStackTrace();
	        		
	        	}
			}
	    	
				// Also reached after the autostart branch calls finish(), because finish() only
				// schedules the close and does not return early.
				ImageButton start = (ImageButton) findViewById(R.id.button_start);
				start.setOnClickListener(onClickBtnStart);
				
				ImageButton mapa = (ImageButton) findViewById(R.id.button_mapa);
				mapa.setOnClickListener(onClickBtnMapa);
				
				ImageButton menu = (ImageButton) findViewById(R.id.button_menu);
				menu.setOnClickListener(onClickBtnMenu);
				
		 } 
		
    }
    
	/* Definiowanie menu */
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        MenuInflater inflater = getMenuInflater();
        // Inflating R.menu.menu and returning true makes the options menu show.
        inflater.inflate(R.menu.menu, menu);
        
        return true;
    }
    
    /* Przejscie i definiowanie poszczegolnych elementow menu do wybranych tresci */ 
    
    // Nadpisywanie funkcji onOptionsItemSelected
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch, including unknown item ids, ends in the single return of true below.
        switch (item.getItemId()) {
        
        case R.id.menu:
        	
        	uruchomienie_menu(); // Przejscie do menu lub do podania hasla
            
            break;
        
        case R.id.aplikacja:
        	
        	// Przejscie do strony:
        	
        	Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.URL_Android_instrukcja)));
    		// The URL comes from a string resource and opens in whichever app handles ACTION_VIEW.
    		startActivity(intent2);
    		
            break;  
            
        case R.id.www:
        	
        	// Przejscie do strony:
        	
        	Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.URL_www_instrukcja)));
    		startActivity(intent3);
    		
            break;
            
        default:
            break;
    }

        return true;
    }
  
    /**
     * Chooses between the password screen and the settings screen from nd_ho.txt. Exactly "1"
     * leads to podaj_haslo; any other content, such as the default "0", goes straight to menu. A
     * missing file also goes to menu, while any other read error only prints the trace and opens
     * nothing.
     */
    public void uruchomienie_menu()
    {
    	
    	// Ustawienia aplikacji mozliwe do edycji po podanym hasle
    	
    	
	    try
		{
	    	 // Sprawdzanie zmiennej dzialajacej jako blokada
			 // ktora nie pozwala (jak jest wlaczona) zalogowac sie do ustawien bez wczesniejszego podania hasla ustawionego w ustawieniach
			 
			 String Plik_czy_haslo_do_opcji = "nd_ho.txt";
			
			 BufferedReader input_czy_haslo = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_haslo_do_opcji)));
	    	 StringBuffer buffer_czy_haslo = new StringBuffer();
	    	 String line_czy_haslo = "";
	    		
	  		 while ((line_czy_haslo = input_czy_haslo.readLine()) != null){
	  			 buffer_czy_haslo.append(line_czy_haslo);
	  		 }
	  		 input_czy_haslo.close();
	  		 
	  		 if(buffer_czy_haslo.toString() == null)
	    		{
	  				Intent j = new Intent("com.ND.FamilyandFriendTracker.menu"); // Przejscie do activity menu
		    				    		
		    		startActivity(j);
	    		}
		  		
		  		if(buffer_czy_haslo.toString().equals("1"))
		  		{

		  			Intent j = new Intent("com.ND.FamilyandFriendTracker.podaj_haslo"); // Przejscie do activity podajhaslo
		  			
		    		startActivity(j);
		    			
		  			
		  		}else
		  		{
		  			 Intent j = new Intent("com.ND.FamilyandFriendTracker.menu");	// Przejscie do activity menu
		  			    				
		  			startActivity(j);	
		  			
		  		}
	  		
		
		}catch(FileNotFoundException e){
			
			// Jesli nie ma pliku to przejdz bezposrednio do menu
			
			Intent j = new Intent("com.ND.FamilyandFriendTracker.menu"); // Przejscie do activity menu
			
    		startActivity(j);
			
		}catch(Exception e)
		{
    		e.printStackTrace();
    		
    	}
    	
    }
       
    /* Wlaczenie uruchamiania finalizatorow przy wyjsciu z aplikacji */	
    
    @Override
	    public void onDestroy()
	    {
    		// The helpers are closed here even when a handler already closed them before finish.
    		// runFinalizersOnExit(true) asks the runtime to run pending finalizers when the VM
    		// exits.
    		super.onDestroy();
    		db.close();
    		db2.close();
    		System.runFinalizersOnExit(true);
    		
    }
}
