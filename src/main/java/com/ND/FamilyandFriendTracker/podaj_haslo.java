/*
 * Checks the login and password typed here against the values logowanie saved in nd_l.txt and
 * nd_h.txt, comparing the SHA-1 of the typed password with the stored hash. The whole check runs
 * in the button listener: it reads the login file, then the password file, then compares. It
 * either brings the menu forward or shows an error toast. A missing login file or an empty
 * password file sends the user to the menu without any comparison.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class podaj_haslo extends Activity{

	EditText login_do_weryfikacji;
	EditText haslo_do_weryfikacji;
	TextView odpowiedz_logowania;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podaj_haslo);
		Button start = (Button) findViewById(R.id.button_sprawdz_login_przy_wejsciu_do_opcji);
		start.setOnClickListener(onClickBtnLoginspr);
		login_do_weryfikacji = (EditText) findViewById(R.id.wprowadz_login_przy_wejsciu_do_opcji);
		haslo_do_weryfikacji = (EditText) findViewById(R.id.wprowadz_haslo_przy_wejsciu_do_opcji);
		login_do_weryfikacji.setOnClickListener(wprowadz_login_do_weryfikacji);
		haslo_do_weryfikacji.setOnClickListener(wprowadz_haslo_do_weryfikacji);
	}
	
	/**
	 * Must match the names logowanie writes after a confirmed login.
	 */
	String Plik_login = "nd_l.txt";
	String Plik_haslo = "nd_h.txt";

	private OnClickListener wprowadz_login_do_weryfikacji = new OnClickListener() 
	{
		public void onClick(View view) {
            login_do_weryfikacji.setText("");
		}
	};
	
	private OnClickListener wprowadz_haslo_do_weryfikacji = new OnClickListener() 
	{
		public void onClick(View view) {
			haslo_do_weryfikacji.setText("");
		}
	};
	
	


    private OnClickListener onClickBtnLoginspr = new OnClickListener() {

        public void onClick(View v) {
        	// The buffers are declared outside the try blocks so the comparison at the end can use
        	// whatever was read.
        	StringBuffer buffer_login = new StringBuffer();
        	StringBuffer buffer_haslo = new StringBuffer();
        	try {
                BufferedReader input =
                        new BufferedReader
                        (new InputStreamReader(openFileInput(Plik_login)));
                String linia_login;
                while ((linia_login = input.readLine()) != null) {
                    buffer_login. append(linia_login);
                }
                input.close();
                // An empty login file only warns. The check continues and can then match only an
                // empty typed login.
                if (buffer_login.toString().equals("")) {
                	Toast.makeText
                    (podaj_haslo.this,
                			getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG)
                            .show();
                }
            } catch (FileNotFoundException e) {
            	Toast.makeText
                (podaj_haslo.this,
            			getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG)
                        .show();		
            	// SINGLE_TOP reuses the menu if it is already on top. This screen is not finished,
            	// so it stays beneath the menu.
            	Intent k = new Intent("com.ND.FamilyandFriendTracker.menu")
				.setFlags(
			Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(k);
				return;
			} 
            catch (Exception e) {
                e.printStackTrace();
            }
        	try {
                BufferedReader input1 =
                        new BufferedReader
                        (new InputStreamReader(openFileInput(Plik_haslo)));
                String linia_haslo;
                while ((linia_haslo = input1.readLine()) != null) {
                    buffer_haslo. append(linia_haslo);
                }
                input1.close();
                // An empty password file ends the check: the menu is opened and this screen is
                // finished.
                if (buffer_haslo.toString().equals("")) {
                	Toast.makeText
                    (podaj_haslo.this,
                			getString(R.string.Nie_ma_wprowadzonego_hasla),Toast.LENGTH_LONG)
                            .show();
                	Intent k = new Intent("com.ND.FamilyandFriendTracker.menu")
					.setFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(k);
                            finish();
                            return;
                }
            } catch (FileNotFoundException e) {
            	Toast.makeText
                (podaj_haslo.this,
            			getString(R.string.Nie_ma_wprowadzonego_hasla),Toast.LENGTH_LONG)
                        .show();
            	// This branch does not return, so execution falls through to the comparison below
            	// with an empty stored hash.
            	Intent r = new Intent("com.ND.FamilyandFriendTracker.menu")
				.setFlags(
			Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(r);
                        
				
			} catch (Exception e) {
                e.printStackTrace();
            }
        	
        	String login_do_weryfikacji_string = login_do_weryfikacji.getText().toString();
    		String haslo_do_weryfikacji_string = haslo_do_weryfikacji.getText().toString();
            // The typed password is hashed so it can be compared with the stored hash text.
            String haslo_zaszyfrowane_do_weryfikacji = Szyfrowanie.sha1(haslo_do_weryfikacji_string);

    		// Both values must match exactly, case included. On success the menu is brought
    		// forward and this screen is closed; otherwise the user stays here to retry.
    		if (login_do_weryfikacji_string.equals(buffer_login.toString())
    				&& haslo_zaszyfrowane_do_weryfikacji.equals(buffer_haslo.toString())) {
    			Intent k = new Intent("com.ND.FamilyandFriendTracker.menu")
				.setFlags(
			Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(k);
                            finish();
    		} else {
    			Toast.makeText
                (podaj_haslo.this,
            			getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne),Toast.LENGTH_LONG)
                        .show();
    		}

        }
    };
    
    
    public void onDestroy(){
		super.onDestroy();
		System.runFinalizersOnExit(true);
	}

}
