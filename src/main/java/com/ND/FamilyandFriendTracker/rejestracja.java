/*
 * Registers a new account: the form's login, both password entries and email are sent as one
 * delimited payload in an HTTP POST to the registration URL. The reply text is scanned for status
 * markers, and each marker found shows a toast. On success the login and the result of
 * Szyfrowanie.sha1 on the password are stored in private app files, and the menu activity is
 * started. Tapping any text field clears it, and the back button also returns to the menu.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class rejestracja extends Activity 
{
	//Deklaracja zmiennych
 private EditText login,haslo,haslo2,email;
 /**
  * File that receives the login text after a successful registration; MODE_PRIVATE replaces its
  * contents on each write.
  */
 String Plik_login = "nd_l.txt";
 /**
  * File that receives the Szyfrowanie.sha1 result for the password, not the typed password itself.
  */
 String Plik_haslo = "nd_h.txt";
 CheckBox checkbox_akceptacja_regulaminu;
 
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.rejestracja);
        
        //Pobieranie wartosci z rejestracja.xml do zmiennych
        login = (EditText) findViewById(R.id.wprowadz_nowy_login);
        haslo = (EditText) findViewById(R.id.wprowadz_nowe_haslo);
        haslo2 = (EditText) findViewById(R.id.wprowadz_powtorz_nowe_haslo);
        email = (EditText) findViewById(R.id.wprowadz_podaj_email);
        //Nasluch akcji uzytkownika
        login.setOnClickListener(wprowadz_login_wysylanie_na_serwerListener);
        // Each text field gets its own listener, which empties that field when it is tapped.
        haslo.setOnClickListener(wprowadz_haslo_wysylanie_na_serwerListener);
        haslo2.setOnClickListener(wprowadz_haslo2_wysylanie_na_serwerListener);
        email.setOnClickListener(wprowadz_email_wysylanie_na_serwerListener);
        
        //Metoda wysylajaca dane do serwera
       Button menu = (Button) findViewById(R.id.button_rejestruj2);
       // The terms checkbox is looked up after this listener is attached, but onReg reads it only
       // on a click, by which time it is set.
       menu.setOnClickListener(onReg);
       
       //Pobieranie wartosci z rejestracja.xml do zmiennych
       checkbox_akceptacja_regulaminu  = (CheckBox)  findViewById(R.id.checkbox_akceptacja_regulaminu); 
       
       
    }
    
