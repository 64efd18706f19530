/*
 * Drives the start screen ND, its options menu, the password gate, the menu screen and the options
 * screen in Robolectric. The Pomoc helper reads and writes the app's private files and opens the
 * next started activity. Each test starts from a fresh application, so defaults are written anew.
 */
package com.ND.FamilyandFriendTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** App start, the options menu, the password gate, the menu and the options screen. */
@RunWith(RobolectricTestRunner.class)
public class EkranyTest
{
	@Test
	public void pierwsze_uruchomienie_zapisuje_ustawienia_i_pokazuje_przyciski() throws Exception
	{
		// setup runs create, start and resume, so the first-start defaults are written before the
		// checks.
		ND nd = Robolectric.buildActivity(ND.class).setup().get();

		// Defaults written on first start: send interval 15 and working hours 8 to 18.
		assertEquals("15", Pomoc.czytaj("nd_c.txt"));
		assertEquals("8", Pomoc.czytaj("nd_s_od.txt"));
		assertEquals("18", Pomoc.czytaj("nd_s_do.txt"));
		// The four on/off settings default to "0". The message argument names the file that
		// failed.
		for (String plik : new String[] {"nd_ho.txt", "nd_au.txt", "nd_zd.txt", "nd_mapa.txt"})
			assertEquals(plik, "0", Pomoc.czytaj(plik));
		assertEquals(0, nd.db.getInt("'aplikacja_dziala'"));
		assertEquals(15, nd.db.getInt("'co_ile_wyslac_na_serwer_z_pliku'"));
		// The sample counter row exists with "0" before any tracking.
		assertEquals("0", nd.db2.getString_parzyste("'licznik_parzyste'"));
		assertFalse(nd.isFinishing());
		// isShown requires the view and all its parents to be visible.
		for (int id : new int[] {R.id.button_start, R.id.button_mapa, R.id.button_menu})
			assertTrue(nd.findViewById(id).isShown());
	}

	@Test
	public void menu_opcji_otwiera_menu_haslo_lub_instrukcje() throws Exception
	{
		ND nd = Robolectric.buildActivity(ND.class).setup().get();
		assertTrue(nd.onCreateOptionsMenu(new RoboMenu(nd)));

		// Without nd_ho.txt the menu opens directly.
		nd.onOptionsItemSelected(new RoboMenuItem(R.id.menu));
		assertEquals("com.ND.FamilyandFriendTracker.menu", Pomoc.akcja_nastepnego());

		// With the password option on, the same item routes through the password gate.
		Pomoc.zapisz("nd_ho.txt", "1");
		nd.onOptionsItemSelected(new RoboMenuItem(R.id.menu));
		assertEquals("com.ND.FamilyandFriendTracker.podaj_haslo", Pomoc.akcja_nastepnego());

		// The instruction items open web pages as ACTION_VIEW intents carrying the string
		// resources' URLs.
		nd.onOptionsItemSelected(new RoboMenuItem(R.id.aplikacja));
		Intent strona = shadowOf(Pomoc.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, strona.getAction());
		assertEquals(nd.getString(R.string.URL_Android_instrukcja), strona.getDataString());
		nd.onOptionsItemSelected(new RoboMenuItem(R.id.www));
		assertEquals(nd.getString(R.string.URL_www_instrukcja), shadowOf(Pomoc.app()).getNextStartedActivity().getDataString());
	}

	@Test
	public void haslo_do_opcji_wpuszcza_tylko_z_poprawnym_haslem() throws Exception
	{
		ND nd = Robolectric.buildActivity(ND.class).setup().get();
		// Puts ola with password tajne in place through the helper before the gate is used.
		Pomoc.zaloguj_jako("ola", "tajne");
		Pomoc.zapisz("nd_ho.txt", "1");
		((ImageButton) nd.findViewById(R.id.button_menu)).performClick();
		podaj_haslo brama = Pomoc.otworz_nastepny();

		((EditText) brama.findViewById(R.id.wprowadz_login_przy_wejsciu_do_opcji)).setText("ola");
		((EditText) brama.findViewById(R.id.wprowadz_haslo_przy_wejsciu_do_opcji)).setText("zle");
		((Button) brama.findViewById(R.id.button_sprawdz_login_przy_wejsciu_do_opcji)).performClick();
		// A wrong password shows a toast and keeps the gate open.
		assertEquals(brama.getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne), ShadowToast.getTextOfLatestToast());
		assertFalse(brama.isFinishing());

