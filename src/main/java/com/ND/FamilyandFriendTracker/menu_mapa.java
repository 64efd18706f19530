/*
 * Drives a screen where the signed-in user manages who may follow their position and attaches
 * camera photos to up to four person slots. On start, onCreate fills the slots from a server reply
 * through nazwy_uzytkownikow_start, restores the map/satellite checkbox from a private file, and
 * reads the login that the add and remove requests send. The show and remove buttons and the four
 * photo slots each build a PopupWindow in code, while the add button posts the typed name at once.
 * The show and remove popups call nazwy_uzytkownikow to fetch names and list them as radio
 * buttons, and removing posts the checked name through usun_uzytkownika. A slot popup stores the
 * slot's label in nazwa_zdjecie before the camera starts, and onActivityResult saves the returned
 * thumbnail under that name in Pictures/Picture_ND. The popup fields, split, tv and ilosc_adminow
 * are shared by all these handlers, so each new popup replaces what the previous one left there.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Handlers here run file reads, view building and blocking HTTP posts directly inside click
 * callbacks. Every server request puts one form field named 'payload' into the body, built as
 * three parts each followed by '|#', with the fixed text 'NDWeryfikuj' as the third part. Each
 * reply is then searched for '##...##' marker strings, and each marker found picks a message for
 * the user.
 */
public class menu_mapa extends Activity {

