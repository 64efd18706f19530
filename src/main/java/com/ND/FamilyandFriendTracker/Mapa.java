/*
 * Shows on a Google map the last reported position of the signed-in user or of up to three linked
 * users, each picked from a row of slot buttons. onCreate reads the stored login and the stored
 * password text from private files. It then calls nazwy_uzytkownikow, which asks the server for
 * the linked users, fills the uzytkownik/haslo fields and sets each slot's label and photo. Next
 * it calls wyswietl_uzytkownika(1). For any slot, wyswietl_uzytkownika sends that slot's
 * credentials to a second server address and draws the returned position, accuracy circle and
 * details. Both requests run inside the calling method, and their results are read as soon as the
 * response body has been read in full.
 */
package com.ND.FamilyandFriendTracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

public class Mapa extends MapActivity {
	
    /** Tworzenie mapy z lokalizacja uzytkownika */
	
	private MapView mapView;
	
	/**
	 * Hourglass shown while a slot is loading; wyslij_teraz_wciskanie hides it again 2500 ms after
	 * the load returns.
	 */
	Button czekanie;
	/**
	 * Slot buttons. Slot 1 always holds the signed-in user; slots 2 to 4 hold linked users in the
	 * order the server lists them.
	 */
	ImageButton Uzytkownik1, Uzytkownik2, Uzytkownik3, Uzytkownik4;
	/**
	 * Backgrounds behind the slot images, made visible only when a photo file for that slot's
	 * login exists on external storage.
	 */
	Button Uzytkownik1_aparat_tlo, Uzytkownik2_aparat_tlo, Uzytkownik3_aparat_tlo, Uzytkownik4_aparat_tlo;
	TextView text_ostatnia_pozycja_usera_mapa, Uzytkownik1_text, Uzytkownik2_text, Uzytkownik3_text, Uzytkownik4_text;
	
	/**
	 * Per-slot password text sent with each position request. haslo1 is a copy of
	 * haslo_zaszyfrowane, and haslo2 to haslo4 come from the server list. haslo2 to haslo4 stay
	 * null until a list fills them, and string concatenation then sends the text "null".
	 */
	String haslo1, haslo2, haslo3, haslo4;
	/**
	 * Kept as a field so the Back button's listener, built in wyswietl_popup, can dismiss the same
	 * window.
	 */
	PopupWindow popUp;
	
	
    private AdView adView;
    private String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000~0000000000";
	
	
	/**
	 * Names of files in the app's private storage, opened with openFileInput; another screen of
	 * the app writes them.
	 */
	String Plik_login = "nd_l.txt";
	String Plik_haslo = "nd_h.txt";
	/**
	 * Filled only once, in onCreate. Each line of the file is appended with no separator, so a
	 * file holding "abc\n" yields "abc".
	 */
	StringBuffer buffer_login = new StringBuffer();
	StringBuffer buffer_haslo = new StringBuffer();
	/**
	 * The signed-in login. nazwy_uzytkownikow sends it with haslo_zaszyfrowane and looks up slot
	 * 1's photo under it; wyswietl_uzytkownika keeps the shown slot's login in its own variable.
	 */
	String login_string = "";
	/**
	 * Password text exactly as read from nd_h.txt. It is sent to the server unchanged, for slot 1
	 * and for the user list request.
	 */
	String haslo_zaszyfrowane = "";
	
