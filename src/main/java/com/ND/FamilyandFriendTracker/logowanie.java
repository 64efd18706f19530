/*
 * Runs the login screen. On start it fills the login and password fields from two private files.
 * When the check button is pressed it sends the login and a SHA-1 password value to the server,
 * and it saves both back to those files once the server confirms them. onCreate reads the files
 * and wires the listeners. The check listener builds a one-field form payload, posts it to the URL
 * in R.string.URL_rejestruj_dane and turns marker strings in the reply into messages. The field
 * haslo_zaszyfrowane carries the stored hash from the file read to the click handler, which uses
 * it to decide whether the typed password still needs hashing.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

public class logowanie extends Activity {
	
	private EditText login;
	Button sprawdz_login_wysylanie_na_serwer;
	
	private EditText haslo;
	private TextView odpowiedz_serwera;
	
	/**
	 * Starts as the literal "", so the reference test in the check listener holds until a stored
	 * or computed hash is assigned here.
	 */
	String haslo_zaszyfrowane = "";
	
	String haslo_string;
	String login_string;
	/**
	 * Private app file names; podaj_haslo and podaj_haslo_zakoncz open the same two names, so a
	 * rename must be made in all three classes.
	 */
	String Plik_login = "nd_l.txt";
	String Plik_haslo = "nd_h.txt";


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.logowanie);
		login =(EditText)findViewById(R.id.wprowadz_login);
		sprawdz_login_wysylanie_na_serwer = (Button) findViewById(R.id.button_sprawdz_login);
		
		haslo =(EditText)findViewById(R.id.wprowadz_haslo);
		odpowiedz_serwera = (TextView)findViewById(R.id.text_sprawdzanie_loginu_odpowiedz_serwera_zmienne);

		Button menu = (Button) findViewById(R.id.button_rejestruj);
		
		menu.setOnClickListener(onRegFormatka);
		
		// ODCZYT DANYCH Z PLIKU LOGIN
		try {
            // Lines are joined with no separator, so a multi-line file becomes one string. A
            // missing file throws and is only logged, which leaves the field empty and
            // login_string null until the first click.
            BufferedReader input =
                    new BufferedReader
                    (new InputStreamReader(openFileInput(Plik_login)));
            StringBuffer buffer = new StringBuffer();
            String linia;
            while ((linia = input.readLine()) != null) {
                buffer. append(linia);
            }
            input.close();
            if (buffer.toString()
                    == null) {
                login_string = login.
                        getText().toString();
            } else {
            	login.setText(buffer);
            	login_string = login.getText().
            			toString();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
		// KONIEC ODCZYTU
		
		// ODCZYT DANYCH Z PLIKU HASLO
		try {
            BufferedReader input1 =
                    new BufferedReader
                    (new InputStreamReader(openFileInput(Plik_haslo)));
            StringBuffer buffer1 = new StringBuffer();
            String linia1;
            while ((linia1 = input1.readLine()) != null) {
                buffer1. append(linia1);
            }
            input1.close();
            if (buffer1.toString()
                    == null) {
                haslo_string = haslo.
                        getText().toString();
            } else {
            	// The password field is filled with the stored hash, not a plain password, and
            	// haslo_zaszyfrowane gets the same text so the click handler can tell the password
            	// was not retyped.
            	haslo.setText(buffer1);
            	haslo_string = haslo.getText().
            			toString();
            	haslo_zaszyfrowane=haslo_string;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // KONIEC ODCZYTU
		
		
		sprawdz_login_wysylanie_na_serwer
		.setOnClickListener(sprawdz_login_wysylanie_na_serwerListener);
		// Tapping either field clears it, so a prefilled value is wiped before the user types.
		login.setOnClickListener(wprowadz_login_wysylanie_na_serwerListener);
		haslo.setOnClickListener(wprowadz_haslo_wysylanie_na_serwerListener);
	}
	
	private OnClickListener onRegFormatka = new OnClickListener() 
	{
		public void onClick(View view) {
			Intent j = new Intent("com.ND.FamilyandFriendTracker.rejestracja");
			startActivity(j);
			// Finishing here removes the login screen from the back stack once registration opens.
			finish();
		}
	};
	
	private OnClickListener wprowadz_login_wysylanie_na_serwerListener = new OnClickListener() 
	{
		public void onClick(View view) {
            login.setText("");
		}
	};
	
	private OnClickListener wprowadz_haslo_wysylanie_na_serwerListener = new OnClickListener() 
	{
		public void onClick(View view) {
			haslo.setText("");
		}
	};
	
	private OnClickListener sprawdz_login_wysylanie_na_serwerListener = new OnClickListener() 
	{
		public void onClick(View view) 
		
		{
			
			HttpClient httpClient = new DefaultHttpClient();
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			/**
			 * procedura pobrania danych z pól login i haslo
			 **/
			login_string = login.getText().toString();
			haslo_string = haslo.getText().toString();
			
			// Hashes only when nothing was loaded from the file and no earlier click stored a
			// hash.
			if (haslo_zaszyfrowane==""){
			haslo_zaszyfrowane = Szyfrowanie.sha1(haslo_string);}
			
			// Example: the file held hash H and the field still shows H, so H is sent unchanged.
			// If the user typed abc instead, the text differs and sha1 of abc replaces the stored
			// value.
			if (!haslo_string.equals(haslo_zaszyfrowane)){
				haslo_zaszyfrowane = Szyfrowanie.sha1(haslo_string);
			}
			
			// The payload is a single form field holding the login, the hash and the command
			// NDWeryfikuj, each followed by |#, for example ala|#H|#NDWeryfikuj|#.
			nameValuePairs.add(new BasicNameValuePair("payload", login_string
					+ "|#" + haslo_zaszyfrowane + "|#NDWeryfikuj|#"));

			try {
				HttpPost httpPost = new HttpPost(
						getString(R.string.URL_rejestruj_dane));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpClient.execute(httpPost);
				InputStream serverResponseStream = response.getEntity()
						.getContent();

				BufferedInputStream bis = new BufferedInputStream(
						serverResponseStream);
				ByteArrayBuffer baf = new ByteArrayBuffer(20);

				int byteRead;
				// Reads the whole response one byte at a time; the buffer starts at 20 bytes and
				// grows as needed.
				while ((byteRead = bis.read()) != -1) {
					baf.append((byte) byteRead);
				}
				httpClient.getConnectionManager().shutdown();

				// Decoded with the platform default charset.
				String text_odpowiedzi = new String(baf.toByteArray());
				// The raw reply stays visible only when none of the markers below occur. When
				// several occur, the message of the last matching check wins.
				odpowiedz_serwera.setText("tekst: " + text_odpowiedzi);
				
				if (text_odpowiedzi.contains("##False_haslo##")) {
					odpowiedz_serwera.setText(getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www));
				}
				
				if (text_odpowiedzi.contains("##False_waznosc##")) {
					odpowiedz_serwera.setText(getString(R.string.Waznosc_konta_wygasla_Przedluz_waznosc_konta_zgodnie_z_regulaminem_na_stronie_www));
				}
				
				if (text_odpowiedzi.contains("##False_pusty##")) {
					odpowiedz_serwera.setText(getString(R.string.Nie_udalo_sie_wyslac_danych_na_serwer));
				}
			

				// Only a confirmed login is saved. MODE_PRIVATE overwrites any earlier contents,
				// and the hash is stored rather than the typed password.
				if (text_odpowiedzi.contains("##True_login##")) {
					odpowiedz_serwera.setText(getString(R.string.Login_i_haslo_poprawne));
					
					// ZAPIS DO PLIKU
					FileOutputStream fos = openFileOutput(Plik_login, Context.MODE_PRIVATE);
		            fos.write(login_string.getBytes());
		            fos.close();
		            // KONIEC ZAPISU
		            
		         // ZAPIS DO PLIKU
					FileOutputStream fos1 = openFileOutput(Plik_haslo, Context.MODE_PRIVATE);
					fos1.write(haslo_zaszyfrowane.getBytes());
		            fos1.close();
		            // KONIEC ZAPISU
				}
				
				

			} catch (UnsupportedEncodingException e) {
				// The catches are ordered narrowest first because both earlier exception types
				// extend IOException. If writing the files fails after a success, the IO message
				// replaces the success text.
				odpowiedz_serwera.setText(getString(R.string.Blad_wysylania_na_serwer_kodowania));
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				odpowiedz_serwera.setText(getString(R.string.Blad_wysylania_na_serwer_protokol));
			} catch (IOException e) {
				e.printStackTrace();
				odpowiedz_serwera.setText(getString(R.string.Blad_wysylania_na_serwer_IO));
			}
		}
	};
	
	public void onDestroy(){
		super.onDestroy();
		// Asks the runtime to run pending finalizers when the VM exits.
		System.runFinalizersOnExit(true);
	}

}