	/**
	 * Its ticked state mirrors the content of the Plik_czy_mapa_czy_satelita file: onCreate reads
	 * the file to set it, and the checkbox listener writes it back.
	 */
	CheckBox checkbox_czy_mapa_czy_satelita;
	/**
	 * Private app file that holds exactly '1' when the checkbox is ticked and '0' otherwise;
	 * onCreate creates it with '0' when it does not exist yet.
	 */
	String Plik_czy_mapa_czy_satelita = "nd_mapa.txt";
	/**
	 * Read in onCreate into login_z_pliku; the two name-fetching methods declare a local variable
	 * with the same name and value that hides this field.
	 */
	String Plik_login = "nd_l.txt";
	/**
	 * Recreated by each show or remove popup before nazwy_uzytkownikow runs, which fills it with
	 * radio buttons and adds it to layout.
	 */
	RadioGroup tvGroup;
	/**
	 * Fixed pool of 20 radio buttons, indexed by a piece's position in split, so the remove
	 * handler can read tv[i] and split[i] as a pair. Entries from an earlier popup stay in the
	 * array until a later fetch overwrites the same index.
	 */
	final RadioButton[] tv = new RadioButton[20];
	/**
	 * Buttons of whichever popup was built last; every popup builder reassigns these fields.
	 */
	Button but,but1,but2;
	/**
	 * The most recently built popup. Each dismiss handler reads this field when it is clicked, so
	 * it closes the window that was assigned here last.
	 */
	PopupWindow popUp;
	LinearLayout layout;
	/**
	 * Both are wrap-content parameters; params2 is used only by the photo slot popup.
	 */
	ViewGroup.LayoutParams params,params2;
	/**
	 * Header of the current popup; nazwy_uzytkownikow replaces its text when the reply holds too
	 * many names.
	 */
	TextView text1;
	boolean click = true;
	/**
	 * Number of radio buttons the last nazwy_uzytkownikow call added; it bounds the scan in the
	 * remove handler.
	 */
	int ilosc_adminow = 0;
	/**
	 * Pieces of the last server reply split on '&'. Both name-fetching methods write it, and the
	 * remove handler reads it to turn a checked button back into a name.
	 */
	String[] split;
	private EditText wprowadz_nowy_kontrolowany;
	/**
	 * Name last sent by the add button; it is repeated in the result text shown to the user.
	 */
	String nowa_osoba;
	/**
	 * Looked up again on each add click; it first shows the raw reply, then the message for any
	 * marker found.
	 */
	private TextView odpowiedz_serwera_mapa;
	ImageButton Uzytkownik1_aparat,Uzytkownik2_aparat,Uzytkownik3_aparat,Uzytkownik4_aparat,Uzytkownik5_aparat; 	
	Button Uzytkownik1_aparat_tlo,Uzytkownik2_aparat_tlo,Uzytkownik3_aparat_tlo,Uzytkownik4_aparat_tlo;
	 /**
	  * Request code passed to startActivityForResult and matched in onActivityResult, so results
	  * from other requests are ignored.
	  */
	 final int CAMERA_PIC_REQUEST = 1337;
	/**
	 * Login read by the two name-fetching methods. It becomes slot 1's label and the base name of
	 * that slot's photo file.
	 */
	String login_string = "";
	/**
	 * Set in onCreate and sent by the add and remove requests. If the file cannot be read it stays
	 * null, and Java string concatenation then puts the text 'null' into those payloads.
	 */
	String login_z_pliku;
	 TextView text_uzytkownik1_aparat,text_uzytkownik2_aparat,text_uzytkownik3_aparat,text_uzytkownik4_aparat;
	private Uri mImageCaptureUri;
	/**
	 * Base file name for the next photo. A slot popup sets it before the camera starts, and it is
	 * 'plus' until then.
	 */
	String nazwa_zdjecie = "plus";
	String odpowiedz_serwera_usuwanie_mapa;
	   @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.menu_mapa);
	      
	        // Wires the three action buttons; none of their handlers runs until after onCreate
	        // returns.
	        Button button_dodaj_kontrolowanego = (Button) findViewById(R.id.button_dodaj_kontrolowanego);
		    button_dodaj_kontrolowanego.setOnClickListener(onDodajKontrolowanegoFormatka);
	        
	        Button button_pokaz_kontrolowanego = (Button) findViewById(R.id.button_pokaz_kontrolowanego);
	        button_pokaz_kontrolowanego.setOnClickListener(onPokazKontrolowanegoFormatka);
	        
	        Button button_usun_kontrolowanego = (Button) findViewById(R.id.button_usun_kontrolowanego);
	        button_usun_kontrolowanego.setOnClickListener(onUsunKontrolowanegoFormatka);

	        checkbox_czy_mapa_czy_satelita=(CheckBox)findViewById(R.id.checkbox_czy_mapa_czy_satelita);
	        checkbox_czy_mapa_czy_satelita.setOnClickListener(onClickCheckBoxCzyMapaSatelita);
        
	        //definicja  aparaut
	        Uzytkownik1_aparat = (ImageButton) findViewById(R.id.Uzytkownik1_aparat);
	        Uzytkownik2_aparat = (ImageButton) findViewById(R.id.Uzytkownik2_aparat);
	        Uzytkownik3_aparat = (ImageButton) findViewById(R.id.Uzytkownik3_aparat);
	        Uzytkownik4_aparat = (ImageButton) findViewById(R.id.Uzytkownik4_aparat);
	        Uzytkownik5_aparat = (ImageButton) findViewById(R.id.Uzytkownik5_aparat);
	        //definicja tła
	        Uzytkownik1_aparat_tlo = (Button) findViewById(R.id.Uzytkownik1_aparat_tlo);
	        Uzytkownik2_aparat_tlo = (Button) findViewById(R.id.Uzytkownik2_aparat_tlo);
	        Uzytkownik3_aparat_tlo = (Button) findViewById(R.id.Uzytkownik3_aparat_tlo);
	        Uzytkownik4_aparat_tlo = (Button) findViewById(R.id.Uzytkownik4_aparat_tlo);
	        
	        text_uzytkownik1_aparat=(TextView)findViewById(R.id.text_uzytkownik1_aparat);
	        text_uzytkownik2_aparat=(TextView)findViewById(R.id.text_uzytkownik2_aparat);
	        text_uzytkownik3_aparat=(TextView)findViewById(R.id.text_uzytkownik3_aparat);
	        text_uzytkownik4_aparat=(TextView)findViewById(R.id.text_uzytkownik4_aparat);
	        // Runs only after the slot views above are found, because it writes their labels and
	        // background buttons. It runs before the face backgrounds below are set, but it loads
	        // photos with setImageBitmap, which is drawn over the background, so a saved photo
	        // still shows on top of the face drawable.
	        nazwy_uzytkownikow_start();

	        Uzytkownik1_aparat.setBackgroundResource(R.drawable.face12);
	        text_uzytkownik1_aparat=(TextView)findViewById(R.id.text_uzytkownik1_aparat);
	        // Slots 1 to 4 share one listener, which tells them apart by view tag; slot 5 gets
	        // only the plus drawable and no listener.
	        Uzytkownik1_aparat.setOnClickListener(ZmianaZdjeciePrzyciskFormatka);
	        
	        Uzytkownik2_aparat.setBackgroundResource(R.drawable.face17);
	        text_uzytkownik2_aparat=(TextView)findViewById(R.id.text_uzytkownik2_aparat);
	        Uzytkownik2_aparat.setOnClickListener(ZmianaZdjeciePrzyciskFormatka);
	        
	        Uzytkownik3_aparat.setBackgroundResource(R.drawable.face25);
	        text_uzytkownik3_aparat=(TextView)findViewById(R.id.text_uzytkownik3_aparat);
	        Uzytkownik3_aparat.setOnClickListener(ZmianaZdjeciePrzyciskFormatka);
	        
	        Uzytkownik4_aparat.setBackgroundResource(R.drawable.face27);
	        text_uzytkownik4_aparat=(TextView)findViewById(R.id.text_uzytkownik4_aparat);
	        Uzytkownik4_aparat.setOnClickListener(ZmianaZdjeciePrzyciskFormatka);
	        
	        Uzytkownik5_aparat.setBackgroundResource(R.drawable.plus);
  
	        try
	        {
	        // Lines are joined with no separator, so a file holding '1' followed by a newline
	        // still reads as '1'.
	        BufferedReader input_czy_mapa_czy_satelita = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_mapa_czy_satelita)));
    	    StringBuffer buffer_czy_mapa_czy_satelita = new StringBuffer();
    	    String line_czy_mapa_czy_satelita;

    	    while ((line_czy_mapa_czy_satelita = input_czy_mapa_czy_satelita.readLine()) != null) 
    	    {
    	    	buffer_czy_mapa_czy_satelita.append(line_czy_mapa_czy_satelita);
    	    }
    	    input_czy_mapa_czy_satelita.close();
    	    if(buffer_czy_mapa_czy_satelita.toString() == null)
    	   	{
    	    	try
      			{
    	    		FileOutputStream fos_czy_mapa_czy_satelita = openFileOutput(Plik_czy_mapa_czy_satelita,Context.MODE_PRIVATE);
    	    		fos_czy_mapa_czy_satelita.write("0".getBytes());
    	    		fos_czy_mapa_czy_satelita.close();
    	    		}
    	    	catch (Exception f)
      				{
    	    		f.printStackTrace();
      				}
    	   	}
    	    // Only content that is exactly '1' ticks the box; '0', an empty file or any other text
    	    // leaves it unticked.
    	    if(buffer_czy_mapa_czy_satelita.toString().equals("1")) 
    	   	{
    	   		checkbox_czy_mapa_czy_satelita.setChecked(true);
    	   	}
	        }
	        catch (FileNotFoundException e)
	        {
	        	// First run: the file is missing, so it is created holding '0', which matches the
	        	// unticked default.
	        	try
    			{
	        		FileOutputStream fos_czy_mapa_czy_satelita = openFileOutput(Plik_czy_mapa_czy_satelita,Context.MODE_PRIVATE);
	        		fos_czy_mapa_czy_satelita.write("0".getBytes());
	        		fos_czy_mapa_czy_satelita.close();
	        		}
    	    	catch (Exception f)
    				{
    	    		f.printStackTrace();
    				}
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	        // koniec Sprawdzanie, czy mapa, czy satelita
	        
	        //sprawdza, czy plik istnieje
	        try 
    	    {
    	    // Reads the stored login the same way, joining all lines into one string.
    	    BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput(Plik_login)));
    	    StringBuffer buffer_login = new StringBuffer();
    	    String line;

    	    while ((line = input.readLine()) != null) 
    	    {
    	    	buffer_login.append(line);
    	    }
    	    input.close();

    	    if(buffer_login.toString() == null)
    	   	{
    	   		Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG).show();
    	   	}
    	    else
    	    {
    	    	// The only place login_z_pliku is assigned, so the add and remove requests use the
    	    	// login as read at creation time.
    	    	login_z_pliku = buffer_login.toString();
    	    }
    	    }
    	    catch (FileNotFoundException e)
    	    {
    	        Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show();
    	        // A missing login file opens the login screen through its action string. This
    	        // activity is not finished, so onCreate carries on and wires the edit field below.
    	        Intent j=new Intent("com.ND.FamilyandFriendTracker.logowanie").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			startActivity(j);
    	    } 
    	    catch (Exception e)
    	    {
    	   	 Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show(); 	 
    	    }
    	    
	        
    	    wprowadz_nowy_kontrolowany = (EditText)findViewById(R.id.wprowadz_nowy_kontrolowany);
    	    // Tapping the field clears it; see the listener for what that means for text already
    	    // typed.
    	    wprowadz_nowy_kontrolowany.setOnClickListener(wprowadz_login_wysylanie_na_serwerListener); 
        }	
	   
	  //Wynik z aparatu
	   @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	   {
	       super.onActivityResult(requestCode, resultCode, data);

	      // Any result with this request code enters here, whatever the resultCode is. The
	      // thumbnail comes from the 'data' extra, and a null intent or missing extras throw into
	      // the outer catch, which shows the camera-failure toast.
	      if (requestCode == CAMERA_PIC_REQUEST) 
	      {
	    try
	        {
	    	  Bitmap thumbnail = (Bitmap) data.getExtras()
	      		.get("data");
	    //Start zapisu zdjecia
	   
	    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Picture_ND");

	       // If mkdirs fails, only a toast is shown. The save below still runs, and its failure is
	       // caught by the inner catch.
	       if (!mediaStorageDir.exists())
	       {
	          if (!mediaStorageDir.mkdirs())
	          {
	        	 Toast.makeText(this, getString(R.string.nie_mozna_utworzyc_katalogu_Picture_ND), Toast.LENGTH_LONG).show();
	          }
	       }
	       
	    // The target is Pictures/Picture_ND/<nazwa_zdjecie>.png. For example, a slot labelled
	    // user1 saves to Picture_ND/user1.png and replaces any earlier photo with that name.
	    String URL = mediaStorageDir.getPath() + File.separator + nazwa_zdjecie + ".png";
	    File file = new File(URL);
	    FileOutputStream fOut;
       try 
       {
    	   // lezyWKatalogu returns false for names that resolve outside Picture_ND, such as one
    	   // containing '../'. The thrown FileNotFoundException goes to the inner catch, so
    	   // nothing is written and no slot changes.
    	   if (!lezyWKatalogu(file))
    	   {
    		   throw new FileNotFoundException(file.getPath());
    	   }
    	   fOut = new FileOutputStream(file);
           // Writes the thumbnail to disk. The file is then decoded again below, so the slot shows
           // what was actually stored rather than the in-memory bitmap.
           thumbnail.compress(Bitmap.CompressFormat.PNG, 50, fOut);
           fOut.close();
	           	   
	           File mediaStorageDir_zapisuj_zdjecie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ File.separator + "Picture_ND", nazwa_zdjecie +".png");

	           String URL_zapisuj_zdjecie = mediaStorageDir_zapisuj_zdjecie.getPath();
	           Bitmap bitmap_zapisuj_zdjecie;
	           BitmapFactory.Options options_zapisuj_zdjecie = new BitmapFactory.Options();
	           options_zapisuj_zdjecie.inPreferredConfig = Bitmap.Config.ARGB_8888;
	           // Decodes with 8 bits per channel plus alpha; if the file cannot be decoded, the
	           // result is null and the slot shows no image.
	           bitmap_zapisuj_zdjecie = BitmapFactory.decodeFile(URL_zapisuj_zdjecie,options_zapisuj_zdjecie);
	   	       
	   	       	// The four checks are independent, so every slot whose label equals nazwa_zdjecie
	   	       	// gets the picture and has its background button shown. A name that matches no
	   	       	// label still saves the file but changes no slot.
	   	       	if(nazwa_zdjecie.equals(text_uzytkownik1_aparat.getText().toString()))
	   	       	{
	   	       	Uzytkownik1_aparat.setImageBitmap(bitmap_zapisuj_zdjecie);
	   	       	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);
	   	       	}
	   	       	if(nazwa_zdjecie.equals(text_uzytkownik2_aparat.getText().toString()))
	   	       	{
	   	       	Uzytkownik2_aparat.setImageBitmap(bitmap_zapisuj_zdjecie);
	   	       	Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);
	   	       	}
	   	       	if(nazwa_zdjecie.equals(text_uzytkownik3_aparat.getText().toString()))
	   	       	{
	   	       	Uzytkownik3_aparat.setImageBitmap(bitmap_zapisuj_zdjecie);
	   	       	Uzytkownik3_aparat_tlo.setVisibility(View.VISIBLE);
	   	       	}
	   	       	if(nazwa_zdjecie.equals(text_uzytkownik4_aparat.getText().toString()))
	   	       	{
	   	       	Uzytkownik4_aparat.setImageBitmap(bitmap_zapisuj_zdjecie);
	   	       	Uzytkownik4_aparat_tlo.setVisibility(View.VISIBLE);
	   	       	}
       }
       catch(Exception e)
       {
    	   e.printStackTrace();
       }
    // Koniec zapisu zdjecia   
	 
	    }
	    catch(Exception e)
	    {
	    	Toast.makeText(this, getString(R.string.nie_udalo_sie_wlaczyc_aparatu), Toast.LENGTH_LONG).show();
	    }
	   
	    }
	   }
	   