	/**
	 * "+" marks an empty slot. It is what the label shows and what is sent as the login until
	 * nazwy_uzytkownikow replaces it.
	 */
	String uzytkownik1 = "+";
	String uzytkownik2 = "+";
	String uzytkownik3 = "+";
	String uzytkownik4 = "+";
	
	
	/**
	 * The order matters. Credentials must be read before nazwy_uzytkownikow sends them, and
	 * nazwy_uzytkownikow must fill uzytkownik1 before wyswietl_uzytkownika(1) uses it as the login
	 * for slot 1.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa);
		
		MobileAds.initialize(getApplicationContext(), MY_AD_UNIT_ID);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		
		
		text_ostatnia_pozycja_usera_mapa = (TextView)findViewById(R.id.text_ostatnia_pozycja_usera_mapa);
		
		
		// odczytywanie loginu                                                             
		try {                                                                                       
			// Reads the whole login file into buffer_login, joining lines with no separator.
			BufferedReader input = new BufferedReader(new InputStreamReader(                                      
					openFileInput(Plik_login)));                                                            
			String line = "";                                                                           
		                                                                                                
			while ((line = input.readLine()) != null)                                                   
				buffer_login.append(line);                                                               
			input.close();
		                                                                                                
			if (buffer_login.toString() == null) {                                                      
		                                                                                              
			Toast.makeText(Mapa.this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show();
 			                                                                                               
			} else {                                        
			login_string = buffer_login.toString();	
			// The literal "Login" counts as no login entered, so the login screen is opened on top
			// with SINGLE_TOP, and this activity keeps running.
			if (login_string.equals("Login")){
				Toast.makeText(Mapa.this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show();
				Intent j = new Intent("com.ND.FamilyandFriendTracker.logowanie").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(j);
			}
			}	
		}
		catch (FileNotFoundException e) {
			// With no login file at all, the menu screen is opened instead of the login screen.
			// login_string stays "", and the requests below are still sent with it.
			Toast.makeText(Mapa.this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show();
			Intent j = new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(j);
		}
		catch (Exception e) {
		e.printStackTrace();																	
		}

		
		
		
		// odczytywanie hasla                                   
		try {                                                                                                                                         
			// Same reading scheme as for the login. A missing file opens the menu, and
			// haslo_zaszyfrowane then stays "".
			BufferedReader input = new BufferedReader(new InputStreamReader(                            
					openFileInput(Plik_haslo)));                                                 
			String line = "";                                                                                
		                                                                                                
			while ((line = input.readLine()) != null)                                          
				buffer_haslo.append(line);                                                  
			input.close();
		                                                                                             
			if (buffer_haslo.toString() == null) {                                                 
				Toast.makeText(Mapa.this, getString(R.string.Nie_ma_wprowadzonego_hasla), Toast.LENGTH_LONG).show();
				Intent i = new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
 			                                                                                        
			} else { 	
			haslo_zaszyfrowane = buffer_haslo.toString();
			}	
		}
		catch (FileNotFoundException e) {
			Toast.makeText(Mapa.this, getString(R.string.Nie_ma_wprowadzonego_hasla), Toast.LENGTH_LONG).show();
			Intent j = new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(j);
		}
		catch (Exception e) {
		e.printStackTrace();									
		}

		
		// Fetches the linked users and fills the slot fields. Slots 2 to 4 keep "+" if the call
		// fails or the server does not confirm the login.
		nazwy_uzytkownikow();
		
		
		// The hourglass is hidden until a slot button is pressed.
		czekanie = (Button)findViewById(R.id.czekanie);
        czekanie.setBackgroundResource(R.drawable.klepsydra2);
        czekanie.setVisibility(View.GONE);
        
        Uzytkownik1 = (ImageButton)findViewById(R.id.Uzytkownik1);
        Uzytkownik1.setOnClickListener(LokalizacjaUzytkownik1);
        
        Uzytkownik2 = (ImageButton)findViewById(R.id.Uzytkownik2);
        Uzytkownik2.setOnClickListener(LokalizacjaUzytkownik2);
		
        Uzytkownik3 = (ImageButton)findViewById(R.id.Uzytkownik3);
        Uzytkownik3.setOnClickListener(LokalizacjaUzytkownik3);

        Uzytkownik4 = (ImageButton)findViewById(R.id.Uzytkownik4);
        Uzytkownik4.setOnClickListener(LokalizacjaUzytkownik4);
        
        // The fifth button only shows a message. It is kept in a local variable because nothing
        // else changes it.
        ImageButton Uzytkownik5;
        Uzytkownik5 = (ImageButton)findViewById(R.id.Uzytkownik5);
        Uzytkownik5.setBackgroundResource(R.drawable.plus);
        Uzytkownik5.setOnClickListener(LokalizacjaUzytkownik5);
        
        // These are the same views nazwy_uzytkownikow already looked up, assigned again to the
        // same fields.
        Uzytkownik1_aparat_tlo = (Button)findViewById(R.id.Uzytkownik1_aparat_tlo);
        Uzytkownik2_aparat_tlo = (Button)findViewById(R.id.Uzytkownik2_aparat_tlo);
        Uzytkownik3_aparat_tlo = (Button)findViewById(R.id.Uzytkownik3_aparat_tlo);
        Uzytkownik4_aparat_tlo = (Button)findViewById(R.id.Uzytkownik4_aparat_tlo);
        
        // Opens the screen on slot 1, the signed-in user, so the map is centred on that user's
        // last position.
        wyswietl_uzytkownika(1);
        
        // The popup is built and shown after the map is loaded, on every start of the activity.
        wyswietl_popup();
	}

	/**
	 * Each slot listener follows the same order: show the hourglass, switch to the pressed face,
	 * load the position, then schedule the restore. wyswietl_uzytkownika returns only after the
	 * server has answered, so the 2500 ms delay counts from that moment.
	 */
	private View.OnClickListener LokalizacjaUzytkownik1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			czekanie.setVisibility(View.VISIBLE);
			Uzytkownik1.setBackgroundResource(R.drawable.face12_press);
			wyswietl_uzytkownika(1);
			wyslij_teraz_wciskanie(1); //wylacznik animacji
		}
	};
	
	private View.OnClickListener LokalizacjaUzytkownik2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			czekanie.setVisibility(View.VISIBLE);
			Uzytkownik2.setBackgroundResource(R.drawable.face17_press);
			wyswietl_uzytkownika(2);
			wyslij_teraz_wciskanie(2); //wylacznik animacji
		}
	};
	
	private View.OnClickListener LokalizacjaUzytkownik3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			czekanie.setVisibility(View.VISIBLE);
			// The transparent colour is replaced at once by the pressed face drawable on the next
			// line.
			Uzytkownik3.setBackgroundColor(Color.TRANSPARENT);
			Uzytkownik3.setBackgroundResource(R.drawable.face25_press);
			wyswietl_uzytkownika(3);
			wyslij_teraz_wciskanie(3); //wylacznik animacji
		}
	};
	
	private View.OnClickListener LokalizacjaUzytkownik4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			czekanie.setVisibility(View.VISIBLE);
			Uzytkownik4.setBackgroundColor(Color.TRANSPARENT);
			Uzytkownik4.setBackgroundResource(R.drawable.face27_press);
			wyswietl_uzytkownika(4);
			wyslij_teraz_wciskanie(4); //wylacznik animacji
		}
	};
	
	/**
	 * Only one linked slot per button exists up to slot 4, so the fifth button has nothing to load
	 * and just reports that the user is not defined.
	 */
	private View.OnClickListener LokalizacjaUzytkownik5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(Mapa.this, getString(R.string.Uzytkowniek_niezdefiniowany), Toast.LENGTH_LONG).show();
		}
	};
	
    /**
     * MapActivity requires this override; returning false states that the map shows no route
     * information.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }
    
    
	// ----->>		WYLACZENIE TLA PO ZALADOWANI DANYCH	<<-------
	public void wyslij_teraz_wciskanie (final int nr_uzytkownika){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run() 
            {
				if (nr_uzytkownika == 1)
					Uzytkownik1.setBackgroundResource(R.drawable.face12);
				if (nr_uzytkownika == 2)
					Uzytkownik2.setBackgroundResource(R.drawable.face17);
				if (nr_uzytkownika == 3)
					Uzytkownik3.setBackgroundResource(R.drawable.face25);
				if (nr_uzytkownika == 4)
					Uzytkownik4.setBackgroundResource(R.drawable.face27);
				czekanie.setVisibility(View.GONE);
            }
        },2500);
	}
	
	
	/**
	 * Builds a vertical grey panel in code, with a help text and a Back button, inside a
	 * PopupWindow stored in popUp.
	 */
	public void wyswietl_popup(){
		popUp = new PopupWindow(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(105,105,105));
		
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button gets FILL_PARENT in both directions so it spans the panel's width under the
        // text.
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        
        TextView text1 = new TextView(this);
        // Joins four string resources into HTML. Part 2 is bold and part 3 is bold and underlined,
        // and spaces separate part 1 and part 4 from the bold run.
        text1.setText(Html.fromHtml(	getString(R.string.text_na_otwarcie_mapy1)+" "
        							
        								+"<b>"+getString(R.string.text_na_otwarcie_mapy2)
        								+"<u>"+getString(R.string.text_na_otwarcie_mapy3)
        								+"</u></b>"+" "
        								
        								+getString(R.string.text_na_otwarcie_mapy4)));		
        text1.setTextColor(Color.rgb(255, 255, 255));
        text1.setTextSize(16);
        layout.addView(text1, params);
        
        Button but = new Button(this);
        but.setText(getString(R.string.cofnij));																										//Back
        but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popUp.dismiss();        
			}
		});	
        layout.addView(but, params2);
        
        popUp.setContentView(layout);
        // Centred with a 10 px offset, then resized to wrap its content at the same offset.
        popUp.showAtLocation(layout, Gravity.CENTER, 10, 10);
        popUp.update(10, 10, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}	
	
	
	/**
	 * Loads and draws the last position of slot nr_uzytkownika (1 to 4). It sets map or satellite
	 * mode from nd_mapa.txt and picks that slot's login and password from the uzytkownik/haslo
	 * fields. It then posts them to the position address and, on a "##True_login##" reply,
	 * replaces all map overlays with one accuracy circle and one pin, moves the map to the pin and
	 * sets zoom 16. Other numbers send an empty login and password.
	 */
	public void wyswietl_uzytkownika(int nr_uzytkownika){
		String haslo_zaszyfrowane_docelowe = "";
		String login_string = "";	// login of the shown slot, kept apart from the signed-in login
		
		String Plik_czy_mapa_czy_satelita = "nd_mapa.txt"; //"1" for satellite view
		
		// Two-letter language code of the device locale, such as "pl" or "en"; it chooses metres
		// and a raw date, or feet and a 12-hour clock.
		String jezyk = Locale.getDefault().getLanguage();
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		
		// Each call resets the map to plain map mode before reading the file, so a satellite
		// choice removed from the file takes effect on the next load.
		mapView.setSatellite(false);
		mapView.setStreetView(false);
		
        try {                                                                                               
        	BufferedReader input_czy_mapa_czy_satelita = new BufferedReader(new InputStreamReader(                                      
                openFileInput(Plik_czy_mapa_czy_satelita)));                                                            
        	String line_czy_mapa_czy_satelita = "";                                                                           
        	StringBuffer buffer_czy_mapa_czy_satelita = new StringBuffer();                                                                                                      
        	while ((line_czy_mapa_czy_satelita = input_czy_mapa_czy_satelita.readLine()) != null)                                                   
        		buffer_czy_mapa_czy_satelita.append(line_czy_mapa_czy_satelita);                                                       
        	input_czy_mapa_czy_satelita.close();
        		if (buffer_czy_mapa_czy_satelita.toString() == null) {                                                      
        			mapView.setSatellite(false);	
        			}
        		// The file's lines are joined, so a file holding "1\n" gives "1" and turns on
        		// satellite view. Any other content keeps the map view.
        		if (buffer_czy_mapa_czy_satelita.toString().equals("1")) {
       			mapView.setSatellite(true);	
        		 }
	    }
	    catch (FileNotFoundException e) {
	    	mapView.setSatellite(false);	
	    }
	    catch (Exception e) {
		e.printStackTrace();																	
	    } 
        
		
		// Slot 1 sends haslo_zaszyfrowane directly. Slots 2 to 4 send the password the server
		// listed for them.
		if (nr_uzytkownika == 1){	
			login_string = uzytkownik1;
			haslo_zaszyfrowane_docelowe = haslo_zaszyfrowane;
			text_ostatnia_pozycja_usera_mapa.setText(getString(R.string.text_ostatnia_pozycja_usera_mapa)+" "+uzytkownik1);				//Last position of the uzytkownika
		}
		if (nr_uzytkownika == 2){	
			login_string = uzytkownik2;
			haslo_zaszyfrowane_docelowe = haslo2;
			text_ostatnia_pozycja_usera_mapa.setText(getString(R.string.text_ostatnia_pozycja_usera_mapa)+" "+uzytkownik2);				//Last position of the uzytkownika
		}
		if (nr_uzytkownika == 3){	
			login_string = uzytkownik3;
			haslo_zaszyfrowane_docelowe = haslo3;
			text_ostatnia_pozycja_usera_mapa.setText(getString(R.string.text_ostatnia_pozycja_usera_mapa)+" "+uzytkownik3);				//Last position of the uzytkownika
		}
		if (nr_uzytkownika == 4){	
			login_string = uzytkownik4;
			haslo_zaszyfrowane_docelowe = haslo4;
			text_ostatnia_pozycja_usera_mapa.setText(getString(R.string.text_ostatnia_pozycja_usera_mapa)+" "+uzytkownik4);				//Last position of the uzytkownika
		}
		
		// Get HttpClient
		HttpClient httpclient2 = new DefaultHttpClient();
    	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(1);
    	// The whole request is one form field "payload": login, password and the word NDWeryfikuj,
    	// each followed by "|#".
    	nameValuePairs2.add(new BasicNameValuePair("payload", login_string+"|#"+haslo_zaszyfrowane_docelowe+"|#NDWeryfikuj|#"));
    	try {
    		HttpPost httpPost = new HttpPost(getString(R.string.URL_pobierz_ostatnia_pozycje));
    		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
    		HttpResponse response2 = httpclient2.execute(httpPost);
    		HttpEntity entity2 = response2.getEntity();    		
    		InputStream is = entity2.getContent();
    		
            BufferedInputStream bis = new BufferedInputStream(is);
            // The buffer grows as bytes are appended; 20 is only its starting size.
            ByteArrayBuffer baf = new ByteArrayBuffer(20);
            int current = 0;

            while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
            }
            httpclient2.getConnectionManager().shutdown();

            // Decoded with the platform's default charset.
            String text_odpowiedzi = new String(baf.toByteArray());
            
            // Each marker is checked on its own, so a reply holding several markers shows several
            // messages, and a reply with none of them changes nothing on the map.
            if (text_odpowiedzi.contains("##False_haslo##")){
            	Toast.makeText(Mapa.this, getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www), Toast.LENGTH_LONG).show();
            }
            if (text_odpowiedzi.contains("##False_kodu##")){
            	Toast.makeText(Mapa.this, getString(R.string.Zly_kod_weryfikujacy), Toast.LENGTH_LONG).show();
            }
            if (text_odpowiedzi.contains("##False_pusty##")){
            	Toast.makeText(Mapa.this, getString(R.string.Nie_udalo_sie_wyslac_danych_na_serwer), Toast.LENGTH_LONG).show();
            }
            if (text_odpowiedzi.contains("##False_brak_dnych##")){
            	Toast.makeText(Mapa.this, getString(R.string.Brak_danych_dla_tego_uzytkownika), Toast.LENGTH_LONG).show();
            }
            // The success reply is split on "&". Fields used: 1 user name, 2 latitude, 3
            // longitude, 5 running time, 6 "date HH:MM:SS", 13 accuracy in metres or
            // "Brak"/"brak", 14 extra text. A reply with fewer than 15 fields throws
            // ArrayIndexOutOfBoundsException, which none of the catches below handles.
            if (text_odpowiedzi.contains("##True_login##")){
           		String[] podziel_liczby = text_odpowiedzi.split("&");
            	
           		// Clearing first leaves only this slot's circle and pin, so switching slots never
           		// shows two users at once.
           		mapView.getOverlays().clear();
        		List<Overlay> mapOverlays = mapView.getOverlays();
        		// The launcher icon stays as the pin only for numbers outside 1 to 4. Slots 1 to 4
        		// get yellow, blue, red and black pins.
        		Drawable drawable = this.getResources().getDrawable(R.drawable.ic_launcher);
        		if (nr_uzytkownika == 1)					//kolory markerow uzytkownikow na mapie
        			drawable = this.getResources().getDrawable(R.drawable.pin_yellow);
        		if (nr_uzytkownika == 2)					//kolory markerow uzytkownikow na mapie
        			drawable = this.getResources().getDrawable(R.drawable.pin_blue);
        		if (nr_uzytkownika == 3)					//kolory markerow uzytkownikow na mapie
        			drawable = this.getResources().getDrawable(R.drawable.pin_red);
        		if (nr_uzytkownika == 4)					//kolory markerow uzytkownikow na mapie
        			drawable = this.getResources().getDrawable(R.drawable.pin_black);
        		
                CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, this);
            	String dokladnosc_wyswietl;												
            	// The circle radius stays in metres in both language branches. It remains 0 when
            	// the accuracy field is "Brak".
            	Float dokladnosc_wyswietl_float = 0.0f;
            	String data_wyswietl;
            	
            	// Polish locale: the accuracy is shown in metres and the date string exactly as
            	// sent.
            	if (jezyk.contains("pl") || jezyk.contains("PL")){						// Pl
            		// "Brak" or "brak" means no accuracy value. Any other text goes through new
            		// Float, and a non-number there throws NumberFormatException, which none of
            		// the catches below handles.
            		if (podziel_liczby[13].equals("Brak") || podziel_liczby[13].equals("brak")){
            			dokladnosc_wyswietl = "Brak danych [m]";										// No Data
            		} else {
                		dokladnosc_wyswietl = podziel_liczby[13]+" [m]";
                		dokladnosc_wyswietl_float = new Float(podziel_liczby[13]);
            			}	
            		data_wyswietl = podziel_liczby[6];
            	} else {												
            		if (podziel_liczby[13].equals("Brak") || podziel_liczby[13].equals("brak")){
        				dokladnosc_wyswietl = "No data [ft]";											// No Data
            		} else 	{
                		// Metres are converted to feet with 3.2808 and at most two decimals. For
                		// example, "10" becomes 32.808, which is shown as "32.81 [ft]".
                		DecimalFormat df = new DecimalFormat("#####.##");                
                		Double dokladnosc = Double.parseDouble(podziel_liczby[13])*3.2808;
                		dokladnosc_wyswietl = df.format(dokladnosc)+" [ft]";
                		dokladnosc_wyswietl_float = new Float(podziel_liczby[13]);
            			}		
            			// For non-Polish locales the "date HH:MM:SS" field is turned into a
            			// 12-hour clock, so the date must have exactly one space before the time.
            			// Example: "14:07:09" becomes "2:07:09 PM", "12:30:00" becomes
            			// "12:30:00 PM" and "00:05:00" becomes "12:05:00 AM".
            			String[] split_data = podziel_liczby[6].split(" ");
            			String[] split_czas = split_data[1].split(":");
            			
            			if (Integer.valueOf(split_czas[0]) < 12){
            				split_czas[2] = split_czas[2]+" AM";
            			}
            			if (Integer.valueOf(split_czas[0]) == 12){
            				split_czas[2] = split_czas[2]+" PM";
            			}
            			if (Integer.valueOf(split_czas[0]) == 0){
            				split_czas[0] = "12";	// AM was added above, as for every hour before noon
            			}
            			if (Integer.valueOf(split_czas[0]) > 12){
            				split_czas[0] = String.valueOf(Integer.valueOf(split_czas[0])-12);
            				split_czas[2] = split_czas[2]+" PM";
            			}
            			
            			data_wyswietl = split_data[0]+" "+split_czas[0]+":"+split_czas[1]+":"+split_czas[2]; 
            		}
            	

                // GeoPoint takes integer microdegrees, so 52.2297 becomes 52229700. The cast drops
                // any digits past the sixth decimal.
                GeoPoint point = new GeoPoint((int)(Double.parseDouble(podziel_liczby[2])*1E6), (int)(Double.parseDouble(podziel_liczby[3])*1E6));
                List<Overlay> mapOverlays2 = mapView.getOverlays();
                // The circle gets the accuracy in metres and a caption with the formatted date.
                mapOverlays2.add(new MapCircleOverlay(point, dokladnosc_wyswietl_float, getString(R.string.Data)+" "+data_wyswietl)); // Data
                // The pin's title is the user name. Its text holds the date, running time and
                // accuracy in display units, plus field 14, one item per line.
                OverlayItem overlayitem = new OverlayItem(point, getString(R.string.Uzytkownik)+" "+podziel_liczby[1], getString(R.string.Data)+" "+                                                                                                     // User, Date
                		data_wyswietl+"\n"+
                		getString(R.string.Czas_dzialania)+" "+podziel_liczby[5]+"\n"+
                		getString(R.string.Dokladnosc)+" "+dokladnosc_wyswietl+"\n"+										// Accuracy:
                		podziel_liczby[14]);
                itemizedOverlay.addOverlay(overlayitem);
                // The circle was added first, so the pin comes after it in the overlay list.
                mapOverlays.add(itemizedOverlay);
                        
                MapController mapController = mapView.getController();
                mapController.animateTo(point);
                // After the map moves to the point, zoom level 16 is set.
                mapController.setZoom(16);
            }      
            		
    	} catch (UnsupportedEncodingException e) {
			Toast.makeText(Mapa.this, getString(R.string.Blad_wysylania_na_serwer_kodowania), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Toast.makeText(Mapa.this, getString(R.string.Blad_wysylania_na_serwer_protokol), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(Mapa.this, getString(R.string.Blad_wysylania_na_serwer_IO), Toast.LENGTH_LONG).show();
		}    
        
	}
	
	
	
	/**
	 * Rebuilds the slot row from the server. It first blanks all four labels and photos, then
	 * posts the signed-in credentials to the user list address. On "##True_login##" it fills
	 * uzytkownik1 to uzytkownik4 and haslo1 to haslo4, hides unused slots, and shows each slot's
	 * photo or default face. Last, it shortens long labels. It relies on login_string and
	 * haslo_zaszyfrowane already being read.
	 */
	public void nazwy_uzytkownikow(){
		Uzytkownik1 = (ImageButton)findViewById(R.id.Uzytkownik1);
		Uzytkownik2 = (ImageButton)findViewById(R.id.Uzytkownik2);
        Uzytkownik3 = (ImageButton)findViewById(R.id.Uzytkownik3);
        Uzytkownik4 = (ImageButton)findViewById(R.id.Uzytkownik4);
        
		Uzytkownik1_aparat_tlo = (Button)findViewById(R.id.Uzytkownik1_aparat_tlo);
		Uzytkownik2_aparat_tlo = (Button)findViewById(R.id.Uzytkownik2_aparat_tlo);
		Uzytkownik3_aparat_tlo = (Button)findViewById(R.id.Uzytkownik3_aparat_tlo);
		Uzytkownik4_aparat_tlo = (Button)findViewById(R.id.Uzytkownik4_aparat_tlo);
		
		Uzytkownik1_text = (TextView)findViewById(R.id.text_uzytkownik1);
		Uzytkownik2_text = (TextView)findViewById(R.id.text_uzytkownik2);
		Uzytkownik3_text = (TextView)findViewById(R.id.text_uzytkownik3);
		Uzytkownik4_text = (TextView)findViewById(R.id.text_uzytkownik4);
		
		// Blanking first means a failed request leaves empty labels and no photos, except that the
		// shortening step at the end may set a label again.
		Uzytkownik1_text.setText("");
		Uzytkownik2_text.setText("");
		Uzytkownik3_text.setText("");
		Uzytkownik4_text.setText("");
		
		Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
		Uzytkownik1.setImageBitmap(null);
		Uzytkownik2_aparat_tlo.setVisibility(View.GONE);
		Uzytkownik2.setImageBitmap(null);
		Uzytkownik3_aparat_tlo.setVisibility(View.GONE);
		Uzytkownik3.setImageBitmap(null);
		Uzytkownik4_aparat_tlo.setVisibility(View.GONE);
		Uzytkownik4.setImageBitmap(null);
		
		// pobieranie danych o uzytkownikach z serwera 
				// Get HttpClient
				HttpClient httpclient2 = new DefaultHttpClient();
		    	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(1);
		    	// Same payload format as the position request, always with the signed-in user's
		    	// credentials.
		    	nameValuePairs2.add(new BasicNameValuePair("payload", login_string+"|#"+haslo_zaszyfrowane+"|#NDWeryfikuj|#"));
		    	try {
		    		HttpPost httpPost = new HttpPost(getString(R.string.URL_podaj_uzytkownikow));
		    		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
		    		HttpResponse response2 = httpclient2.execute(httpPost);
		    		HttpEntity entity2 = response2.getEntity();    		
		    		InputStream is = entity2.getContent();
		    		
		            BufferedInputStream bis = new BufferedInputStream(is);
		            ByteArrayBuffer baf = new ByteArrayBuffer(20);
		            int current = 0;

		            while ((current = bis.read()) != -1) {
		                    baf.append((byte) current);
		            }
		            httpclient2.getConnectionManager().shutdown();

		            String text_odpowiedzi = new String(baf.toByteArray());
		           
		            if (text_odpowiedzi.contains("##False_haslo##")){
		            	Toast.makeText(Mapa.this, getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www), Toast.LENGTH_LONG).show();
		            }
		            if (text_odpowiedzi.contains("##False_waznosc##")){
		            	Toast.makeText(Mapa.this, getString(R.string.Waznosc_konta_wygasla_Przedluz_waznosc_konta_zgodnie_z_regulaminem_na_stronie_www), Toast.LENGTH_LONG).show();
		            }
		            if (text_odpowiedzi.contains("##False_pusty##")){
		            	Toast.makeText(Mapa.this, getString(R.string.Nie_udalo_sie_wyslac_danych_na_serwer), Toast.LENGTH_LONG).show();
		            }
		            
		            if (text_odpowiedzi.contains("##True_login##")){
		                // The split length picks how many slots are filled. Elements 0/1 go to
		                // slot 2, 2/3 to slot 3 and 4/5 to slot 4. A length of 2, 4 or 6 matches
		                // no branch, and the slot fields keep their previous values.
		                String[] podziel_liczby = text_odpowiedzi.split("&");
		                //login uzytkownika-1,haslo uzytkownika-1,login uzytkownika-2,haslo uzytkownika-2, ....
		                
		                if (podziel_liczby.length == 1){			
		                	uzytkownik1 = login_string;
		                	haslo1 = haslo_zaszyfrowane;
		                	Uzytkownik2.setVisibility(View.GONE);
		                	Uzytkownik3.setVisibility(View.GONE);
		                	Uzytkownik4.setVisibility(View.GONE);

		                	Uzytkownik1_text.setText(uzytkownik1);
		                	
		                	// Photos are looked up as <login>.png in the public
		                	// Pictures/Picture_ND folder, one file per login.
		                	File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", login_string+".png");
		                    String URL = mediaStorageDir.getPath();
		                    if (mediaStorageDir.exists()){;
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	// Decoded at full ARGB_8888 size; the image then covers the slot
		                    	// button.
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik1.setImageBitmap(bitmap);
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	// Without a photo, the slot falls back to its fixed face drawable,
		                    	// and the camera background is hidden.
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik1.setImageBitmap(null);
		                		Uzytkownik1.setBackgroundResource(R.drawable.face12);
		                    } 
		                } else if (podziel_liczby.length == 3){
		                	uzytkownik1 = login_string;
		                	haslo1 = haslo_zaszyfrowane;
		                	uzytkownik2 = podziel_liczby[0];
		                	haslo2 = podziel_liczby[1];
		                	Uzytkownik3.setVisibility(View.GONE);
		                	Uzytkownik4.setVisibility(View.GONE);
		                	
		                	
		            		Uzytkownik1_text.setText(uzytkownik1);
		            		Uzytkownik2_text.setText(uzytkownik2);

		    		        
		                	File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", login_string+".png");
		                    String URL = mediaStorageDir.getPath();
		                    if (mediaStorageDir.exists()){;
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik1.setImageBitmap(bitmap);
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik1.setImageBitmap(null);
		                		Uzytkownik1.setBackgroundResource(R.drawable.face12);
		                    } 
		            		
		                	File mediaStorageDir2 = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", podziel_liczby[0]+".png");
		                    URL = mediaStorageDir2.getPath();
		                    if (mediaStorageDir2.exists()){
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik2.setImageBitmap(bitmap);
		                    	Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik2_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik2.setImageBitmap(null);
		                		Uzytkownik2.setBackgroundResource(R.drawable.face17);
		                    } 
		                
		                } else if (podziel_liczby.length == 5){
		                	uzytkownik1 = login_string;
		                	haslo1 = haslo_zaszyfrowane;
		                	uzytkownik2 = podziel_liczby[0];
		                	haslo2 = podziel_liczby[1];
		                	uzytkownik3 = podziel_liczby[2];
		                	haslo3 = podziel_liczby[3];
		                	Uzytkownik4.setVisibility(View.GONE);
		                	
		                	Uzytkownik1_text.setText(uzytkownik1);
		            		Uzytkownik2_text.setText(uzytkownik2);
		            		Uzytkownik3_text.setText(uzytkownik3);

		                	
		                	File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", login_string+".png");
		                    String URL = mediaStorageDir.getPath();
		                    if (mediaStorageDir.exists()){;
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);
		                    	Uzytkownik1.setImageBitmap(bitmap);
		                    } else {
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik1.setImageBitmap(null);
		                		Uzytkownik1.setBackgroundResource(R.drawable.face12);
		                    } 
		            		
		                	File mediaStorageDir2 = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", podziel_liczby[0]+".png");
		                    URL = mediaStorageDir2.getPath();
		                    if (mediaStorageDir2.exists()){
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik2.setImageBitmap(bitmap);
		                    	Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik2_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik2.setImageBitmap(null);
		                		Uzytkownik2.setBackgroundResource(R.drawable.face17);
		                    } 
		                    
		                	File mediaStorageDir3 = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", podziel_liczby[2]+".png");
		                    URL = mediaStorageDir3.getPath();
		                    if (mediaStorageDir3.exists()){
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik3.setImageBitmap(bitmap);
		                    	Uzytkownik3_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik3_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik3.setImageBitmap(null);
		                		Uzytkownik3.setBackgroundResource(R.drawable.face25);
		                    } 
		                	
		                } else if (podziel_liczby.length >= 7){			
		                	uzytkownik1 = login_string;
		                	haslo1 = haslo_zaszyfrowane;
		                	uzytkownik2 = podziel_liczby[0];
		                	haslo2 = podziel_liczby[1];
		                	uzytkownik3 = podziel_liczby[2];
		                	haslo3 = podziel_liczby[3];
		                	uzytkownik4 = podziel_liczby[4];
		                	haslo4 = podziel_liczby[5];
		                	
		                	Uzytkownik1_text.setText(uzytkownik1);
		            		Uzytkownik2_text.setText(uzytkownik2);
		            		Uzytkownik3_text.setText(uzytkownik3);
		            		Uzytkownik4_text.setText(uzytkownik4);
		            	
		                	
		                	File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", login_string+".png");
		                    String URL = mediaStorageDir.getPath();
		                    if (mediaStorageDir.exists()){;
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik1.setImageBitmap(bitmap);
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik1.setImageBitmap(null);
		                		Uzytkownik1.setBackgroundResource(R.drawable.face12);
		                    } 
		            		
		                	File mediaStorageDir2 = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", podziel_liczby[0]+".png");
		                    URL = mediaStorageDir2.getPath();
		                    if (mediaStorageDir2.exists()){
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik2.setImageBitmap(bitmap);
		                    	Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik2_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik2.setImageBitmap(null);
		                		Uzytkownik2.setBackgroundResource(R.drawable.face17);
		                    } 
		                    
		                	File mediaStorageDir3 = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", podziel_liczby[2]+".png");
		                    URL = mediaStorageDir3.getPath();
		                    if (mediaStorageDir3.exists()){
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik3.setImageBitmap(bitmap);
		                    	Uzytkownik3_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik3_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik3.setImageBitmap(null);
		                		Uzytkownik3.setBackgroundResource(R.drawable.face25);
		                    } 
		                	
		                	File mediaStorageDir4 = new File(Environment.getExternalStoragePublicDirectory(
		                			Environment.DIRECTORY_PICTURES)+File.separator+"Picture_ND", podziel_liczby[4]+".png");
		                    URL = mediaStorageDir4.getPath();				
		                    if (mediaStorageDir4.exists()){
		                    	final BitmapFactory.Options options = new BitmapFactory.Options();
		                    	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		                    	final Bitmap bitmap = BitmapFactory.decodeFile(URL, options);
		                    	Uzytkownik4.setImageBitmap(bitmap);
		                    	Uzytkownik4_aparat_tlo.setVisibility(View.VISIBLE);
		                    } else {
		                    	Uzytkownik4_aparat_tlo.setVisibility(View.GONE);
		                		Uzytkownik4.setImageBitmap(null);
		                		Uzytkownik4.setBackgroundResource(R.drawable.face27);
		                    } 
		                }
		                
		            } 
		    	} catch (UnsupportedEncodingException e) {
					Toast.makeText(Mapa.this, getString(R.string.Blad_wysylania_na_serwer_kodowania), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Toast.makeText(Mapa.this, getString(R.string.Blad_wysylania_na_serwer_protokol), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(Mapa.this, getString(R.string.Blad_wysylania_na_serwer_IO), Toast.LENGTH_LONG).show();
				}    
		    	
		    	
		    	// Labels are cut to their first 10 characters plus "...". For example,
		    	// "abcdefghijkl" becomes "abcdefghij...". Slot 1 is cut only above 10 characters
		    	// and slots 2 to 4 from 10 up, so a 10-character name stays whole in slot 1 but
		    	// gets "..." in the other slots.
		    	String dl_tekstu = "";
		    	dl_tekstu = uzytkownik1;
		    	int length = dl_tekstu.length();
		    	if (length > 10){
		    		Uzytkownik1_text.setText(dl_tekstu.subSequence(0, 10)+"...");
		    	}
		    	
		    	dl_tekstu = uzytkownik2;
		    	length = dl_tekstu.length();
		    	if (length >= 10){
		    		Uzytkownik2_text.setText(dl_tekstu.subSequence(0, 10)+"...");
		    	}
		    	
		    	dl_tekstu = uzytkownik3;
		    	length = dl_tekstu.length();
		    	if (length >= 10){
		    		Uzytkownik3_text.setText(dl_tekstu.subSequence(0, 10)+"...");
		    	}
		    	
		    	dl_tekstu = uzytkownik4;
		    	length = dl_tekstu.length();
		    	if (length >= 10){
		    		Uzytkownik4_text.setText(dl_tekstu.subSequence(0, 10)+"...");
		    	}
		}
		
		/**
		 * Starts the ND activity in a new task from the application context, which needs
		 * FLAG_ACTIVITY_NEW_TASK, and then finishes this map screen.
		 */
		public void onBackPressed() {
			Context context = getApplicationContext();
			
			Intent myStarterIntent = new Intent(context, ND.class);
			myStarterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		//Uruchomienie nowej aplikacji i usuniecie tej obecnej
			context.startActivity(myStarterIntent);
			finish();
		    return;
		}
		
    	     
        /**
         * Menu items come from R.menu.menu; onOptionsItemSelected handles them.
         */
        public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.menu, menu);
								// wczytanie menu
			return true;
		}
		
		/**
		 * "menu" opens the map menu screen, while "aplikacja" and "www" open help addresses from
		 * string resources in a browser. Every item, known or not, returns true.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
					case R.id.menu:
						uruchomienie_menu();
						break;
						
					case R.id.aplikacja:
						Intent intent2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(getString(R.string.URL_Android_instrukcja)));
						startActivity(intent2);
						break;
						
					case R.id.www:
						Intent intent3 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(getString(R.string.URL_www_instrukcja)));
						startActivity(intent3);
						break;
						
					default:
				   break;
			}
			return true;
		}
		
		/**
		 * Started by intent action name, so the target is whichever activity declares this action
		 * in its intent filter.
		 */
		public void uruchomienie_menu(){
			Intent j = new Intent("com.ND.FamilyandFriendTracker.menu_mapa");								//intent filter
			startActivity(j);
		}
		
		/**
		 * Android calls onResume right after onCreate, so on launch the user list is fetched
		 * twice. On every return to this screen the labels and photos are blanked and fetched
		 * again, and the map keeps the last shown user.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			
			Uzytkownik1 = (ImageButton)findViewById(R.id.Uzytkownik1);
			Uzytkownik2 = (ImageButton)findViewById(R.id.Uzytkownik2);
	        Uzytkownik3 = (ImageButton)findViewById(R.id.Uzytkownik3);
	        Uzytkownik4 = (ImageButton)findViewById(R.id.Uzytkownik4);
	        
			Uzytkownik1_aparat_tlo = (Button)findViewById(R.id.Uzytkownik1_aparat_tlo);
			Uzytkownik2_aparat_tlo = (Button)findViewById(R.id.Uzytkownik2_aparat_tlo);
			Uzytkownik3_aparat_tlo = (Button)findViewById(R.id.Uzytkownik3_aparat_tlo);
			Uzytkownik4_aparat_tlo = (Button)findViewById(R.id.Uzytkownik4_aparat_tlo);
			
			Uzytkownik1_text = (TextView)findViewById(R.id.text_uzytkownik1);
			Uzytkownik2_text = (TextView)findViewById(R.id.text_uzytkownik2);
			Uzytkownik3_text = (TextView)findViewById(R.id.text_uzytkownik3);
			Uzytkownik4_text = (TextView)findViewById(R.id.text_uzytkownik4);
			
			Uzytkownik1_text.setText("");
			Uzytkownik2_text.setText("");
			Uzytkownik3_text.setText("");
			Uzytkownik4_text.setText("");
			
			Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
			Uzytkownik1.setImageBitmap(null);
			Uzytkownik2_aparat_tlo.setVisibility(View.GONE);
			Uzytkownik2.setImageBitmap(null);
			Uzytkownik3_aparat_tlo.setVisibility(View.GONE);
			Uzytkownik3.setImageBitmap(null);
			Uzytkownik4_aparat_tlo.setVisibility(View.GONE);
			Uzytkownik4.setImageBitmap(null);
			
			nazwy_uzytkownikow();	
		}

	
}
