/*
 * Exercises the map options screen and the Mapa screen against the server replacement, with
 * accounts ala and ola registered before each test. Positions are pushed straight to the server in
 * ND_Serwis's payload layout. Taps on the MapView are read back as the marker dialog's text, and
 * drawing onto a bitmap canvas checks the overlays. The default locale is changed for the unit
 * tests and restored after each test.
 */
package com.ND.FamilyandFriendTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import serwer.Serwer;

/** The map options screen and the map, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MapaTest
{
	Serwer serwer;
	/**
	 * Saved so sprzatnij can undo the locale changes some tests make.
	 */
	Locale jezyk = Locale.getDefault();

	@Before
	public void przygotuj() throws Exception
	{
		serwer = Pomoc.serwer(365);
		// ND writes the default settings files that the map screens read.
		Robolectric.buildActivity(ND.class).setup();
		Pomoc.zarejestruj("ala", "a1", "a1", "a@x", true);
		// Registering ola last leaves her as the signed-in login in nd_l.txt.
		Pomoc.zarejestruj("ola", "tajne", "tajne", "o@x", true);
		// Drops the activities started during setup, so each test sees only its own.
		shadowOf(Pomoc.app()).clearNextStartedActivities();
	}

	@After
	public void sprzatnij()
	{
		serwer.stop();
		Locale.setDefault(jezyk);
	}

	static String tekst(Activity ekran, int id)
	{
		// Reads the shown text of a view by id.
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	static List<String> napisy(View widok, List<String> napisy)
	{
		// Walks the tree depth first and collects the text of every TextView, including subclasses
		// such as Button.
		if (widok instanceof TextView)
			napisy.add(((TextView) widok).getText().toString());
		if (widok instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) widok).getChildCount(); i++)
				napisy(((ViewGroup) widok).getChildAt(i), napisy);
		return napisy;
	}

	@Test
	public void opcje_mapy_dodaja_pokazuja_usuwaja_ogladajacych_i_zdjecia() throws Exception
	{
		Robolectric.buildActivity(menu.class).setup().get().findViewById(R.id.button_opcje_mapy).performClick();
		menu_mapa ekran = Pomoc.otworz_nastepny();
		EditText pole = ekran.findViewById(R.id.wprowadz_nowy_kontrolowany);
		Button dodaj = ekran.findViewById(R.id.button_dodaj_kontrolowanego);
		int odpowiedz = R.id.text_sprawdzanie_loginu_odpowiedz_serwera_mapa_zmienne;

		// An empty field is reported without a server answer. The cases then cover a new watcher,
		// a repeat, oneself and an unknown login.
		dodaj.performClick();
		assertEquals(ekran.getString(R.string.nie_wpisano_konta_do_dodania), tekst(ekran, odpowiedz));
		pole.setText("ala");
		dodaj.performClick();
		assertEquals("User ala added", tekst(ekran, odpowiedz));
		dodaj.performClick();
		assertEquals("User ala may already watch your positions", tekst(ekran, odpowiedz));
		pole.setText("ola");
		dodaj.performClick();
		assertEquals(ekran.getString(R.string.nie_mozna_dodac_samego_siebie), tekst(ekran, odpowiedz));
		pole.setText("nikt");
		dodaj.performClick();
		assertEquals("User nikt has no account", tekst(ekran, odpowiedz));

		ekran.findViewById(R.id.button_pokaz_kontrolowanego).performClick();
		// The popup lists each watcher as "User <login>".
		assertTrue(napisy(ekran.popUp.getContentView(), new ArrayList<String>()).contains("User ala"));
		ekran.findViewById(R.id.button_usun_kontrolowanego).performClick();
		((RadioButton) ekran.tvGroup.getChildAt(0)).setChecked(true);
		// Removal picks the first radio button and confirms with but.
		ekran.but.performClick();
		assertEquals("User ala removed", ShadowToast.getTextOfLatestToast());
		ekran.findViewById(R.id.button_pokaz_kontrolowanego).performClick();
		// After the removal the list holds no watcher.
		assertEquals(0, ekran.ilosc_adminow);

		((CheckBox) ekran.findViewById(R.id.checkbox_czy_mapa_czy_satelita)).performClick();
		// The map or satellite checkbox writes "1" to nd_mapa.txt.
		assertEquals("1", Pomoc.czytaj("nd_mapa.txt"));

		ImageButton slot1 = ekran.findViewById(R.id.Uzytkownik1_aparat);
		// The first photo slot belongs to the signed-in user.
		assertEquals("ola", tekst(ekran, R.id.text_uzytkownik1_aparat));
		slot1.performClick();
		// but2 takes a photo: the test answers the started camera intent with an 8 by 8 bitmap in
		// the "data" extra.
		ekran.but2.performClick();
		Intent aparat = shadowOf(ekran).getNextStartedActivityForResult().intent;
		shadowOf(ekran).receiveResult(aparat, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		File zdjecie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Picture_ND/ola.png");
		// The photo is saved as Picture_ND/<login>.png under the public Pictures directory, and
		// the slot shows it with its background visible.
		assertTrue(zdjecie.exists());
		assertNotNull(((BitmapDrawable) slot1.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, ekran.findViewById(R.id.Uzytkownik1_aparat_tlo).getVisibility());

		slot1.performClick();
		// but1 deletes the photo file and clears the slot.
		ekran.but1.performClick();
		assertFalse(zdjecie.exists());
		assertNull(((BitmapDrawable) slot1.getDrawable()).getBitmap());
		assertEquals(View.GONE, ekran.findViewById(R.id.Uzytkownik1_aparat_tlo).getVisibility());
	}

	@Test
	public void lista_ogladajacych_miesci_20_osob_a_21_to_za_duzo() throws Exception
	{
		menu_mapa ekran = Robolectric.buildActivity(menu_mapa.class).setup().get();
		for (int i = 1; i <= 21; i++)
		{
			// Creates each account directly through a raw rejestracja request.
			Pomoc.zapytaj("rejestracja", "u" + i + "|#h|#h|#|#|#u@x|#|#|#|#|#|#|#");
			((EditText) ekran.findViewById(R.id.wprowadz_nowy_kontrolowany)).setText("u" + i);
			ekran.findViewById(R.id.button_dodaj_kontrolowanego).performClick();
			if (i >= 20)
			{
				ekran.findViewById(R.id.button_pokaz_kontrolowanego).performClick();
				// Up to 20 watchers the list shows one radio button each. At 21 it shows none.
				assertEquals(i == 20 ? 20 : 0, ekran.tvGroup.getChildCount());
			}
		}
		// The 21st watcher shows the too-many message instead.
		assertEquals(ekran.getString(R.string.ilosc_uzytkownikow_zbyt_duza), ekran.text1.getText().toString());
	}

	void pozycja_oli(String data, String dokladnosc) throws Exception
	{
		// Fields after the check word: latitude 52.2297, longitude 21.0122, distance 1500.0,
		// running time 1:02:03, date, speed 10, max 36, average 20, battery 80, fallback 0,
		// samples 5, accuracy, and the second notification line.
		Pomoc.zapytaj("rejestruj_dane", "ola|#" + Szyfrowanie.sha1("tajne") + "|#NDWeryfikuj|#52.2297|#21.0122|#1500.0|#1:02:03|#"
				+ data + "|#10.0|#36.0|#20.0|#80|#0|#5|#" + dokladnosc + "|#V max: 36.0 km/h|#");
	}

	/** Taps the map just above the point, where the marker's pin is drawn. */
	String dotknij_znacznika(Mapa mapa, GeoPoint punkt)
	{
		MapView mapView = mapa.findViewById(R.id.mapview);
		// boundCenterBottom anchors the pin's bottom centre at the point, so a tap 4 px higher
		// lands on the pin.
		Point p = mapView.getProjection().toPixels(punkt, null);
		long teraz = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(teraz, teraz, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message are joined by a line break, matching the expected strings.
		return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage();
	}

	@Test
	public void mapa_pokazuje_sloty_i_ostatnia_pozycje_wybranej_osoby() throws Exception
	{
		Pomoc.zaloguj_jako("ala", "a1");
		ND nd = Robolectric.buildActivity(ND.class).setup().get();
		nd.findViewById(R.id.button_mapa).performClick();
		Mapa mapa = Pomoc.otworz_nastepny();
		// Without any watched person only ala's own slot shows, and the others stay hidden.
		assertEquals("ala", tekst(mapa, R.id.text_uzytkownik1));
		assertEquals(View.GONE, mapa.findViewById(R.id.Uzytkownik2).getVisibility());
		// ala has no stored position, so the screen reports missing data and shows its popup.
		assertEquals(mapa.getString(R.string.Brak_danych_dla_tego_uzytkownika), ShadowToast.getTextOfLatestToast());
		assertTrue(mapa.popUp.isShowing());

		// Makes ala a watcher of ola, as the map options screen does.
		Pomoc.zapytaj("mapa_dodaj_admina", "ola|#ala|#NDWeryfikuj|#");
		pozycja_oli("2026-12-16 14:07:09", "10.0");
		// Under the Polish default locale the marker keeps metres and the 24-hour time. The next
		// test shows the US variant.
		Locale.setDefault(new Locale("pl", "PL"));
		ActivityController<Mapa> kontroler = Robolectric.buildActivity(Mapa.class).setup();
		mapa = kontroler.get();
		assertEquals("ala", tekst(mapa, R.id.text_uzytkownik1));
		assertEquals("ola", tekst(mapa, R.id.text_uzytkownik2));

		mapa.findViewById(R.id.Uzytkownik2).performClick();
		MapView mapView = mapa.findViewById(R.id.mapview);
		GeoPoint punkt = new GeoPoint(52229700, 21012200);
		// The circle is added before the marker, so the pin is drawn over it.
		assertEquals(2, mapView.getOverlays().size());
		assertTrue(mapView.getOverlays().get(0) instanceof MapCircleOverlay);
		assertTrue(mapView.getOverlays().get(1) instanceof CustomItemizedOverlay);
		assertEquals(punkt.getLatitudeE6(), mapView.getMapCenter().getLatitudeE6());
		assertEquals(punkt.getLongitudeE6(), mapView.getMapCenter().getLongitudeE6());
		// Centred on ola's position at zoom 16. nd_mapa.txt still holds "0" from ND, so the map
		// shows streets.
		assertEquals(16, mapView.getZoomLevel());
		assertFalse(mapView.isSatellite());
		assertEquals("User ola\nDate: 2026-12-16 14:07:09\nRunning time: 1:02:03\nAccuracy: 10.0 [m]\nV max: 36.0 km/h",
				dotknij_znacznika(mapa, punkt));

		// Drawn: the accuracy circle of 10 m around the point, and the blue pin.
		Canvas plotno = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
		mapView.draw(plotno);
		ShadowLegacyCanvas rysunek = Shadow.extract(plotno);
		Point p = mapView.getProjection().toPixels(punkt, null);
		assertEquals(p.x, rysunek.getDrawnCircle(0).centerX, 0.5);
		assertEquals(p.y, rysunek.getDrawnCircle(0).centerY, 0.5);
		// At zoom 16, 10 m is 10 * 256 * 2^16 / 40075016.686, about 4.186 px at the equator.
		// Dividing by cos(52.2297°), about 0.6125, gives about 6.835 px.
		assertEquals(10 * 256 * Math.pow(2, 16) / 40075016.686 / Math.cos(Math.toRadians(52.2297)), rysunek.getDrawnCircle(0).radius, 0.01);
		// The canvas description names the drawable used for the pin.
		assertTrue(rysunek.getDescription(), rysunek.getDescription().contains("pin_blue"));

		// Back from the map options: the list is asked for with the signed-in login again.
		ShadowToast.reset();
		// Resuming asks for the list again with the stored login, so the slots stay filled and no
		// wrong-login toast appears.
		kontroler.pause().resume();
		assertEquals("ola", tekst(mapa, R.id.text_uzytkownik2));
		assertFalse(ShadowToast.showedToast(mapa.getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www)));

		mapa.onOptionsItemSelected(new RoboMenuItem(R.id.menu));
		// The options menu item opens the map options screen.
		assertEquals("com.ND.FamilyandFriendTracker.menu_mapa", Pomoc.akcja_nastepnego());

		mapa.onBackPressed();
		// Back starts ND and closes the map.
		assertEquals(ND.class.getName(), shadowOf(Pomoc.app()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mapa.isFinishing());
	}

	@Test
	public void mapa_po_angielsku_w_stopach_i_zegarze_12_godzinnym() throws Exception
	{
		Pomoc.zapytaj("mapa_dodaj_admina", "ola|#ala|#NDWeryfikuj|#");
		Pomoc.zaloguj_jako("ala", "a1");
		// "1" in nd_mapa.txt switches the map to satellite.
		Pomoc.zapisz("nd_mapa.txt", "1");
		Locale.setDefault(Locale.US);
		// Under Locale.US, 10 m becomes 32.81 ft and "Brak" becomes "No data". 00:05 and 12:30 map
		// to 12:05 AM and 12:30 PM on the 12-hour clock.
		String[][] przypadki = {{"2026-12-16 14:07:09", "10.0", "2026-12-16 2:07:09 PM", "32.81 [ft]"},
				{"2026-12-16 00:05:00", "Brak", "2026-12-16 12:05:00 AM", "No data [ft]"},
				{"2026-12-16 12:30:00", "5", "2026-12-16 12:30:00 PM", "16.4 [ft]"}};
		for (String[] p : przypadki)
		{
			// Each case stores a new position, then opens a fresh map.
			pozycja_oli(p[0], p[1]);
			Mapa mapa = Robolectric.buildActivity(Mapa.class).setup().get();
			mapa.findViewById(R.id.Uzytkownik2).performClick();
			assertTrue(((MapView) mapa.findViewById(R.id.mapview)).isSatellite());
			String opis = dotknij_znacznika(mapa, new GeoPoint(52229700, 21012200));
			assertTrue(opis, opis.contains("Date: " + p[2] + "\n"));
			assertTrue(opis, opis.contains("Accuracy: " + p[3] + "\n"));
		}
	}

	@Test
	public void mapa_dzieli_odpowiedz_na_sloty_i_skraca_dlugie_nazwy() throws Exception
	{
		// Each of the three adds ala as a watcher, so the map fills slots 2 to 4 after her own.
		String[] inni = {"ola", "bartosz_dlugi", "ewa"};
		Pomoc.zarejestruj("bartosz_dlugi", "b1", "b1", "b@x", true);
		Pomoc.zarejestruj("ewa", "e1", "e1", "e@x", true);
		for (String inny : inni)
			Pomoc.zapytaj("mapa_dodaj_admina", inny + "|#ala|#NDWeryfikuj|#");
		Pomoc.zaloguj_jako("ala", "a1");
		File katalog = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Picture_ND");
		katalog.mkdirs();
		// A saved photo for ewa only, so only her slot shows a photo background.
		try (FileOutputStream plik = new FileOutputStream(new File(katalog, "ewa.png")))
		{
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 50, plik);
		}
		Mapa mapa = Robolectric.buildActivity(Mapa.class).setup().get();
		assertEquals(View.VISIBLE, mapa.findViewById(R.id.Uzytkownik4_aparat_tlo).getVisibility());
		assertEquals(View.GONE, mapa.findViewById(R.id.Uzytkownik2_aparat_tlo).getVisibility());
		assertEquals("ala", tekst(mapa, R.id.text_uzytkownik1));
		assertEquals("ola", tekst(mapa, R.id.text_uzytkownik2));
		// A login longer than 10 characters is cut to its first 10 and "...": "bartosz_dlugi"
		// becomes "bartosz_dl...".
		assertEquals("bartosz_dl...", tekst(mapa, R.id.text_uzytkownik3));
		assertEquals("ewa", tekst(mapa, R.id.text_uzytkownik4));
		assertEquals(View.VISIBLE, mapa.findViewById(R.id.Uzytkownik4).getVisibility());

		// A stored hash the server does not know: the wrong-password marker.
		Pomoc.zapisz("nd_h.txt", "0000");
		// Opening the map sends the stored hash, which the server rejects.
		Robolectric.buildActivity(Mapa.class).setup();
		// showedToast searches all toasts shown, not only the latest.
		assertTrue(ShadowToast.showedToast(Pomoc.app().getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www)));
	}
}