//-------------------------------------------------------------------------------------------------------------	  
	//ZMIANA ZDJEĆIA ALBO URUCHOMIENIE APARATU PRZYCISKIEM
	private OnClickListener ZmianaZdjeciePrzyciskFormatka = new OnClickListener()
    {
		// A field of this single listener object, so it keeps its value between clicks. It records
		// which slot opened the popup, so the delete button knows which slot to reset.
		int nr_user = 0;
    	
    	public void onClick(View v)
    	{
    		// '0' is the fallback name when the tag is none of '1' to '4', and in that case
    		// nr_user keeps the value from the previous click. A view with no tag would throw at
    		// getTag().toString().
    		nazwa_zdjecie ="0";
    		if(v.getTag().toString().equals("1"))
    		{
    			nr_user = 1;
    			nazwa_zdjecie = text_uzytkownik1_aparat.getText().toString();
    		}
    		if(v.getTag().toString().equals("2"))
    		{
    			nr_user = 2;
    			nazwa_zdjecie = text_uzytkownik2_aparat.getText().toString();
    		}
    		if(v.getTag().toString().equals("3"))
    		{
    			nr_user = 3;
    			nazwa_zdjecie = text_uzytkownik3_aparat.getText().toString();
    		}
    		if(v.getTag().toString().equals("4"))
    		{
    			nr_user = 4;
    			nazwa_zdjecie = text_uzytkownik4_aparat.getText().toString();
    		}
	        // A new PopupWindow and layout are created on every click and stored in the shared
	        // fields, replacing those of any earlier popup.
	        popUp = new PopupWindow(menu_mapa.this);
	        layout = new LinearLayout(menu_mapa.this); 
	        
	        layout.setOrientation(LinearLayout.VERTICAL);
	        layout.setBackgroundColor(Color.rgb(105, 105, 105));
	        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        
	        text1 = new TextView(menu_mapa.this);
	        // The padded header shows the slot label that the photo will be saved or deleted
	        // under.
	        text1.setText("  " +getString(R.string.Uzytkownik)+" "+nazwa_zdjecie+"   ");
	        text1.setTextColor(Color.rgb(255, 255, 255));
	        text1.setTextSize(18);
	        layout.addView(text1,params);
	        
	        TextView text_przerwa = new TextView(menu_mapa.this);
	        text_przerwa.setText("");
	        text_przerwa.setTextSize(20);
	        layout.addView(text_przerwa,params);
	    	
	        //PrzyciąkZrobZdjecie
	        but2 = new Button(menu_mapa.this);
	        but2.setText(getString(R.string.zrob_zdjecie));
	        but2.setBackgroundResource(R.drawable.button_mapa);
	        but2.setGravity(Gravity.CENTER);
	        but2.setTextSize(17);
	        but2.setTextColor(Color.WHITE);
	        but2.setOnClickListener(new View.OnClickListener() 
		        {
			    	public void onClick(View v) 
			    		{
					    	// Starts the camera for a result. nazwa_zdjecie has to keep its value
					    	// until onActivityResult runs, because that is the name the returned
					    	// photo is saved under.
					    	Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                        cameraIntent.putExtra("output", mImageCaptureUri);
	                        startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
	                        // Closes the popup right after launching, so the camera is not shown
	                        // over an open popup.
	                        popUp.dismiss();
	                	}
			    });
	        layout.addView(but2,params2);
	        
	        TextView text2 = new TextView(menu_mapa.this);
	        text2.setText("");
	        text2.setTextSize(2);
	        layout.addView(text2,params2);
	        
	        //---
	      //PrzyciąkUsunZdjecie
	        but1 = new Button(menu_mapa.this);
	        but1.setText(getString(R.string.usun_zdjecie));
	        but1.setBackgroundResource(R.drawable.button_mapa);
	        but1.setGravity(Gravity.CENTER);
	        but1.setTextSize(17);
	        but1.setTextColor(Color.WHITE);
	        but1.setOnClickListener(new View.OnClickListener() 
		        {
			    	public void onClick(View v) 
			    	{
	        	     	 // Builds the same Picture_ND/<nazwa_zdjecie>.png path that the save step
	        	     	 // uses.
	        	     	 File mediaStorageDir_usun_plik = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
	        			   + File.separator + "Picture_ND", nazwa_zdjecie +".png");
			    		// The && stops at the first false, so a path outside the folder is never
			    		// passed to delete and counts as a failure, the same as a missing file.
			    		boolean deleted = lezyWKatalogu(mediaStorageDir_usun_plik) && mediaStorageDir_usun_plik.delete();
			    		if(deleted == true)
			    		{
			    			// Resets the slot selected by nr_user to the face drawable onCreate
			    			// gave it and hides its background button. The popup closes only on
			    			// success; on failure it stays open and a toast is shown.
			    			if(nr_user == 1)
			    			{
				    		Uzytkownik1_aparat.setImageBitmap(null);
				    		Uzytkownik1_aparat.setBackgroundResource(R.drawable.face12);
				    		Uzytkownik1_aparat_tlo.setVisibility(View.GONE);
			    			}
				    		if(nr_user == 2)
				    		{
				    		Uzytkownik2_aparat.setImageBitmap(null);	
				    		Uzytkownik2_aparat_tlo.setVisibility(View.GONE);
				    		Uzytkownik2_aparat.setBackgroundResource(R.drawable.face17);
				    		}
				    		if(nr_user == 3)
				    		{
				    		Uzytkownik3_aparat.setImageBitmap(null);
				    		Uzytkownik3_aparat_tlo.setVisibility(View.GONE);
				    		Uzytkownik3_aparat.setBackgroundResource(R.drawable.face25);
				    		}
				    		if(nr_user == 4)
				    		{
				    		Uzytkownik4_aparat.setImageBitmap(null);
				    		Uzytkownik4_aparat_tlo.setVisibility(View.GONE);
				    		Uzytkownik4_aparat.setBackgroundResource(R.drawable.face27);
				    		}
				    		
			    		popUp.dismiss();
			    		}
			    		else
			    		{
			    			Toast.makeText(menu_mapa.this, getString(R.string.brak_pliku_do_skasowania), Toast.LENGTH_LONG).show();
			    		}
			    	}
			    });
	        layout.addView(but1,params2);
	        
	        TextView text3 = new TextView(menu_mapa.this);
	        text3.setText("");
	        text3.setTextSize(2);
	        layout.addView(text3,params2);
	      //koniec przycisków
	        
	       //Przycisk Cofnij
	        but = new Button(menu_mapa.this);
	        but.setText(getString(R.string.cofnij));
	        but.setBackgroundResource(R.drawable.button_mapa);
	        but.setGravity(Gravity.CENTER);
	        but.setTextSize(17);
	        but.setTextColor(Color.WHITE);
	        // Back button: closes the popup without changing anything.
	        but.setOnClickListener(new View.OnClickListener() 
	        {
		    	public void onClick(View v) 
		    	{
		    		popUp.dismiss();
		    	}
		    });
	        layout.addView(but,params2);
	        
	        // The popup is shown centred, then update applies the 10,10 offset and sizes it to its
	        // content.
	        popUp.setContentView(layout);
	        popUp.showAtLocation(layout, Gravity.CENTER, 10, 10);
	        popUp.update(10, 10, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        
	        // Tapping the popup body closes it; its buttons handle their own clicks first.
	        layout.setOnClickListener(new OnClickListener() {

	    		@Override
	    		public void onClick(View v) {
	    			popUp.dismiss();					
	    		}
	        });
	        
	        LinearLayout layout_glowny =(LinearLayout)findViewById(R.id.layout_glowny);
	        // The main layout's listener is replaced by each popup builder and dismisses whatever
	        // popUp holds when it is tapped.
	        layout_glowny.setOnClickListener(new OnClickListener() {

	    		@Override
	    		public void onClick(View v) {
	    			popUp.dismiss();					
	    		}
	        });
    	}
    };
  
    //uruchamiane przyciskiem
    private OnClickListener onPokazKontrolowanegoFormatka = new OnClickListener()
    {
    	public void onClick(View v)
    	{
        popUp = new PopupWindow(menu_mapa.this);
        layout = new LinearLayout(menu_mapa.this); 
        
        layout.setOrientation(LinearLayout.VERTICAL);
        // Recreated so that nazwy_uzytkownikow adds buttons to an empty group. layout, params and
        // text1 must also be set before that call, because it adds to and rewrites them.
        tvGroup = new RadioGroup(menu_mapa.this);
        layout.setBackgroundColor(Color.rgb(105, 105, 105));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        text1 = new TextView(menu_mapa.this);
        text1.setText("  "+getString(R.string.text_uzytkownicy_ktorzy_moga_sledzic_Twoje_pozycje));
        text1.setTextColor(Color.rgb(255, 255, 255));
        text1.setTextSize(18);
        layout.addView(text1,params);
        
        TextView text_przerwa = new TextView(menu_mapa.this);
        text_przerwa.setText("");
        text_przerwa.setTextSize(10);
        layout.addView(text_przerwa,params);
    	//lista adminow
    	nazwy_uzytkownikow();
        // The names were fetched by the blocking call just above, so a radio group it inserted
        // sits between the header spacer and this back button.
        but = new Button(menu_mapa.this);
        but.setText(getString(R.string.cofnij));
        but.setBackgroundResource(R.drawable.button_mapa); 
        but.setGravity(Gravity.CENTER);
        but.setTextSize(17);
        but.setTextColor(Color.WHITE);
        but.setOnClickListener(new View.OnClickListener()
        {
	    	public void onClick(View v) 
	    		{
	    			popUp.dismiss();
	    		}
	    });
        layout.addView(but,params);
        
        popUp.setContentView(layout);
        popUp.showAtLocation(layout, Gravity.CENTER, 10, 10);
        popUp.update(10, 10, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        layout.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v) 
    		{
    			popUp.dismiss();					
    		}
        });
        
        LinearLayout layout_glowny =(LinearLayout)findViewById(R.id.layout_glowny);
        layout_glowny.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v) 
    		{
    			popUp.dismiss();					
    		}
        });
    	}
    };
