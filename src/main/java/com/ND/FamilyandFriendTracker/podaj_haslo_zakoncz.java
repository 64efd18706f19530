/*
 * Confirms that the user wants to shut the app down. When the login and password typed here match
 * those saved in nd_l.txt and nd_h.txt, it cancels notification 100, stops ND_Serwis and finishes.
 * The flag zakoncz_program links the button listener to onDestroy, where a set flag ends the whole
 * process with System.exit. It reuses the podaj_haslo layout and follows the same
 * read-then-compare order as podaj_haslo.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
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

public class podaj_haslo_zakoncz extends Activity{

	EditText login_do_weryfikacji;
	EditText haslo_do_weryfikacji;
	TextView odpowiedz_logowania;
	NotificationManager notificationManager;
	
	String Plik_login = "nd_l.txt";
	String Plik_haslo = "nd_h.txt";
	/**
	 * cancel removes only a notification this app posted under this same id.
	 */
	private int LIST_UPDATE_NOTIFICATION = 100;
	/**
	 * Set by the listener and read in onDestroy; once it is true, destroying this activity ends
	 * the process.
	 */
	boolean zakoncz_program = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.podaj_haslo);
		Button start = (Button) findViewById(R.id.button_sprawdz_login_przy_wejsciu_do_opcji);
		start.setOnClickListener(onClickBtnLoginsprzak);
		login_do_weryfikacji = (EditText) findViewById(R.id.wprowadz_login_przy_wejsciu_do_opcji);
		haslo_do_weryfikacji = (EditText) findViewById(R.id.wprowadz_haslo_przy_wejsciu_do_opcji);
		login_do_weryfikacji.setOnClickListener(wprowadz_login_do_weryfikacji_zak);
		haslo_do_weryfikacji.setOnClickListener(wprowadz_haslo_do_weryfikacji_zak);
	}
	
	private OnClickListener wprowadz_login_do_weryfikacji_zak = new OnClickListener() 
	{
		public void onClick(View view) {
            login_do_weryfikacji.setText("");
		}
	};
	
	private OnClickListener wprowadz_haslo_do_weryfikacji_zak = new OnClickListener() 
	{
		public void onClick(View view) {
			haslo_do_weryfikacji.setText("");
		}
	};
	
	


    private OnClickListener onClickBtnLoginsprzak = new OnClickListener() {

        public void onClick(View v) {
        	StringBuffer buffer_login = new StringBuffer();
        	StringBuffer buffer_haslo = new StringBuffer();
        	
        	// The manager is fetched on each press, before the files are read, so it is ready for
        	// the success branch.
        	Context context = getApplicationContext();
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        	
        	try {
                BufferedReader input =
                        new BufferedReader
                        (new InputStreamReader(openFileInput(Plik_login)));
                String linia_login;
                while ((linia_login = input.readLine()) != null) {
                    buffer_login. append(linia_login);
                }
                input.close();
                // An empty login file only warns, and the check goes on.
                if (buffer_login.toString().equals("")) {
                	 Toast.makeText
                     (podaj_haslo_zakoncz.this,
                 			getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG)
                             .show();
                }
            } catch (FileNotFoundException e) {
            	// A missing login file marks the process for exit, opens the menu and returns. The
            	// screen is not finished, so the exit happens only when it is later destroyed.
            	zakoncz_program = true;
            	Toast.makeText
                (podaj_haslo_zakoncz.this,
            			getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG)
                        .show();		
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
                if (buffer_haslo.toString() == null) {
                	zakoncz_program = true;
               	 Toast.makeText
                    (podaj_haslo_zakoncz.this,
                			getString(R.string.Nie_ma_wprowadzonego_hasla),Toast.LENGTH_LONG)
                            .show();
               	 Intent k = new Intent("com.ND.FamilyandFriendTracker.menu")
                .setFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(k);
                            finish();
                }
            } catch (FileNotFoundException e) {
            	 // No return here, so the comparison below runs with an empty stored hash. Unlike
            	 // the missing-login case, the exit flag is left unchanged.
            	 Toast.makeText
                 (podaj_haslo_zakoncz.this,
             			getString(R.string.Nie_ma_wprowadzonego_hasla),Toast.LENGTH_LONG)
                         .show();
            	Intent x = new Intent("com.ND.FamilyandFriendTracker.menu")
				.setFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(x);
                        
				
			} catch (Exception e) {
                e.printStackTrace();
            }
        	
        	String login_do_weryfikacji_string = login_do_weryfikacji.getText().toString();
    		String haslo_do_weryfikacji_string = haslo_do_weryfikacji.getText().toString();
            String haslo_zaszyfrowane_do_weryfikacji = Szyfrowanie.sha1(haslo_do_weryfikacji_string);

    		if (login_do_weryfikacji_string.equals(buffer_login.toString())
    				&& haslo_zaszyfrowane_do_weryfikacji.equals(buffer_haslo.toString())) {
    			// The flag is set before finish so that onDestroy sees it. The notification and
    			// the service are stopped before the process is ended.
    			zakoncz_program = true;
    			notificationManager.cancel(LIST_UPDATE_NOTIFICATION); 
    			podaj_haslo_zakoncz.this.stopService(new Intent(podaj_haslo_zakoncz.this, ND_Serwis.class)); 
    			finish();
    		} else {
    			 Toast.makeText
                 (podaj_haslo_zakoncz.this,
             			getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne),Toast.LENGTH_LONG)
                         .show();
    		}

        }
    };
    
    
    public void onDestroy(){
		super.onDestroy();
		System.runFinalizersOnExit(true);
		// System.exit(0) ends the whole app process, not just this activity.
		if (zakoncz_program)
			System.exit(0);
	}	
}