//Metoda wysylajaca dane do serwera 
   private View.OnClickListener onReg = new View.OnClickListener()
  {  @Override
   public void onClick(View v)
   {
	   // Wysylamy dane do serwera Send_to_server
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);			
		//Paczka danych wysylana do serwera
		nameValuePairs.add(new BasicNameValuePair("payload", login.getText().toString() + "|#" + haslo.getText().toString() + "|#" + haslo2.getText().toString() + 
				                                  "|#" + "" + "|#" + "" + "|#" + email.getText().toString() + "|#" + "" + 
		        	                              "|#" + "" + "|#" + "" + "|#" + "" + "|#" + "" + "|#" + "" + "|#" + ""));	
			
		//Sprawdzenie checkboxa potwierdzajacego zaakceptowanie regulaminu
		if (checkbox_akceptacja_regulaminu.isChecked()==true)
		{
		try
		{
			//Konfiguracja polaczenia w celu wyslania danych do PHP
			HttpClient httpclient = new DefaultHttpClient();
			// The endpoint comes from a string resource, so changing the server means editing
			// resources, not this code.
			HttpPost httppost = new HttpPost(getString(R.string.URL_rejestracja));
			// UrlEncodedFormEntity can throw UnsupportedEncodingException, which is caught first
			// below.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
			//Wykonanie polaczenia
			HttpResponse response = httpclient.execute(httppost);
		
			//Pobranie zawartosci z serwera do strumienia InputStream 
			InputStream is = response.getEntity().getContent();
		
			//Konwersja strumienia InputStream na String
			BufferedInputStream bis = new BufferedInputStream(is);
			// 20 is only the starting capacity; append grows the buffer as the reply arrives.
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current = 0;
			// The loop reads one byte at a time until read returns -1 at the end of the stream, so
			// the whole reply is buffered before any check.
			while((current = bis.read()) !=-1)
			{
				baf.append((byte)current);
			}
			// The connection is shut down only after the stream is fully read, because closing
			// earlier would cut off the reply.
			httpclient.getConnectionManager().shutdown();
			// The bytes are decoded with the platform default charset.
			String text_odpowiedzi2 = new String(baf.toByteArray());
			
			//Wyswietlanie tresci dla uzytkownika//Wyswietlanie odpowiedzi serwera
						if (text_odpowiedzi2.contains("##False_login_istnieje##"))
						{
							// These checks are separate ifs, not else-ifs, so a reply holding
							// several markers shows several toasts.
							Toast.makeText(rejestracja.this, getString(R.string.login_istnieje), Toast.LENGTH_LONG).show();								
						}		
						if (text_odpowiedzi2.contains("##False_brak_imienia##"))	
						{
							Toast.makeText(rejestracja.this, getString(R.string.nie_podano_imienia_nazwiska_email_miasta), Toast.LENGTH_LONG).show();								
						}	
						if (text_odpowiedzi2.contains("##False_zle_powtorzenie_hasla##"))	
						{
							Toast.makeText(rejestracja.this, getString(R.string.zle_powtorzenie_hasla), Toast.LENGTH_LONG).show();								
						}	
						// This marker has one leading '#', so it also matches text that contains
						// it with two.
						if (text_odpowiedzi2.contains("#False_nie_wpisano##"))	
						{
							Toast.makeText(rejestracja.this, getString(R.string.nie_podano_uzytkownika_lub_hasla), Toast.LENGTH_LONG).show();								
						}	
				
						// Only this marker saves data and leaves the screen; any other reply keeps
						// the form open for another try.
						if (text_odpowiedzi2.contains("##True_rejestracja##"))	
						{
							String haslo_zaszyfrowane=Szyfrowanie.sha1(haslo.getText().toString());
							Toast.makeText(rejestracja.this, getString(R.string.rejestracja_poprawna), Toast.LENGTH_LONG).show();
							//ZAPISYWANIE GLOBALNIE ZMIENNEJ
						     FileOutputStream fos= openFileOutput(Plik_login,Context.MODE_PRIVATE); 
					    	 fos.write((login.getText().toString()).getBytes());
					    	 // If a write here fails, the IOException handler shows its toast
					    	 // after the success toast, and the menu is not opened.
					    	 fos.close(); 
							//ZAPISYWANIE GLOBALNIE ZMIENNEJ
						     FileOutputStream fos2= openFileOutput(Plik_haslo,Context.MODE_PRIVATE); 
					    	 fos2.write(haslo_zaszyfrowane.getBytes());
					    	 fos2.close(); 
							Intent iMenu2 = new Intent(
									"com.ND.FamilyandFriendTracker.menu");
							// The menu is opened through its action string, which must match an
							// intent filter declared for that activity.
							startActivity(iMenu2);
							// finish removes this screen from the back stack, so Back in the menu
							// does not return to registration.
							finish();
						}
						
						
		}
		catch(UnsupportedEncodingException e)
		{
			// The catch order is required, because UnsupportedEncodingException and
			// ClientProtocolException both extend IOException, so they must come before it.
			Toast.makeText(rejestracja.this, getString(R.string.nie_udalo_sie_wyslac_danych_na_serwer_przy_rejestracji_blad_kodowania), Toast.LENGTH_LONG).show();
		}
		catch(ClientProtocolException e)
		{
			Toast.makeText(rejestracja.this, getString(R.string.nie_udalo_sie_wyslac_danych_na_serwer_przy_rejestracji_blad_protokolu), Toast.LENGTH_LONG).show();
		}
		catch(IOException e)
		{
			Toast.makeText(rejestracja.this, getString(R.string.nie_udalo_sie_wyslac_danych_na_serwer_przy_rejestracji_blad_io), Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			// This catches any remaining failure from the block, such as a runtime exception.
			Toast.makeText(rejestracja.this, getString(R.string.nie_udalo_sie_wyslac_danych_na_serwer_przy_rejestracji_nieznany_blad), Toast.LENGTH_LONG).show();
		}
		}//Akceptacja regulaminu laby nie
		else
		{
			// The payload is built before this check but is used only when the box is ticked.
			Toast.makeText(rejestracja.this, getString(R.string.nie_zaznaczono_zakceptacji_regulaminu), Toast.LENGTH_LONG).show();
		}
   	
  }
};  
  
	//systemowy przycisk powrotu
 	@Override
 	public void onBackPressed()
 	{
 		// Back opens the menu the same way a successful registration does, instead of returning to
 		// the previous screen.
 		Intent iMenu2 = new Intent(
		"com.ND.FamilyandFriendTracker.menu");
        startActivity(iMenu2);
        finish(); 
 	}
  
    private View.OnClickListener wprowadz_login_wysylanie_na_serwerListener = new View.OnClickListener() 
    {public void onClick(View v)   	
        {
        	// A tap empties the field, so any text typed earlier is lost.
        	login.setText("");
        }
    };
    
    private View.OnClickListener wprowadz_haslo_wysylanie_na_serwerListener = new View.OnClickListener() 
    {public void onClick(View v)   	
        {
        	haslo.setText("");
        }
    };
    
    private View.OnClickListener wprowadz_haslo2_wysylanie_na_serwerListener = new View.OnClickListener() 
    {public void onClick(View v)   	
        {
        	haslo2.setText("");
        }
    };
    
    private View.OnClickListener wprowadz_email_wysylanie_na_serwerListener = new View.OnClickListener() 
    {public void onClick(View v)   	
        {
        	email.setText("");
        }
    };
    
      
  //Zamykanie procesu
  	@Override
  	public void onDestroy()
  	{
  		super.onDestroy();
  		// This asks the runtime to run finalizers when the process exits.
  		System.runFinalizersOnExit(true);
  	}

}