//-------------------------------------------------------------------------------------------------
  //uruchamiane przyciskiem	    
    private OnClickListener onUsunKontrolowanegoFormatka = new OnClickListener()
    {
    	// Kept in this listener object between clicks. It is set back to an empty string after
    	// each removal, so a later click with nothing checked does not resend the previous name.
    	String usuniety_uzytkownik="";
    	public void onClick(View v)
    	{
        popUp = new PopupWindow(menu_mapa.this);
        layout = new LinearLayout(menu_mapa.this); 
        
        layout.setOrientation(LinearLayout.VERTICAL);
        // A fresh group, so buttons added for this popup do not mix with those of an earlier one.
        tvGroup = new RadioGroup(menu_mapa.this);
        layout.setBackgroundColor(Color.rgb(105, 105, 105));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        text1 = new TextView(menu_mapa.this);
        text1.setText("  "+getString(R.string.text_uzytkownicy_ktorzy_moga_sledzic_Twoje_pozycje));
        text1.setTextColor(Color.rgb(255, 255, 255));
        text1.setTextSize(18);
        layout.addView(text1,params);
        
        TextView text_przerwa = new TextView(menu_mapa.this);
        text_przerwa.setText("");
        text_przerwa.setTextSize(10);
        layout.addView(text_przerwa,params);
    	//lista adminow
    	nazwy_uzytkownikow();
        but = new Button(menu_mapa.this);
        but.setText(getString(R.string.usun_uzytkownika));
        but.setBackgroundResource(R.drawable.button_mapa); 
        but.setGravity(Gravity.CENTER);
        but.setTextSize(17);
        but.setTextColor(Color.WHITE);
        but.setOnClickListener(new View.OnClickListener()
        {
	    	public void onClick(View v) 
	    		{
	    		// ostatni zaznaczony uzytkownik jest usuwany
	    		for(int i=0;i<ilosc_adminow;i++)
	    		{
	    			// Scans tv[0] to tv[ilosc_adminow-1]. If none of these is checked, the name
	    			// stays empty and is still sent, and the server's reply marker decides which
	    			// toast appears.
	    			if(tv[i].isChecked())
	    			{
	    				usuniety_uzytkownik = split[i];
	    			}	
	    		}
	    		// The blocking request finishes, and its toast is queued, before the popup is
	    		// dismissed.
	    		usun_uzytkownika(usuniety_uzytkownik);
	    		popUp.dismiss();
	    		usuniety_uzytkownik="";
	    		}
	    });
        layout.addView(but,params);
        
        TextView text3 = new TextView(menu_mapa.this);
        text3.setText("");
        text3.setTextSize(2);
        layout.addView(text3,params);
        but1 = new Button(menu_mapa.this);
        but1.setText(getString(R.string.cofnij));
        but1.setBackgroundResource(R.drawable.button_mapa); 
        but1.setGravity(Gravity.CENTER);
        but1.setTextSize(17);
        but1.setTextColor(Color.WHITE);
        but1.setOnClickListener(new View.OnClickListener()
        {
	    	public void onClick(View v) 
	    		{
	    			popUp.dismiss();
	    		}
	    });
        layout.addView(but1,params);
        
        popUp.setContentView(layout);
        popUp.showAtLocation(layout, Gravity.CENTER, 10, 10);
        popUp.update(10, 10, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        layout.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v) 
    		{
    			popUp.dismiss();					
    		}
        });
        
        LinearLayout layout_glowny =(LinearLayout)findViewById(R.id.layout_glowny);
        layout_glowny.setOnClickListener(new OnClickListener() 
        {
    		public void onClick(View v) 
    		{
    			popUp.dismiss();					
    		}
        });
    	}
    };
  
  //-----------------------------------------------------------------------------------------------------------------
    /**Usuwanie uzytkownika po nazwie loginu przez wysłanie go na serwer
     * 
     * @param us_uzytkownik login do usunięcia
     * 
     */
    
    public void usun_uzytkownika(String us_uzytkownik)
    {
// Posts 'payload' = '<login_z_pliku>|#<name>|#NDWeryfikuj|#' to the URL_mapa_usun_admina resource.
// For example, login 'me' and name 'you' give 'me|#you|#NDWeryfikuj|#'.
HttpClient httpclient2 = new DefaultHttpClient();
    	
    	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(1);
    	nameValuePairs2.add(new BasicNameValuePair("payload",login_z_pliku+"|#"+ us_uzytkownik +"|#"+"NDWeryfikuj"+"|#"));
    	
    	
    	try 
        {
    		HttpPost httpPost = new HttpPost(getString(R.string.URL_mapa_usun_admina));
    		
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
			
			HttpResponse response2 = httpclient2.execute(httpPost);
			HttpEntity entity2 = response2.getEntity();
		    
			InputStream inputStream2 = entity2.getContent();
			
			BufferedInputStream bis2 = new BufferedInputStream(inputStream2);
		    // Reads the body one byte at a time into a buffer that starts at 20 bytes and grows as
		    // needed; read returns -1 at the end of the stream.
		    ByteArrayBuffer baf2 = new ByteArrayBuffer(20);

		    int current2 = 0;
		    while((current2 = bis2.read()) != -1)
		    {
		       baf2.append((byte)current2);
		    }
		    // Reached only when the whole body was read without an exception.
		    httpclient2.getConnectionManager().shutdown();
		    /*Convert result from ByteArrayBuffer to String*/
		    String text_odpowiedzi2 = new String(baf2.toByteArray());
	        
		    // Markers are checked one after another, not as an else chain. A reply holding several
		    // markers shows several toasts, and a reply holding none shows nothing.
		    if(text_odpowiedzi2.contains("##True_login0##"))
		    {
		    	Toast.makeText(this, getString(R.string.Uzytkownik)+" " + us_uzytkownik+" "+ getString(R.string.usuniety), Toast.LENGTH_LONG).show();		
		    }
		    if(text_odpowiedzi2.contains("##True_login1##"))
		    {
		    	Toast.makeText(this, getString(R.string.Blad_podanego_uzytkownika_nie_mozna_usunac), Toast.LENGTH_LONG).show();
		    }	
		    if(text_odpowiedzi2.contains("##True_login2##"))
		    {
		    	Toast.makeText(this, getString(R.string.Blad_nie_zaznaczono_uzytkownika), Toast.LENGTH_LONG).show();
		    }	 
		    
		    if(text_odpowiedzi2.contains("##True_login3##"))
		    {
		    	Toast.makeText(this, getString(R.string.Zly_kod_weryfikujacy), Toast.LENGTH_LONG).show();
		    }	
		    if(text_odpowiedzi2.contains("##False_pusty##"))
		    {
		    	Toast.makeText(this, getString(R.string.Blad_wysylania_pusta_zawartosc), Toast.LENGTH_LONG).show();
		    }
	        
    	        
		    } catch (UnsupportedEncodingException e)
		    {
		    	Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_kodowania), Toast.LENGTH_LONG).show();
		    	e.printStackTrace();
			} 
    		catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_protokol), Toast.LENGTH_LONG).show();
			} 
    		catch (IOException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_IO), Toast.LENGTH_LONG).show();
			
			}
    			
    }
    
    
  //-----------------------------------------------------------------------------------------------------------------
    /**Pobiera z serwera listę użytkowników kontrolowanych i dodaje ją do okna jako przyciski wyboru
     * 
     */
    
    public void nazwy_uzytkownikow()
    {
   	 // Hides the field of the same name and holds the same value.
   	 String Plik_login = "nd_l.txt";
   	 String Plik_haslo = "nd_h.txt";
   	
    	StringBuffer buffer_login = new StringBuffer();
    	StringBuffer buffer_haslo = new StringBuffer();    
    	// Stays empty when the password file cannot be read, and the request is still sent with an
    	// empty second part.
    	String haslo_zaszyfrowane = "";
        
    	 //pobieranie loginu z pliku tekstowego
        try 
   	    {
   	    BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput(Plik_login)));
   	    
   	    String line;

   	    while ((line = input.readLine()) != null) 
   	    {
   	    	buffer_login.append(line);
   	    }
   	    input.close();

   	    if(buffer_login.toString() == null)
   	   	{
   	   		Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG).show();
   	   	}
   	    else
   	    {
   	    	// Writes login_string, not login_z_pliku; the add and remove requests keep the value
   	    	// onCreate read.
   	    	login_string = buffer_login.toString();
   	    }
   	    }
   	    catch (FileNotFoundException e)
   	    {
   	        
   	        Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show();
   	        // A missing login file starts the menu activity, but this method goes on to the
   	        // request with whatever login_string already held.
   	        Intent j=new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   			startActivity(j);
   	    } 
   	    catch (Exception e)
   	    {
   	    	e.printStackTrace();
   	    }
        
   //*****************  
        //przeszukiwanie pliku tekstowego hasło
        try 
  	    {
           	// Reads the stored password text the same way, joining all lines into one string.
           	BufferedReader input2 = new BufferedReader(new InputStreamReader(openFileInput(Plik_haslo)));
   	    	
   	    String line2;
   	    
   	    while ((line2 = input2.readLine()) != null) 
   	    {
   	    	buffer_haslo.append(line2);
   	    }
   	    input2.close();
   	    
   	    if(buffer_haslo.toString() == null)
   	   	{
   	   		Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_hasla),Toast.LENGTH_LONG).show();
   	   		Intent i=new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   	   		startActivity(i);
   	   	}
   	    else
   	    {
   	    	
   	    	haslo_zaszyfrowane = buffer_haslo.toString();
   	
   	    }
  	    }
        catch (FileNotFoundException e)
   	    {
   	        Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_hasla), Toast.LENGTH_LONG).show();
   	        Intent j=new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(j);
   	    }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
   //****************************
    	 
    	
   //---------------------------------------------------
    	HttpClient httpclient2 = new DefaultHttpClient();
    	
    	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(1);
    	// Payload is '<login_string>|#<password text>|#NDWeryfikuj|#', with the password sent
    	// exactly as stored in the file.
    	nameValuePairs2.add(new BasicNameValuePair("payload",login_string+"|#"+ haslo_zaszyfrowane +"|#"+"NDWeryfikuj"+"|#"));
    	
    	
    	try 
        {
    		HttpPost httpPost = new HttpPost(getString(R.string.URL_podaj_uzytkownikow_kontrolowanych));
    		
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
			
			HttpResponse response2 = httpclient2.execute(httpPost);
			HttpEntity entity2 = response2.getEntity();
		    
			InputStream inputStream2 = entity2.getContent();
			
			BufferedInputStream bis2 = new BufferedInputStream(inputStream2);
		    ByteArrayBuffer baf2 = new ByteArrayBuffer(20);

		    int current2 = 0;
		    while((current2 = bis2.read()) != -1)
		    {
		       baf2.append((byte)current2);
		    }
		    httpclient2.getConnectionManager().shutdown();
		    /*Convert result from ByteArrayBuffer to String*/
		    String text_odpowiedzi2 = new String(baf2.toByteArray());
	        
	        // Independent marker checks, as in usun_uzytkownika; a reply can trigger several
	        // toasts.
	        if(text_odpowiedzi2.contains("##False_haslo##"))
		    {
		    	Toast.makeText(this, getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www), Toast.LENGTH_LONG).show();
		    }	
	        
		    if(text_odpowiedzi2.contains("##False_waznosc##"))
		    {
		    	Toast.makeText(this, getString(R.string.Waznosc_konta_wygasla_Przedluz_waznosc_konta_zgodnie_z_regulaminem_na_stronie_www), Toast.LENGTH_LONG).show();
		    }
		    
		    if(text_odpowiedzi2.contains("##False_pusty##"))
		    {
		    	Toast.makeText(this, getString(R.string.Nie_udalo_sie_wyslac_danych_na_serwer), Toast.LENGTH_LONG).show();
		    }	
	       
		    if(text_odpowiedzi2.contains("##True_login##"))
		    {
		    	// Zeroed before rebuilding, so the count covers only the buttons added by this
		    	// reply.
		    	ilosc_adminow = 0;
		    	
	        // Every piece that does not contain "##True_login##" becomes one radio button, and
	        // ilosc_adminow counts those buttons. A reply with more than 21 pieces (more names
	        // than tv's 20 places) only changes the header text and adds no list. tv[i] uses the
	        // piece's index in split, not the running count.
	        split = text_odpowiedzi2.split("&");
	//tablica splita, czyli ile adminow
			if(split.length > 21)
			{
				text1.setText(getString(R.string.ilosc_uzytkownikow_zbyt_duza));
			}
			else
			{
	        // Example: the reply 'a&b&##True_login##' splits into three pieces. Pieces 0 and 1
	        // become tv[0] and tv[1], piece 2 is skipped, and ilosc_adminow ends at 2.
	        for(int i=0;i<=split.length-1;i++)
	        {
	        	if(!split[i].contains("##True_login##"))
	        	{
	        	ilosc_adminow ++;
        	 // A new RadioButton is created for each name, replacing the array entry at that
        	 // index.
        	 tv[i] = new RadioButton(this);
        	  tv[i].setText(getString(R.string.Uzytkownik)+" "+split[i]);
        	  tv[i].setTextSize(16);
        	 tvGroup.addView(tv[i]);
	        	}
        	
	        }
        	 
	        // The group is added to layout only here. A reply without '##True_login##', or with
	        // too many pieces, leaves the popup with just its header, spacer and buttons.
	        layout.addView(tvGroup,params);
			}
		    }
	        
    	    	    
		    } catch (UnsupportedEncodingException e)
		    {
		    	Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_kodowania), Toast.LENGTH_LONG).show();
		    	e.printStackTrace();
			} 
    		catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_protokol), Toast.LENGTH_LONG).show();
			} 
    		catch (IOException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_IO), Toast.LENGTH_LONG).show();
			
			}
        
    }
 
    /**
     * Startup variant of nazwy_uzytkownikow: it reads the same files and sends the same payload,
     * but posts to the URL_podaj_uzytkownikow resource and uses the reply to label and fill the
     * photo slots instead of building radio buttons. In every handled case slot 1 gets the user's
     * own login, and slots 2 to 4 take split[0], split[2] and split[4]. Odd-indexed pieces are
     * never read here, and each photo comes from Picture_ND/<label>.png when that file exists.
     */
    public void nazwy_uzytkownikow_start()
    {
   	 String Plik_login = "nd_l.txt";
   	 String Plik_haslo = "nd_h.txt";
   	
    	StringBuffer buffer_login = new StringBuffer();
    	StringBuffer buffer_haslo = new StringBuffer();    
    	String haslo_zaszyfrowane = "";
        
    	 //pobieranie loginu z pliku tekstowego
        try 
   	    {
   	    BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput(Plik_login)));
   	    
   	    String line;

   	    while ((line = input.readLine()) != null) 
   	    {
   	    	buffer_login.append(line);
   	    }
   	    input.close();

   	    if(buffer_login.toString() == null)
   	   	{
   	   		Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu),Toast.LENGTH_LONG).show();
   	   	}
   	    else
   	    {
   	    	login_string = buffer_login.toString();
   	    }
   	    }
   	    catch (FileNotFoundException e)
   	    {
   	        
   	        Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_loginu), Toast.LENGTH_LONG).show();
   	        // Same missing-login handling as nazwy_uzytkownikow: the menu activity starts and the
   	        // request still follows.
   	        Intent j=new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   			startActivity(j);
   	    } 
   	    catch (Exception e)
   	    {
   	    	e.printStackTrace();
   	    }
        
   //*****************  
        //przeszukiwanie pliku tekstowego hasło
        try 
  	    {
           	BufferedReader input2 = new BufferedReader(new InputStreamReader(openFileInput(Plik_haslo)));
   	    	
   	    String line2;
   	    
   	    while ((line2 = input2.readLine()) != null) 
   	    {
   	    	buffer_haslo.append(line2);
   	    }
   	    input2.close();
   	    
   	    if(buffer_haslo.toString() == null)
   	   	{
   	   		Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_hasla),Toast.LENGTH_LONG).show();
   	   		Intent i=new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   	   		startActivity(i);
   	   	}
   	    else
   	    {
   	    	
   	    	haslo_zaszyfrowane = buffer_haslo.toString();
   	
   	    }
  	    }
        catch (FileNotFoundException e)
   	    {
   	        Toast.makeText(this, getString(R.string.Nie_ma_wprowadzonego_hasla), Toast.LENGTH_LONG).show();
   	        Intent j=new Intent("com.ND.FamilyandFriendTracker.menu").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(j);
   	    }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
   //****************************
    	 
    	
   //---------------------------------------------------
    	HttpClient httpclient2 = new DefaultHttpClient();
    	
    	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(1);
    	// Same payload shape as nazwy_uzytkownikow, built from login_string and the stored
    	// password text.
    	nameValuePairs2.add(new BasicNameValuePair("payload",login_string+"|#"+ haslo_zaszyfrowane +"|#"+"NDWeryfikuj"+"|#"));
    	
    	
    	try 
        {
    		HttpPost httpPost = new HttpPost(getString(R.string.URL_podaj_uzytkownikow));
    		
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
			
			HttpResponse response2 = httpclient2.execute(httpPost);
			HttpEntity entity2 = response2.getEntity();
		    
			InputStream inputStream2 = entity2.getContent();
			
			BufferedInputStream bis2 = new BufferedInputStream(inputStream2);
		    ByteArrayBuffer baf2 = new ByteArrayBuffer(20);

		    int current2 = 0;
		    while((current2 = bis2.read()) != -1)
		    {
		       baf2.append((byte)current2);
		    }
		    httpclient2.getConnectionManager().shutdown();
		    /*Convert result from ByteArrayBuffer to String*/
		    String text_odpowiedzi2 = new String(baf2.toByteArray());
	        
	        if(text_odpowiedzi2.contains("##False_haslo##"))
		    {
		    	Toast.makeText(this, getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www), Toast.LENGTH_LONG).show();
		    }	
	        
		    if(text_odpowiedzi2.contains("##False_waznosc##"))
		    {
		    	Toast.makeText(this, getString(R.string.Waznosc_konta_wygasla_Przedluz_waznosc_konta_zgodnie_z_regulaminem_na_stronie_www), Toast.LENGTH_LONG).show();
		    }
		    
		    if(text_odpowiedzi2.contains("##False_pusty##"))
		    {
		    	Toast.makeText(this, getString(R.string.Nie_udalo_sie_wyslac_danych_na_serwer), Toast.LENGTH_LONG).show();
		    }	
	       
		    if(text_odpowiedzi2.contains("##True_login##"))
		    {
		    // Zeroed here but never counted up, so until a list popup runs, the remove loop scans
		    // no buttons.
		    ilosc_adminow = 0;
	        // The branches below key on split.length-1. For example, 'a&x&##True_login##' gives
	        // three pieces, so 2, which fills slots 1 and 2. Values 1, 3 and 5 match no branch and
	        // leave every slot as the layout defined it.
	        split = text_odpowiedzi2.split("&");

	        // A single piece: only slot 1 is labelled and loaded, and the other slots keep their
	        // layout labels and stay visible.
	        if(split.length-1 == 0)
	        {
	        text_uzytkownik1_aparat.setText(login_string);
	        Uzytkownik1_aparat = (ImageButton) findViewById(R.id.Uzytkownik1_aparat);

	        String URL_zapisuj_zdjecie1;
	        File mediaStorageDir_zapisuj_zdjecie1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
	     	      	   + File.separator + "Picture_ND", login_string +".png"); 
	     	      		
	     	      	   URL_zapisuj_zdjecie1 = mediaStorageDir_zapisuj_zdjecie1.getPath();
	     	      	   Bitmap bitmap_zapisuj_zdjecie1;
	     	      	   // When the login's photo exists, it is decoded into slot 1 and the slot's
	     	      	   // background button is shown.
	     	      	   if(mediaStorageDir_zapisuj_zdjecie1.exists())
	     	      	   {
	     	      	   
		     	      	BitmapFactory.Options options_zapisuj_zdjecie1 = new BitmapFactory.Options();
			      	   	options_zapisuj_zdjecie1.inPreferredConfig = Bitmap.Config.ARGB_8888;
			      	   	bitmap_zapisuj_zdjecie1 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie1,options_zapisuj_zdjecie1);
			      	   	Uzytkownik1_aparat.setImageBitmap(bitmap_zapisuj_zdjecie1);
			      	   	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);	
	     	      	   }
	        }
	        // Three pieces: slots 1 and 2 are labelled, and the image buttons of slots 3 and 4 are
	        // hidden.
	        if(split.length-1 == 2)
	        {	
	            text_uzytkownik1_aparat.setText(login_string);
	            Uzytkownik1_aparat = (ImageButton) findViewById(R.id.Uzytkownik1_aparat);
	           //---
	            text_uzytkownik2_aparat.setText(split[0]);
	            Uzytkownik2_aparat = (ImageButton) findViewById(R.id.Uzytkownik2_aparat);
	        
	            
	            
	            Uzytkownik3_aparat.setVisibility(View.GONE);
	            Uzytkownik4_aparat.setVisibility(View.GONE);
	            
	           
	            String URL_zapisuj_zdjecie1;
	          //wczytanie zdjecia 1
	          	      
	          	   File mediaStorageDir_zapisuj_zdjecie1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
	          	      	   + File.separator + "Picture_ND", login_string +".png"); 
	          	      		
	          	      	   URL_zapisuj_zdjecie1 = mediaStorageDir_zapisuj_zdjecie1.getPath();
	          	      	   Bitmap bitmap_zapisuj_zdjecie1;
	          	      	   if(mediaStorageDir_zapisuj_zdjecie1.exists())
	          	      	   {
		          	      	   BitmapFactory.Options options_zapisuj_zdjecie1 = new BitmapFactory.Options();
				      	   	   options_zapisuj_zdjecie1.inPreferredConfig = Bitmap.Config.ARGB_8888;
				      	   	   bitmap_zapisuj_zdjecie1 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie1,options_zapisuj_zdjecie1);
				      	   	   Uzytkownik1_aparat.setImageBitmap(bitmap_zapisuj_zdjecie1);
				      	   	   Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);	
	          	      	   }
	          	      	   String URL_zapisuj_zdjecie2;
	          	      	   File mediaStorageDir_zapisuj_zdjecie2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
		          	      	   + File.separator + "Picture_ND", split[0] +".png"); 
		          	      		
		          	      	   URL_zapisuj_zdjecie2 = mediaStorageDir_zapisuj_zdjecie2.getPath();
		          	      	   Bitmap bitmap_zapisuj_zdjecie2;
		          	      	   
		          	      	   // Names from the server pass through lezyWKatalogu before decoding,
		          	      	   // so a name that resolves outside Picture_ND shows no photo.
		          	      	   if(mediaStorageDir_zapisuj_zdjecie2.exists() && lezyWKatalogu(mediaStorageDir_zapisuj_zdjecie2))
		          	      	   {
		    	          	      	BitmapFactory.Options options_zapisuj_zdjecie2 = new BitmapFactory.Options();
				      	   	   		options_zapisuj_zdjecie2.inPreferredConfig = Bitmap.Config.ARGB_8888;
				      	   	   		bitmap_zapisuj_zdjecie2 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie2,options_zapisuj_zdjecie2);
		          	    	  	
			      	   	   		Uzytkownik2_aparat.setImageBitmap(bitmap_zapisuj_zdjecie2);  
			      	   	   		Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);	
		          	      		}   
	          }	        
	  //------koniec 2		
	        if(split.length-1 == 4)
	        {
	            text_uzytkownik1_aparat.setText(login_string);
	            Uzytkownik1_aparat = (ImageButton) findViewById(R.id.Uzytkownik1_aparat);
	           //---
	            text_uzytkownik2_aparat.setText(split[0]);
	            Uzytkownik2_aparat = (ImageButton) findViewById(R.id.Uzytkownik2_aparat);
	            
	          //--.3
	            text_uzytkownik3_aparat.setText(split[2]);
	            Uzytkownik3_aparat = (ImageButton) findViewById(R.id.Uzytkownik3_aparat);
	        
		            
	            Uzytkownik4_aparat.setVisibility(View.GONE);
	            
	           //wczytanie zdjec
	           String URL_zapisuj_zdjecie3;
	           File mediaStorageDir_zapisuj_zdjecie3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
	     	      	   + File.separator + "Picture_ND", login_string +".png"); 
	           
	           URL_zapisuj_zdjecie3 = mediaStorageDir_zapisuj_zdjecie3.getPath();
	     	      	   Bitmap bitmap_zapisuj_zdjecie3;
	     	      	   if(mediaStorageDir_zapisuj_zdjecie3.exists())
	     	      	   {

			      	   	   	BitmapFactory.Options options_zapisuj_zdjecie3 = new BitmapFactory.Options();
			      	   	   	options_zapisuj_zdjecie3.inPreferredConfig = Bitmap.Config.ARGB_8888;
			      	   	   	bitmap_zapisuj_zdjecie3 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie3,options_zapisuj_zdjecie3);
			      	   	   // Shows the background button and then sets the bitmap; the other
			      	   	   // branches do the same two steps in the opposite order.
			      	   	   Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);
			      	   	   Uzytkownik1_aparat.setImageBitmap(bitmap_zapisuj_zdjecie3);  
	     	      	   }
	     	      	   String URL_zapisuj_zdjecie4;
	     	      	File mediaStorageDir_zapisuj_zdjecie4 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
		     	      	   + File.separator + "Picture_ND", split[0] +".png"); 
	     	      	
		     	      	 URL_zapisuj_zdjecie4 = mediaStorageDir_zapisuj_zdjecie4.getPath();
		     	      	   Bitmap bitmap_zapisuj_zdjecie4;
		     	      	   if(mediaStorageDir_zapisuj_zdjecie4.exists() && lezyWKatalogu(mediaStorageDir_zapisuj_zdjecie4))
		     	      	   {
		      	   	   
			     	      	BitmapFactory.Options options_zapisuj_zdjecie4 = new BitmapFactory.Options();
							options_zapisuj_zdjecie4.inPreferredConfig = Bitmap.Config.ARGB_8888;
							bitmap_zapisuj_zdjecie4 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie4,options_zapisuj_zdjecie4);
			     	      	  	
			     	      		Uzytkownik2_aparat.setImageBitmap(bitmap_zapisuj_zdjecie4);  
			     	      		Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);
		     	      	   }
		     	      	   
		     	      	 String URL_zapisuj_zdjecie5;
		     	      	File mediaStorageDir_zapisuj_zdjecie5 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				     	      	   + File.separator + "Picture_ND", split[2] +".png"); 
		     	      	
		     	      	 URL_zapisuj_zdjecie5 = mediaStorageDir_zapisuj_zdjecie5.getPath();
				     	      	   Bitmap bitmap_zapisuj_zdjecie5;
				     	      	   if(mediaStorageDir_zapisuj_zdjecie5.exists() && lezyWKatalogu(mediaStorageDir_zapisuj_zdjecie5))
				     	      	   {
				      	   	   
					     	      	BitmapFactory.Options options_zapisuj_zdjecie5 = new BitmapFactory.Options();
									options_zapisuj_zdjecie5.inPreferredConfig = Bitmap.Config.ARGB_8888;
									bitmap_zapisuj_zdjecie5 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie5,options_zapisuj_zdjecie5);
					     	      	  	
					     	      		Uzytkownik3_aparat.setImageBitmap(bitmap_zapisuj_zdjecie5);  
					     	      		Uzytkownik3_aparat_tlo.setVisibility(View.VISIBLE);
				     	      	   }
	        }
	        
	      // Seven or more pieces fill all four slots. Further pieces are ignored; with nine
	      // pieces, for example, only split[0], split[2] and split[4] are used.
	      if((split.length-1 >= 6))
	      {
	          text_uzytkownik1_aparat.setText(login_string);
	          Uzytkownik1_aparat = (ImageButton) findViewById(R.id.Uzytkownik1_aparat);
	         //---
	          text_uzytkownik2_aparat.setText(split[0]);
	          Uzytkownik2_aparat = (ImageButton) findViewById(R.id.Uzytkownik2_aparat);
	          
	        //--.3
	          text_uzytkownik3_aparat.setText(split[2]);
	          Uzytkownik3_aparat = (ImageButton) findViewById(R.id.Uzytkownik3_aparat);
	      
		//--.4
	          text_uzytkownik4_aparat.setText(split[4]);
	          Uzytkownik4_aparat = (ImageButton) findViewById(R.id.Uzytkownik4_aparat);
	          
	          
	          
	          String URL_zapisuj_zdjecie1;
	          //wczytanie zdjec
	     	      	   File mediaStorageDir_zapisuj_zdjecie1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
	     	      	   		+ File.separator + "Picture_ND", login_string +".png"); 
	     	      	   URL_zapisuj_zdjecie1 = mediaStorageDir_zapisuj_zdjecie1.getPath();
	     	      	   Bitmap bitmap_zapisuj_zdjecie1;
	     	      	   
	     	      	if(mediaStorageDir_zapisuj_zdjecie1.exists())
	     	      	{
			      	   	BitmapFactory.Options options_zapisuj_zdjecie1 = new BitmapFactory.Options();
			      	   	options_zapisuj_zdjecie1.inPreferredConfig = Bitmap.Config.ARGB_8888;
			      	   	bitmap_zapisuj_zdjecie1 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie1,options_zapisuj_zdjecie1);
			      	   	Uzytkownik1_aparat.setImageBitmap(bitmap_zapisuj_zdjecie1);
			      	   	Uzytkownik1_aparat_tlo.setVisibility(View.VISIBLE);	
	     	      	}           
	     	      		
		//Start2
	     	      		  String URL_zapisuj_zdjecie2;
		     	      	   File mediaStorageDir_zapisuj_zdjecie2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				     	      	   + File.separator + "Picture_ND", split[0] +".png"); 
				     	      		
				     	      	   URL_zapisuj_zdjecie2 = mediaStorageDir_zapisuj_zdjecie2.getPath();
				     	      	   Bitmap bitmap_zapisuj_zdjecie2;
				     	      	   
				     	      	if(mediaStorageDir_zapisuj_zdjecie2.exists() && lezyWKatalogu(mediaStorageDir_zapisuj_zdjecie2))
				     	      	{
					     	      	BitmapFactory.Options options_zapisuj_zdjecie2 = new BitmapFactory.Options();
					      	   	    options_zapisuj_zdjecie2.inPreferredConfig = Bitmap.Config.ARGB_8888;
					      	   	    bitmap_zapisuj_zdjecie2 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie2,options_zapisuj_zdjecie2);
					      	   	  	
					      		    Uzytkownik2_aparat.setImageBitmap(bitmap_zapisuj_zdjecie2); 
					      		    Uzytkownik2_aparat_tlo.setVisibility(View.VISIBLE);
				     	      	}
				     		    
		//Start3
		     	      	 String URL_zapisuj_zdjecie3;
				     	      	File mediaStorageDir_zapisuj_zdjecie3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						     	      	   + File.separator + "Picture_ND", split[2] +".png"); 
						     	      		
						     	      	 URL_zapisuj_zdjecie3 = mediaStorageDir_zapisuj_zdjecie3.getPath();
						     	      	   Bitmap bitmap_zapisuj_zdjecie3;
						     	      if(mediaStorageDir_zapisuj_zdjecie3.exists() && lezyWKatalogu(mediaStorageDir_zapisuj_zdjecie3))
						     	      {   
							     	      	BitmapFactory.Options options_zapisuj_zdjecie3 = new BitmapFactory.Options();
							     	      	options_zapisuj_zdjecie3.inPreferredConfig = Bitmap.Config.ARGB_8888;
							     	      	bitmap_zapisuj_zdjecie3 = BitmapFactory.decodeFile(URL_zapisuj_zdjecie3,options_zapisuj_zdjecie3);
					        		        
					        		        Uzytkownik3_aparat.setImageBitmap(bitmap_zapisuj_zdjecie3);  
					        		        Uzytkownik3_aparat_tlo.setVisibility(View.VISIBLE);
						     	      }
		//Start4
						     	      	 String URL_zapisuj_zdjecie;
								     	File mediaStorageDir_zapisuj_zdjecie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
										     	      	   + File.separator + "Picture_ND", split[4] +".png"); 
								     	      		
								     	     URL_zapisuj_zdjecie = mediaStorageDir_zapisuj_zdjecie.getPath();
								     	     Bitmap bitmap_zapisuj_zdjecie;
								     	// Same folder check as the other server-supplied names
								     	// before slot 4's photo is decoded.
								     	if(mediaStorageDir_zapisuj_zdjecie.exists() && lezyWKatalogu(mediaStorageDir_zapisuj_zdjecie))
								     	{
								     	        BitmapFactory.Options options_zapisuj_zdjecie = new BitmapFactory.Options();
									     	    options_zapisuj_zdjecie.inPreferredConfig = Bitmap.Config.ARGB_8888;
									     	    bitmap_zapisuj_zdjecie = BitmapFactory.decodeFile(URL_zapisuj_zdjecie,options_zapisuj_zdjecie);
		        		        
								     	        Uzytkownik4_aparat.setImageBitmap(bitmap_zapisuj_zdjecie);   
								     	        Uzytkownik4_aparat_tlo.setVisibility(View.VISIBLE);
								     	}  
	      }
   	     }//koniec if split
	        
    	    	    
		    } catch (UnsupportedEncodingException e)
		    {
		    	// Same exception mapping as usun_uzytkownika, reported with toasts.
		    	Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_kodowania), Toast.LENGTH_LONG).show();
		    	e.printStackTrace();
			} 
    		catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_protokol), Toast.LENGTH_LONG).show();
			} 
    		catch (IOException e) 
			{
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.Blad_wysylania_na_serwer_IO), Toast.LENGTH_LONG).show();
			
			}
        
    }
