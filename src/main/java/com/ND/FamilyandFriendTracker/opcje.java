/*
 * Shows an options screen in which each checkbox and spinner mirrors one small text file in the
 * app's private storage. onCreate finds each view and attaches its listener, then reads each file
 * back. A checkbox is ticked only when its file holds "1", and a spinner moves to the entry whose
 * text equals the file's contents. A missing file is created with a default: "0" for most flags,
 * "1" for the icon flag. After that, each click or selection overwrites its file at once, so the
 * files hold the settings between visits. The two hour spinners share position fields, which lets
 * each refuse a start later than the end or an end earlier than the start.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class opcje extends Activity implements OnItemSelectedListener {

        /**
         * Names of files in app-private storage. Each file holds the text of one setting and is
         * replaced whole on every change.
         */
        String Plik_co_ile_na_serwer = "nd_c.txt";
        String Plik_start_od = "nd_s_od.txt";
        String Plik_start_do = "nd_s_do.txt";
        String Plik_czy_haslo_do_opcji = "nd_ho.txt";
        String Plik_czy_autostart = "nd_au.txt";
        String Plik_czy_zerowac_dystans = "nd_zd.txt";
        String Plik_czy_ikona = "nd_ikona.txt";
        
        /**
         * These hold the text read from the interval, start-hour and end-hour files while onCreate
         * restores the spinners.
         */
        StringBuffer buffer3 = new StringBuffer(); 
        StringBuffer buffer_start_od = new StringBuffer();
        StringBuffer buffer_start_do = new StringBuffer();

        /**
         * Entries of the send-interval spinner. The chosen entry's own text is what gets saved, so
         * position 3 saves "20".
         */
        String[] co_ile_wysylac_na_serwer_array = new String[]{"5", "10","15", "20","25","30","35","40","45","50","55","60"};
        /**
         * Hour labels shown for Polish. These are also the values written to the start and end
         * files in every language.
         */
        String[] godziny = new String[]{"0", "1", "2", "3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23"};
        /**
         * Labels shown for other languages. Index i is the same hour as godziny[i], so index 13
         * shows "1 PM" but the listener saves "13".
         */
        String[] godziny_en = new String[]{"12 AM", "1 AM", "2 AM", "3 AM","4 AM","5 AM","6 AM","7 AM","8 AM","9 AM","10 AM","11 AM","12 PM","1 PM","2 PM","3 PM","4 PM","5 PM","6 PM","7 PM","8 PM","9 PM","10 PM","11 PM"};
        Spinner spin_start_od; 
        Spinner spin_start_do;  
        
        CheckBox checkbox_czy_zerowac_dystans;
        CheckBox checkbox_czy_opcje_po_hasle;
        
        CheckBox checkbox_czy_ikona;
        CheckBox checkbox_czy_autostart;
        
        Button sprawdz_haslo_wysylanie_na_serwer;
        Button wiecej_o_nas;
        
        /**
         * These are the last positions reported by the two hour spinners and are used to check
         * that the start comes before the end. The start hour is restored first, while the end
         * is still the last hour, so a saved start is not refused; restoring the end then checks
         * the saved pair.
         */
        int position_od = 7;
        int position_do = 23;
        
        /**
         * Language code taken from the default locale when the activity is constructed. A code
         * containing "pl" selects the 24-hour labels.
         */
        String jezyk = Locale.getDefault().getLanguage();
        
   
     /**
      * Saves the daily distance-reset flag as "1" when ticked and "0" when not. openFileOutput in
      * MODE_PRIVATE replaces the previous contents, so after a successful write the file holds one
      * character.
      */
     private OnClickListener onClickCheckBoxZerujDystans = new OnClickListener() 
     { 	
    	 public void onClick(View v)    
    	 {   	
    		 if (checkbox_czy_zerowac_dystans.isChecked())
    		 {
    			 try 
    		 	 {
    			 	FileOutputStream fos_czy_zerowac_dystans = opcje.this.openFileOutput(Plik_czy_zerowac_dystans, MODE_PRIVATE);
    			 	fos_czy_zerowac_dystans.write(("1").getBytes());
    		 		fos_czy_zerowac_dystans.close();	    
    		 	 }
    		 	 catch (Exception f) 
    		 	 {
    		 		// A failed write is only logged, so the box and the stored value can disagree
    		 		// until the next click.
    		 		f.printStackTrace();
    		 	 }    
    		 } 
    		 
    		 else
    		 {
    			 try 
    		 	 {
    			 	FileOutputStream fos_czy_zerowac_dystans = opcje.this.openFileOutput(Plik_czy_zerowac_dystans, MODE_PRIVATE);
    			 	fos_czy_zerowac_dystans.write(("0").getBytes());
    		 		fos_czy_zerowac_dystans.close();	    
    		 	 }
    		 	 catch (Exception f) 
    		 	 {
    		 		f.printStackTrace();
    		 	 }    
    		 }
    		 
    	 }   
      };
      
      /**
       * Same scheme for the flag that asks for a password before the options. This handler only
       * stores the choice; nothing here checks a password.
       */
      private OnClickListener onClickCheckBoxhasloopcje = new OnClickListener() 
      { 	
     	 public void onClick(View v)    
     	 {   	
     		 if (checkbox_czy_opcje_po_hasle.isChecked())
     		 {
     			 try 
     		 	 {
     			 	FileOutputStream fos_czy_haslo_do_opcji = opcje.this.openFileOutput(Plik_czy_haslo_do_opcji, MODE_PRIVATE);
     			 	fos_czy_haslo_do_opcji.write(("1").getBytes());
     		 		fos_czy_haslo_do_opcji.close();	    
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
     			 	FileOutputStream fos_czy_haslo_do_opcji = opcje.this.openFileOutput(Plik_czy_haslo_do_opcji, MODE_PRIVATE);
     			 	fos_czy_haslo_do_opcji.write(("0").getBytes());
     		 		fos_czy_haslo_do_opcji.close();	    
     		 	 }
     		 	 catch (Exception f) 
     		 	 {
     		 		f.printStackTrace();
     		 	 }    
     		 }
     		 
     	 }   
       };      
      
       /**
        * Same scheme for the icon flag. Its default on first visit is "1", not "0" (see onCreate).
        */
       private OnClickListener onClickCheckBoxCzyIkona = new OnClickListener() 
       { 	
      	 public void onClick(View v)    
      	 {   	
      		 if (checkbox_czy_ikona.isChecked())
      		 {
      			 try 
      		 	 {
      			 	FileOutputStream fos_czy_ikona = opcje.this.openFileOutput(Plik_czy_ikona, MODE_PRIVATE);
      			 	fos_czy_ikona.write(("1").getBytes());
      		 		fos_czy_ikona.close();	    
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
      			 	FileOutputStream fos_czy_ikona = opcje.this.openFileOutput(Plik_czy_ikona, MODE_PRIVATE);
      			 	fos_czy_ikona.write(("0").getBytes());
      		 		fos_czy_ikona.close();	    
      		 	 }
      		 	 catch (Exception f) 
      		 	 {
      		 		f.printStackTrace();
      		 	 }   
            
      		 }
      	 }   
        };     
     
        /**
         * Same scheme for the start-on-boot flag, written as "1" or "0" on every click.
         */
        private OnClickListener onClickCheckBoxautostart = new OnClickListener() 
        {     
       	 public void onClick(View v)    
       	 {   	
       		 if (checkbox_czy_autostart.isChecked())
       		 {
       			 try 
       		 	 {
       			 	FileOutputStream fos_czy_autostart = opcje.this.openFileOutput(Plik_czy_autostart, MODE_PRIVATE);
       			 	fos_czy_autostart.write(("1").getBytes());
       		 		fos_czy_autostart.close();	    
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
       			 	FileOutputStream fos_czy_autostart = opcje.this.openFileOutput(Plik_czy_autostart, MODE_PRIVATE);
       			 	fos_czy_autostart.write(("0").getBytes());
       		 		fos_czy_autostart.close();	    
       		 	 }
       		 	 catch (Exception f) 
       		 	 {
       		 		f.printStackTrace();
       		 	 }    
       		 }
       		 
       	 }   
        };      
        
	/**
	 * Builds the screen in a fixed order. Each checkbox gets its listener before its file is read,
	 * and each spinner gets its listener and adapter before its saved value is selected. So a
	 * restored spinner value goes back through the same listener that saves selections.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	     super.onCreate(savedInstanceState);
	     // The layout must be set before any findViewById call, or those calls return null and the
	     // listener setup below fails.
	     setContentView(R.layout.opcje); 
	     
	     checkbox_czy_zerowac_dystans = (CheckBox)findViewById(R.id.checkbox_codziennie_zeruj_dystans);
	     checkbox_czy_zerowac_dystans.setOnClickListener(onClickCheckBoxZerujDystans);
	     
	     checkbox_czy_opcje_po_hasle = (CheckBox)findViewById(R.id.checkbox_czy_haslo_do_opcji_i_wylaczenia);
	     checkbox_czy_opcje_po_hasle.setOnClickListener(onClickCheckBoxhasloopcje);
	     
	     checkbox_czy_ikona = (CheckBox)findViewById(R.id.checkbox_czy_ikona);
	     checkbox_czy_ikona.setOnClickListener(onClickCheckBoxCzyIkona);
	     
	     checkbox_czy_autostart = (CheckBox)findViewById(R.id.checkbox_uruchom_przy_wlaczeniu);
	     checkbox_czy_autostart.setOnClickListener(onClickCheckBoxautostart);
	     
	     // Reads the whole file into one string. readLine drops line terminators, so a file
	     // holding "1" and a newline still compares equal to "1".
	     String line_czy_zerowac_dystans; 
	     StringBuffer buffer_czy_zerowac_dystans = new StringBuffer();
	     try 
		 {	    	
		 	BufferedReader input_czy_zerowac_dystans = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_zerowac_dystans)));
		 	while ( (line_czy_zerowac_dystans = input_czy_zerowac_dystans.readLine()) != null )
		 	{
		 		buffer_czy_zerowac_dystans.append(line_czy_zerowac_dystans);
		 	}
		 	input_czy_zerowac_dystans.close();
		 	
		 	if (buffer_czy_zerowac_dystans.toString() == null)
	        {
		 		try 
		 		{
		 			FileOutputStream fos_czy_zerowac_dystans = opcje.this.openFileOutput(Plik_czy_zerowac_dystans, MODE_PRIVATE);
		 			fos_czy_zerowac_dystans.write(("0").getBytes());
		 			fos_czy_zerowac_dystans.close();	    
		 		}    
		 	  	catch (Exception e1) 
		 	  	{
		 	  		e1.printStackTrace();
		 	  	} 	 	
	        } 
		 	
		 	// Any content other than exactly "1", including an empty file, leaves the box as the
		 	// layout set it.
		 	if (buffer_czy_zerowac_dystans.toString().equals("1"))
		    {
		 		checkbox_czy_zerowac_dystans.setChecked(true);
		    } 

	     } 
	     catch (FileNotFoundException e1) 
	     {
	    	 // First visit: there is no file yet, so one is created holding "0" to match an
	    	 // unticked box.
	    	 try 
	 		 {
	 			FileOutputStream fos_czy_zerowac_dystans = opcje.this.openFileOutput(Plik_czy_zerowac_dystans, MODE_PRIVATE);
	 			fos_czy_zerowac_dystans.write(("0").getBytes());
	 			fos_czy_zerowac_dystans.close();	    
	 		 }    
	 	  	 catch (Exception e)  
	 	  	 {
	 	  		e.printStackTrace();
	 	  	 }	 	
	     } 	
	     catch (Exception e1) 
         {
       	  // Other read errors are only logged. No file is written and the box keeps its layout
       	  // state.
       	  e1.printStackTrace();
         } 
	     
	     // The password flag is restored the same way, and a missing file is created holding "0".
	     String line_czy_haslo; 
	     StringBuffer buffer_czy_haslo = new StringBuffer();
	     try 
		 {	    	
		 	BufferedReader input_czy_haslo = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_haslo_do_opcji)));
		 	while ( (line_czy_haslo = input_czy_haslo.readLine()) != null )
		 	{
		 		buffer_czy_haslo.append(line_czy_haslo);
		 	}
		 	input_czy_haslo.close();
		 	
		 	if (buffer_czy_haslo.toString() == null)
	        {
		 		try 
		 		{
		 			FileOutputStream fos_czy_haslo_do_opcji = opcje.this.openFileOutput(Plik_czy_haslo_do_opcji, MODE_PRIVATE);
		 			fos_czy_haslo_do_opcji.write(("0").getBytes());
		 			fos_czy_haslo_do_opcji.close();	    
		 		}    
		 	  	catch (Exception e1) 
		 	  	{
		 	  		e1.printStackTrace();
		 	  	} 	 	
	        } 
		 	
		 	if (buffer_czy_haslo.toString().equals("1"))
		    {
		 		checkbox_czy_opcje_po_hasle.setChecked(true);
		    } 

	     } 
	     catch (FileNotFoundException e1) 
	     {
	    	 try 
	 		 {
	 			FileOutputStream fos_czy_haslo_do_opcji = opcje.this.openFileOutput(Plik_czy_haslo_do_opcji, MODE_PRIVATE);
	 			fos_czy_haslo_do_opcji.write(("0").getBytes());
	 			fos_czy_haslo_do_opcji.close();	    
	 		 }    
	 	  	 catch (Exception e)  
	 	  	 {
	 	  		e.printStackTrace();
	 	  	 }	 	
	     } 	
	     catch (Exception e1) 
         {
       	  e1.printStackTrace();
         } 
	        
	     // The start-on-boot flag is restored the same way, and a missing file is created holding
	     // "0".
	     String line_czy_autostart; 
	     StringBuffer buffer_czy_autostart = new StringBuffer();
	     try 
		 {	    	
		 	BufferedReader input_czy_autostart = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_autostart)));
		 	while ( (line_czy_autostart = input_czy_autostart.readLine()) != null )
		 	{
		 		buffer_czy_autostart.append(line_czy_autostart);
		 	}
		 	input_czy_autostart.close();
		 	
		 	if (buffer_czy_autostart.toString() == null)
	        {
		 		try 
		 		{
		 			FileOutputStream fos_czy_autostart = opcje.this.openFileOutput(Plik_czy_autostart, MODE_PRIVATE);
		 			fos_czy_autostart.write(("0").getBytes());
		 			fos_czy_autostart.close();	    
		 		}    
		 	  	catch (Exception e1) 
		 	  	{
		 	  		e1.printStackTrace();
		 	  	} 	 	
	        } 
		 	
		 	if (buffer_czy_autostart.toString().equals("1"))
		    {
		 		checkbox_czy_autostart.setChecked(true);
		    } 

	     } 
	     catch (FileNotFoundException e1) 
	     {
	    	 try 
	 		 {
	 			FileOutputStream fos_czy_autostart = opcje.this.openFileOutput(Plik_czy_autostart, MODE_PRIVATE);
	 			fos_czy_autostart.write(("0").getBytes());
	 			fos_czy_autostart.close();	    
	 		 }    
	 	  	 catch (Exception e)  
	 	  	 {
	 	  		e.printStackTrace();
	 	  	 }	 	
	     } 	
	     catch (Exception e1) 
         {
       	  e1.printStackTrace();
         }     
	   
	     
	     // Unlike the other flags, the icon flag defaults to on. A missing file is created with
	     // "1" and the box is ticked.
	     String line_czy_ikona; 
	     StringBuffer buffer_czy_ikona = new StringBuffer();
	     try 
		 {	    	
		 	BufferedReader input_czy_ikona = new BufferedReader(new InputStreamReader(openFileInput(Plik_czy_ikona)));
		 	while ( (line_czy_ikona = input_czy_ikona.readLine()) != null )
		 	{
		 		buffer_czy_ikona.append(line_czy_ikona);
		 	}
		 	input_czy_ikona.close();
		 	
		 	if (buffer_czy_ikona.toString() == null)
	        {
		 		try 
		 		{
		 			FileOutputStream fos_czy_ikona = opcje.this.openFileOutput(Plik_czy_ikona, MODE_PRIVATE);
		 			fos_czy_ikona.write(("1").getBytes());
		 			fos_czy_ikona.close();	    
		 			checkbox_czy_ikona.setChecked(true);
		 		}    
		 	  	catch (Exception e1) 
		 	  	{
		 	  		e1.printStackTrace();
		 	  	} 	 	
	        } 
		 	
		 	if (buffer_czy_ikona.toString().equals("1"))
		    {
		 		checkbox_czy_ikona.setChecked(true);
		    } 


	     } 
	     catch (FileNotFoundException e1) 
	     {
	    	 try 
	 		 {
	 			FileOutputStream fos_czy_ikona = opcje.this.openFileOutput(Plik_czy_ikona, MODE_PRIVATE);
	 			fos_czy_ikona.write(("1").getBytes());
	 			fos_czy_ikona.close();
	 			// The box is ticked only after the write and close succeed. If creating the file
	 			// throws, the box stays as the layout set it.
	 			checkbox_czy_ikona.setChecked(true);
	 		 }    
	 	  	 catch (Exception e)  
	 	  	 {
	 	  		e.printStackTrace();
	 	  	 }	 	
	     } 	
	     catch (Exception e1) 
         {
       	  e1.printStackTrace();
         } 
	     
	    
         // Send-interval spinner. Its listener is attached before the adapter and the restored
         // selection. Once the spinner reports a selection, the listener writes that entry's text,
         // so even a default or restored choice is written back to the file.
         Spinner spin = (Spinner) findViewById(R.id.combo_co_ile_wysylac);
         spin.setOnItemSelectedListener(new OnItemSelectedListener()
  	  	{
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,long l) 
	    	{
				try 
	 		    {
	 			 	FileOutputStream fos_co_ile_na_serwer = opcje.this.openFileOutput(Plik_co_ile_na_serwer, MODE_PRIVATE);
	 			 	// position indexes the same array the adapter displays, so position 0 writes
	 			 	// "5" and position 11 writes "60".
	 			 	fos_co_ile_na_serwer.write((co_ile_wysylac_na_serwer_array[position]).getBytes());
	 		 	    fos_co_ile_na_serwer.close();
	 		    }
	 		    catch (Exception e) 
	 		    {
	 		  	     e.printStackTrace();
	 		    }	
	    	}

	    	public void onNothingSelected(AdapterView<?> arg0) {}
  	  	});
         
         // Dropdown and closed views use the platform's stock spinner item layouts. The entries
         // are the twelve strings from "5" to "60" in steps of five.
         ArrayAdapter<?> aa = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item,co_ile_wysylac_na_serwer_array);
         aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         spin.setAdapter(aa);
	      
	     
	     // Maps the saved text back to a position by exact match against the twelve values, so
	     // "25" selects index 4. Text matching none of them leaves the spinner on its first entry,
	     // "5", which the listener then saves.
	     String line3; 
	     try 
	     {
	    	BufferedReader input3 = new BufferedReader(new InputStreamReader(openFileInput(Plik_co_ile_na_serwer)));
	    	while ( (line3 = input3.readLine()) != null )
	    	{
	    			buffer3.append(line3);
	    	}
	    	input3.close();
	    	
	    	if (buffer3.toString() == null)
	    	{
	    		 buffer3.append("15");
	    		 spin.setSelection(2);
	    	}
	    	else
	    	{
	    		
				 if (buffer3.toString().equals("5")) 
				 {
					 spin.setSelection(0);
				 }
				 
				 if (buffer3.toString().equals("10")) 
				 {
					 spin.setSelection(1);
				 }
				 
				 if (buffer3.toString().equals("15")) 
				 {
					 spin.setSelection(2);
				 }
				 
				 if (buffer3.toString().equals("20")) 
				 {
					 spin.setSelection(3);
				 }
				 
				 if (buffer3.toString().equals("25")) 
				 {
					 spin.setSelection(4);
				 }
				 
				 if (buffer3.toString().equals("30")) 
				 {
					 spin.setSelection(5);
				 }
				 
				 if (buffer3.toString().equals("35")) 
				 {
					 spin.setSelection(6);
				 }
				 
				 if (buffer3.toString().equals("40")) 
				 {
					 spin.setSelection(7);
				 }
				 
				 if (buffer3.toString().equals("45")) 
				 {
					 spin.setSelection(8);
				 }
				 
				 if (buffer3.toString().equals("50")) 
				 {
					 spin.setSelection(9);
				 }
	    		 if (buffer3.toString().equals("55")) 
				 {
					 spin.setSelection(10);
				 }
	    		 if (buffer3.toString().equals("60")) 
				 {
					 spin.setSelection(11);
				 }
	    		
	    	}
	    }
	    catch (FileNotFoundException e1) 
	    {
	      // No saved interval yet: index 2 is selected, the "15" entry, and the listener then
	      // writes "15".
	      spin.setSelection(2);
	    } 
	    catch (Exception e1) 
	    {
	      // Other read errors are only logged, and the spinner stays on whatever entry it already
	      // shows.
	      e1.printStackTrace();
	    } 
	    

	    
	    // The start-hour spinner shows 12-hour labels unless the language code contains "pl". Both
	    // lists have 24 entries in the same hour order, so a position means the same hour in
	    // either language.
	    spin_start_od = (Spinner) findViewById(R.id.combo_time_czas_pracy_od);
        ArrayAdapter<?> start_od;

       	if (!((jezyk.contains("pl")) || (jezyk.contains("PL"))))
    	{
       	 start_od = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item,godziny_en);
    	}
       	else
       	{
    	 start_od = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item,godziny);		
       	}
    	start_od.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spin_start_od.setAdapter(start_od);
        
        spin_start_od.setOnItemSelectedListener(new OnItemSelectedListener()
  	  	{
			// Records the new start position before checking it, so the end-hour listener later
			// compares against this value. The start is saved only when it is not later than the
			// end; equal hours show a warning but are still saved.
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,long l) 
	    	{    				
				position_od = position;

					if (position_do >= position_od)
						{
							if (position_do == position_od)
							{
								Toast.makeText(opcje.this,getString(R.string.Godzina_rozpoczecia_rowna_godzinie_zakonczenia),Toast.LENGTH_LONG).show();
							}
								try 
								{
									FileOutputStream fos_start_od = opcje.this.openFileOutput(Plik_start_od, MODE_PRIVATE);
							   	 	// The value comes from godziny even when godziny_en is
							   	 	// displayed, so the file holds a 24-hour number such as "8" or
							   	 	// "13" in every language.
							   	 	fos_start_od.write((godziny[position]).getBytes());
								 	fos_start_od.close();
								}
								catch (Exception e) 
								{
								  e.printStackTrace();
								}				
			
				  		  } 
				else
					{
								// A start later than the end is refused: the file keeps its old
								// value and the spinner jumps to index 8. Until the spinner
								// reports that jump, position_od still holds the refused index.
								// For example, with the end at 18, picking 20 warns and moves the
								// start to 8.
								Toast.makeText(opcje.this,getString(R.string.Godzina_rozpoczecia_musi_byc_wczesniejsza_od_zakonczenia),Toast.LENGTH_LONG).show();
								spin_start_od.setSelection(8);
					}
	    	}

	    	public void onNothingSelected(AdapterView<?> arg0) {}
  	  	});

	  
	    // Restores the start hour by exact match of the stored 24-hour text. For example, "13"
	    // selects index 13, which shows as "1 PM" in English. Unmatched text leaves the spinner at
	    // index 0.
	    String line3_start_od;
	    try 
	    {
	    	BufferedReader input3_start_od = new BufferedReader(new InputStreamReader(openFileInput(Plik_start_od)));
	    	while ( (line3_start_od = input3_start_od.readLine()) != null )
	    	{
	    				buffer_start_od.append(line3_start_od);
	    	}
	    	input3_start_od.close();
	    
	    
	    	if (buffer_start_od.toString() == null)
	    	{
	    		
	    	   if ((jezyk.contains("pl")) || (jezyk.contains("PL")))
	    	   {
	    		    buffer_start_od.append("8");
	    	   }
	    	   else
	    	   {
	    		   buffer_start_od.append("8 AM");
	    	   }
	    	   spin_start_od.setSelection(8);
	    	}
	    	else
	    	{

	    		 if (buffer_start_od.toString().equals("0")) 
			     {   	
				    spin_start_od.setSelection(0);
				 }
	    		
	    		 if (buffer_start_od.toString().equals("1")) 
			     {   	
			       spin_start_od.setSelection(1);
			     }
			        		
			        		if (buffer_start_od.toString().equals("2")) 
			        		{
			        			spin_start_od.setSelection(2);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("3")) 
			        		{
			        		spin_start_od.setSelection(3);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("4")) 
			        		{			        			
			        		spin_start_od.setSelection(4);  		
			        		}
			        		
			        		if (buffer_start_od.toString().equals("5"))
			        		{
			        		spin_start_od.setSelection(5);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("6")) 
			        		{			        		
			        		spin_start_od.setSelection(6);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("7")) 
			        		{
			        		spin_start_od.setSelection(7);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("8")) 
			        		{			        			
			        		spin_start_od.setSelection(8);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("9")) 
			        		{
			        			spin_start_od.setSelection(9);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("10")) 
			        		{
			        			spin_start_od.setSelection(10);  
			        		}
			        		
			        		if (buffer_start_od.toString().equals("11")) 
			        		{			        			
			        			spin_start_od.setSelection(11); 		
			        		}
			        		
			        		if (buffer_start_od.toString().equals("12"))
			        		{
			        			spin_start_od.setSelection(12);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("13")) 
			        	    {			        		
			        			spin_start_od.setSelection(13);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("14")) 
			        	    {
			        			spin_start_od.setSelection(14);
			        	    }
			        		
			        		if (buffer_start_od.toString().equals("15")) 
			        		{			        			
			        			spin_start_od.setSelection(15);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("16")) 
			        		{
			        			spin_start_od.setSelection(16);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("17")) 
			        		{
			        			spin_start_od.setSelection(17);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("18")) 
			        		{
			        			spin_start_od.setSelection(18);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("19"))
			        		{
			        			spin_start_od.setSelection(19);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("20")) 
			        	    {			        		
			        			spin_start_od.setSelection(20);
			        		}
			        		
			        		if (buffer_start_od.toString().equals("21")) 
			        	    {			        			
			        			spin_start_od.setSelection(21); 		
			        		}
			        		
			        		if (buffer_start_od.toString().equals("22")) 
			        		{			        			
			        		spin_start_od.setSelection(22);  
			        		}
			        		
			        		if (buffer_start_od.toString().equals("23")) 
			            	{			        			
			        			spin_start_od.setSelection(23); 		
			            	}	        		
	    	}
	    	
	    } 
	    catch (FileNotFoundException e1) 
	    {
	      // No saved start yet: the spinner defaults to index 8, hour 8 ("8 AM" in the English
	      // labels).
	      spin_start_od.setSelection(8);
	    } 
	    catch (Exception e1) 
	    {
	      // Other read errors are only logged, and the start spinner keeps its current index.
	      e1.printStackTrace();
	    } 
	      
	    
	    // The end-hour spinner picks its labels by the same language rule, so both hour spinners
	    // always show the same format.
	    spin_start_do = (Spinner) findViewById(R.id.combo_time_czas_pracy_do);
        ArrayAdapter<?> start_do;
        
       	if (!((jezyk.contains("pl")) || (jezyk.contains("PL"))))
    	{
       		start_do = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item,godziny_en);
    	}
       	else
       	{
       		start_do = new ArrayAdapter<Object>(this,android.R.layout.simple_spinner_item,godziny);				
       	}
    	start_do.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spin_start_do.setAdapter(start_do);
        
        spin_start_do.setOnItemSelectedListener(new OnItemSelectedListener()
  	  	{
			// Mirrors the start listener. It records the end position, saves it only when it is
			// not earlier than the start, and warns when the two hours are equal.
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,long l) 
	    	{
				
				position_do = position;

				if (position_do >= position_od)
				{
					if (position_do == position_od)
					{
						Toast.makeText(opcje.this,getString(R.string.Godzina_rozpoczecia_rowna_godzinie_zakonczenia),Toast.LENGTH_LONG).show();
					}
						try 
						{
							FileOutputStream fos_start_do = opcje.this.openFileOutput(Plik_start_do, MODE_PRIVATE);
					   	 	// Saved as the 24-hour text of the position, so position 18 writes
					   	 	// "18" even when "6 PM" is displayed.
					   	 	fos_start_do.write((godziny[position]).getBytes());
						 	fos_start_do.close();
						}
						catch (Exception e) 
						{
						  e.printStackTrace();
						}				
	
		  } 
				else
				{
					// An end earlier than the start is refused, and the spinner jumps to index 17.
					// With the start at 10, picking 6 warns and moves the end to 17. That hour is
					// checked and saved when the spinner reports the new selection.
					Toast.makeText(opcje.this,getString(R.string.Godzina_zakocznenia_musi_byc_pozniejsza_od_startu),Toast.LENGTH_LONG).show();
					spin_start_do.setSelection(17);
				}
				

	    	}

	    	public void onNothingSelected(AdapterView<?> arg0) {}
  	  	});
        

       
	    // Restores the end hour by the same exact-text match, so "22" selects index 22. Unmatched
	    // text leaves the spinner at index 0.
	    String line3_start_do;
	    try 
	    {
	    	BufferedReader input3_start_do = new BufferedReader(new InputStreamReader(openFileInput(Plik_start_do)));
	    	while ( (line3_start_do = input3_start_do.readLine()) != null )
	    	{
	    				buffer_start_do.append(line3_start_do);
	    	}
	    	input3_start_do.close();
	    
	    
	    	if (buffer_start_do.toString() == null)
	    	{

	    		if ((jezyk.contains("pl")) || (jezyk.contains("PL")))
		    	{
		    		 buffer_start_do.append("18");
		    	}
		    	else
		    	{
		    		buffer_start_do.append("6 PM");
		    	}
	    		spin_start_do.setSelection(18);
	    	}
	    	else
	    	{
	    			 
	    		 if (buffer_start_do.toString().equals("0")) 
			     {   	
				    spin_start_do.setSelection(0);
				 }
		    		
		    		 if (buffer_start_do.toString().equals("1")) 
				     {   	
					       spin_start_do.setSelection(1);
					 }
				        		
				        		if (buffer_start_do.toString().equals("2")) 
				        		{
				        			spin_start_do.setSelection(2);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("3")) 
				        		{
				        		spin_start_do.setSelection(3);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("4")) 
				        		{			        			
				        		spin_start_do.setSelection(4);  		
				        		}
				        		
				        		if (buffer_start_do.toString().equals("5"))
				        		{
				        		spin_start_do.setSelection(5);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("6")) 
				        		{			        		
				        		spin_start_do.setSelection(6);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("7")) 
				        		{
				        		spin_start_do.setSelection(7);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("8")) 
				        		{			        			
				        		spin_start_do.setSelection(8);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("9")) 
				        		{
				        			spin_start_do.setSelection(9);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("10")) 
				        		{
				        			spin_start_do.setSelection(10);  
				        		}
				        		
				        		if (buffer_start_do.toString().equals("11")) 
				        		{			        			
				        			spin_start_do.setSelection(11); 		
				        		}
				        		
				        		if (buffer_start_do.toString().equals("12"))
				        		{
				        			spin_start_do.setSelection(12);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("13")) 
				        		{			        		
				        			spin_start_do.setSelection(13);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("14")) 
				        	    {
				        			spin_start_do.setSelection(14);
				        	    }
				        		
				        		if (buffer_start_do.toString().equals("15")) 
				        	    {			        			
				        			spin_start_do.setSelection(15); 		
				        	    }
				        		
				        		if (buffer_start_do.toString().equals("16")) 
				        		{			        			
				        		spin_start_do.setSelection(16);  
				        		}
				        		
				        		if (buffer_start_do.toString().equals("17")) 
				            	{			        			
				        			spin_start_do.setSelection(17); 		
				            	}
				        		
				        		 if (buffer_start_do.toString().equals("18")) 
				        		{
				        			spin_start_do.setSelection(18);
				        		}
				        		
				        		
				        		if (buffer_start_do.toString().equals("19"))
				        		{
				        			spin_start_do.setSelection(19);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("20")) 
				        	    {			        		
				        			spin_start_do.setSelection(20);
				        		}
				        		
				        		if (buffer_start_do.toString().equals("21")) 
				        	    {			        			
				        			spin_start_do.setSelection(21); 		
				        		}
				        		
				        		if (buffer_start_do.toString().equals("22")) 
				        		{			        			
				        		spin_start_do.setSelection(22);  
				        		}
				        		
				        		if (buffer_start_do.toString().equals("23")) 
				            	{			        			
				        			spin_start_do.setSelection(23); 		
				            	}	        		
	    	}
	    	
	    } 
	    catch (FileNotFoundException e1) 
	    {
	      // No saved end yet: the spinner defaults to index 18, hour 18 ("6 PM" in the English
	      // labels).
	      spin_start_do.setSelection(18);
	    } 
	    catch (Exception e1) 
	    {
	      // Other read errors are only logged, and the end spinner keeps its current index.
	      e1.printStackTrace();
	    } 
	      
	 
	}


	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Runs after super.onDestroy(), so the activity's own teardown is done before the runtime
		// is asked to run finalizers at process exit.
		System.runFinalizersOnExit(true);
	}
	

}