		((EditText) brama.findViewById(R.id.wprowadz_haslo_przy_wejsciu_do_opcji)).setText("tajne");
		((Button) brama.findViewById(R.id.button_sprawdz_login_przy_wejsciu_do_opcji)).performClick();
		// The right password opens the menu and closes the gate.
		assertEquals("com.ND.FamilyandFriendTracker.menu", Pomoc.akcja_nastepnego());
		assertTrue(brama.isFinishing());
	}

	@Test
	public void przyciski_menu_otwieraja_swoje_ekrany() throws Exception
	{
		menu ekran = Robolectric.buildActivity(menu.class).setup().get();
		// Parallel arrays: each button at index i must start the action at index i.
		int[] przyciski = {R.id.button_rejestruj, R.id.button_loguj, R.id.button_opcje, R.id.button_opcje_mapy};
		String[] akcje = {"rejestracja", "logowanie", "opcje", "menu_mapa"};
		for (int i = 0; i < przyciski.length; i++)
		{
			((Button) ekran.findViewById(przyciski[i])).performClick();
			Intent intent = shadowOf(Pomoc.app()).getNextStartedActivity();
			assertEquals("com.ND.FamilyandFriendTracker." + akcje[i], intent.getAction());
			// The action must also resolve to an activity declared in the manifest.
			assertNotNull(akcje[i], Pomoc.app().getPackageManager().resolveActivity(intent, 0));
		}
		((Button) ekran.findViewById(R.id.button_o_nas)).performClick();
		assertEquals(ekran.getString(R.string.URL_Android_instrukcja), shadowOf(Pomoc.app()).getNextStartedActivity().getDataString());

		((Button) ekran.findViewById(R.id.button_ocena)).performClick();
		// Rating opens the Play store page by its market URI.
		assertEquals("market://details?id=com.ND.FamilyandFriendTracker", shadowOf(Pomoc.app()).getNextStartedActivity().getDataString());
		// From here startActivity fails for intents that no activity handles, as on a device
		// without the store. The second click must then show the toast.
		shadowOf(Pomoc.app()).checkActivities(true);
		((Button) ekran.findViewById(R.id.button_ocena)).performClick();
		assertEquals(ekran.getString(R.string.Nie_ma_zainstalowanenej_aplikacji_Google_Play), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opcje_zapisuja_pola_wyboru_interwal_i_godziny() throws Exception
	{
		// ND runs first so the default files exist before opcje reads them.
		Robolectric.buildActivity(ND.class).setup();
		opcje ekran = Robolectric.buildActivity(opcje.class).setup().get();
		// Runs the selection callbacks the spinners post during setup.
		shadowOf(Looper.getMainLooper()).idle();
		int[] pola = {R.id.checkbox_codziennie_zeruj_dystans, R.id.checkbox_czy_haslo_do_opcji_i_wylaczenia,
				R.id.checkbox_czy_ikona, R.id.checkbox_uruchom_przy_wlaczeniu};
		String[] pliki = {"nd_zd.txt", "nd_ho.txt", "nd_ikona.txt", "nd_au.txt"};
		// The icon option defaults to on, unlike the other three.
		assertEquals("1", Pomoc.czytaj("nd_ikona.txt"));
		for (int i = 0; i < pola.length; i++)
		{
			((CheckBox) ekran.findViewById(pola[i])).performClick();
			// Each click flips its checkbox. Only the icon box starts checked, so it writes "0"
			// and the others write "1".
			assertEquals(pliki[i], i == 2 ? "0" : "1", Pomoc.czytaj(pliki[i]));
		}

		((Spinner) ekran.findViewById(R.id.combo_co_ile_wysylac)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 3 of the interval spinner is saved as "20".
		assertEquals("20", Pomoc.czytaj("nd_c.txt"));

		Spinner od = ekran.findViewById(R.id.combo_time_czas_pracy_od);
		od.setSelection(20);
		shadowOf(Looper.getMainLooper()).idle();
		// Start hour 20 is later than the saved end 18, so it is refused with a toast.
		assertEquals(ekran.getString(R.string.Godzina_rozpoczecia_musi_byc_wczesniejsza_od_zakonczenia), ShadowToast.getTextOfLatestToast());
		// The spinner goes back to the saved start hour, and the file keeps 8.
		assertEquals(8, od.getSelectedItemPosition());
		assertEquals("8", Pomoc.czytaj("nd_s_od.txt"));

		// Evening hours, accepted when set, survive reopening with no refusal.
		((Spinner) ekran.findViewById(R.id.combo_time_czas_pracy_do)).setSelection(23);
		// Moving the end to 23 first makes the later start of 19 valid.
		shadowOf(Looper.getMainLooper()).idle();
		od.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		// Clears earlier toasts so the check below sees only what reopening shows.
		ShadowToast.reset();
		opcje ponownie = Robolectric.buildActivity(opcje.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// Reopening restores every saved choice from the files without triggering a validation
		// toast.
		assertEquals(19, ((Spinner) ponownie.findViewById(R.id.combo_time_czas_pracy_od)).getSelectedItemPosition());
		assertEquals("19", Pomoc.czytaj("nd_s_od.txt"));
		assertEquals("23", Pomoc.czytaj("nd_s_do.txt"));
		assertTrue(((CheckBox) ponownie.findViewById(R.id.checkbox_codziennie_zeruj_dystans)).isChecked());
		assertFalse(((CheckBox) ponownie.findViewById(R.id.checkbox_czy_ikona)).isChecked());
		assertEquals(3, ((Spinner) ponownie.findViewById(R.id.combo_co_ile_wysylac)).getSelectedItemPosition());

		// An end before the saved start of 19 is refused and goes back to 17; the saved hours stay.
		Spinner koniec = ponownie.findViewById(R.id.combo_time_czas_pracy_do);
		koniec.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ekran.getString(R.string.Godzina_zakocznenia_musi_byc_pozniejsza_od_startu), ShadowToast.getTextOfLatestToast());
		assertEquals(17, koniec.getSelectedItemPosition());
		// The file keeps the end hour of 23.
		assertEquals("23", Pomoc.czytaj("nd_s_do.txt"));
	}
}