//-----------------------------------------------------------------------------------------------------------------    
//uruchamiane przyciskiem	    
    private OnClickListener onDodajKontrolowanegoFormatka = new OnClickListener()
    {
    	public void onClick(View v)
    	{
    		HttpClient httpclient2 = new DefaultHttpClient();
        	
        	List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(1);
        	
        	// The name is read from the edit field at click time.
        	nowa_osoba = wprowadz_nowy_kontrolowany.getText().toString();
        	odpowiedz_serwera_mapa = (TextView)findViewById(R.id.text_sprawdzanie_loginu_odpowiedz_serwera_mapa_zmienne);
        	
          	// These two literal texts are treated as the field's placeholder and sent as an empty
          	// name. Any other text, including empty text, is sent as typed.
          	if((nowa_osoba.equals("Podaj login")) || (nowa_osoba.equals("Enter login")))
          	{
          	nowa_osoba = "";
          	}
        	// Payload is '<login_z_pliku>|#<new name>|#NDWeryfikuj|#'.
        	nameValuePairs2.add(new BasicNameValuePair("payload",login_z_pliku+"|#"+ nowa_osoba +"|#"+"NDWeryfikuj"+"|#"));
        	
        	
        	try 
            {
        		HttpPost httpPost = new HttpPost(getString(R.string.URL_mapa_dodaj_admina));
        		
    			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
    			
    			HttpResponse response2 = httpclient2.execute(httpPost);
    			HttpEntity entity2 = response2.getEntity();
    		    
    			InputStream inputStream2 = entity2.getContent();
    			
    			BufferedInputStream bis2 = new BufferedInputStream(inputStream2);
    		    ByteArrayBuffer baf2 = new ByteArrayBuffer(20);

    		    int current2 = 0;
    		    while((current2 = bis2.read()) != -1)
    		    {
    		       baf2.append((byte)current2);
    		    }
    		    httpclient2.getConnectionManager().shutdown();
    		    /*Convert result from ByteArrayBuffer to String*/
    		    String text_odpowiedzi2 = new String(baf2.toByteArray());
    	      // The raw reply is shown first and stays only if no marker below matches. Each if
    	      // runs, so when several markers match, the last one checked decides the text.
    	      odpowiedz_serwera_mapa.setText("tekst: "+text_odpowiedzi2);
    	        if(text_odpowiedzi2.contains("##True_login0##"))
    		    {
    		    	
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.Uzytkownik)+" " +nowa_osoba +" "+ getString(R.string.dodany));
    		    }	
    	        
    		    if(text_odpowiedzi2.contains("##True_login1##"))
    		    {
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.Uzytkownik)+" " +nowa_osoba +" "+ getString(R.string.nie_ma_konta));
    		    }
    		    if(text_odpowiedzi2.contains("##True_login2##"))
    		    {
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.Uzytkownik)+" " +nowa_osoba +" "+ getString(R.string.moze_juz_ogladac_Twoje_pozycje));
    		    }
    		    if(text_odpowiedzi2.contains("##True_login3##"))
    		    {
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.nie_mozna_dodac_samego_siebie));
    		    }
    		    if(text_odpowiedzi2.contains("##True_login4##"))
    		    {
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.nie_wpisano_konta_do_dodania));
    		    }
    		    if(text_odpowiedzi2.contains("##True_login5##"))
    		    {
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.Zly_kod_weryfikujacy));
    		    }
    		    if(text_odpowiedzi2.contains("##False_pusty##"))
    		    {
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.Blad_wysylania_pusta_zawartosc));
    		    }
            
        	        
    		    } catch (UnsupportedEncodingException e)
    		    {
    		    	// Errors here are written into the result TextView instead of a toast, unlike
    		    	// the other requests.
    		    	odpowiedz_serwera_mapa.setText(getString(R.string.Blad_wysylania_na_serwer_kodowania));
    		    	e.printStackTrace();
    			} 
        		catch (ClientProtocolException e) 
    			{
    				e.printStackTrace();
    				odpowiedz_serwera_mapa.setText(getString(R.string.Blad_wysylania_na_serwer_protokol));
    			} 
        		catch (IOException e) 
    			{
    				e.printStackTrace();
    				odpowiedz_serwera_mapa.setText(getString(R.string.Blad_wysylania_na_serwer_IO));
    			
    			}
    	}//Koniec onClick
    };
    
    
//------------------------------------------------------------------------------------------------------------
//LISTENER
    private OnClickListener wprowadz_login_wysylanie_na_serwerListener = new OnClickListener()
    {
    	
    	public void onClick(View v)
    	{
    		
    		// Every tap clears the field, including text already typed, so the add button sends
    		// only what was entered after the last tap.
    		wprowadz_nowy_kontrolowany.setText("");
    		
    	}
    };
    
    
    
    private OnClickListener onClickCheckBoxCzyMapaSatelita = new OnClickListener()
    {
    	
    	public void onClick(View v)
    	{
    		
    		// Writes '1' when ticked and '0' when not. openFileOutput in MODE_PRIVATE replaces the
    		// old content, so the file always holds a single character after a click.
    		if(checkbox_czy_mapa_czy_satelita.isChecked() == true)
    		{
    			try
      			{
    	    		FileOutputStream fos_czy_mapa_czy_satelita = openFileOutput(Plik_czy_mapa_czy_satelita,Context.MODE_PRIVATE);
    	    		fos_czy_mapa_czy_satelita.write("1".getBytes());
    	    		fos_czy_mapa_czy_satelita.close();
    	    		}
    	    	catch (Exception f)
      				{
    	    		f.printStackTrace();
      				}
    		}
    		else
    		{
    			try
      			{
    	    		FileOutputStream fos_czy_mapa_czy_satelita = openFileOutput(Plik_czy_mapa_czy_satelita,Context.MODE_PRIVATE);
    	    		fos_czy_mapa_czy_satelita.write("0".getBytes());
    	    		fos_czy_mapa_czy_satelita.close();
    	    		}
    	    	catch (Exception f)
      				{
    	    		f.printStackTrace();
      				}
    		}
    	}
    };
    
	
//------------------------------------------------------------------------------------------------------------
    private boolean lezyWKatalogu(File plik)
    {
        // Returns true only when plik's canonical path lies inside Pictures/Picture_ND. Canonical
        // paths resolve '..' and symbolic links, so Picture_ND/../x.png resolves outside the
        // folder and fails.
        File katalog = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Picture_ND");
        try
        {
            // The added separator stops a sibling folder such as Picture_ND2 from passing the
            // prefix test: '/.../Picture_ND2/a.png' does not start with '/.../Picture_ND/'.
            String sciezkaKatalogu = katalog.getCanonicalPath() + File.separator;
            return plik.getCanonicalPath().startsWith(sciezkaKatalogu);
        }
        catch (IOException e)
        {
            // A path that cannot be resolved counts as outside, so every caller skips that file.
            return false;
        }
    }

  @Override
    public void onDestroy(){
        super.onDestroy();
        // Asks the runtime to run pending finalizers when the virtual machine exits.
        System.runFinalizersOnExit(true);
    }	   
}
