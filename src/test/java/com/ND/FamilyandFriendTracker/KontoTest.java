/*
 * Runs the registration and login screens against the serwer.Serwer replacement, started fresh
 * before each test and stopped after it. Each test checks the toast or response text and whether
 * login and hash land in nd_l.txt and nd_h.txt. Stopping the server mid-test exercises the I/O
 * error paths.
 */
package com.ND.FamilyandFriendTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import serwer.Serwer;

/** Registration and log-in against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class KontoTest
{
	/**
	 * Kept in a field so zatrzymaj_serwer can stop it. A test that stops it itself sets it to
	 * null.
	 */
	Serwer serwer;

	@Before
	public void uruchom_serwer() throws Exception
	{
		// With 365 new accounts log in normally. The last test restarts with 0, and accounts made
		// then report expiry.
		serwer = Pomoc.serwer(365);
	}

	@After
	public void zatrzymaj_serwer()
	{
		// Skips the stop when a test has already stopped the server.
		if (serwer != null)
			serwer.stop();
	}

	String toast(int napis)
	{
		// Resolves a string id so assertions compare against the shown text.
		return Pomoc.app().getString(napis);
	}

	@Test
	public void rejestracja_z_menu_zapisuje_login_i_hash_i_otwiera_menu() throws Exception
	{
		// Follows the user's path: start screen, menu button, then the register button.
		ND nd = Robolectric.buildActivity(ND.class).setup().get();
		((ImageButton) nd.findViewById(R.id.button_menu)).performClick();
		menu ekran_menu = Pomoc.otworz_nastepny();
		((Button) ekran_menu.findViewById(R.id.button_rejestruj)).performClick();
		rejestracja ekran = Pomoc.otworz_nastepny();

		((EditText) ekran.findViewById(R.id.wprowadz_nowy_login)).setText("ola");
		((EditText) ekran.findViewById(R.id.wprowadz_nowe_haslo)).setText("tajne");
		((EditText) ekran.findViewById(R.id.wprowadz_powtorz_nowe_haslo)).setText("tajne");
		((EditText) ekran.findViewById(R.id.wprowadz_podaj_email)).setText("ola@example.org");
		// Ticks the terms checkbox, without which nothing is sent.
		ekran.findViewById(R.id.checkbox_akceptacja_regulaminu).performClick();
		((Button) ekran.findViewById(R.id.button_rejestruj2)).performClick();

		assertEquals(toast(R.string.rejestracja_poprawna), ShadowToast.getTextOfLatestToast());
		assertEquals("ola", Pomoc.czytaj("nd_l.txt"));
		// The file holds the SHA-1 hash of the password, not the password itself.
		assertEquals(Szyfrowanie.sha1("tajne"), Pomoc.czytaj("nd_h.txt"));
		assertEquals("com.ND.FamilyandFriendTracker.menu", Pomoc.akcja_nastepnego());
		// Success opens the menu and closes the registration screen.
		assertTrue(ekran.isFinishing());
	}

	@Test
	public void rejestracja_pokazuje_bledy_serwera_i_regulaminu() throws Exception
	{
		Pomoc.zarejestruj("ola", "tajne", "tajne", "o@x", true);
		// Registering the same login again is refused by the server.
		Pomoc.zarejestruj("ola", "inne", "inne", "o@x", true);
		assertEquals(toast(R.string.login_istnieje), ShadowToast.getTextOfLatestToast());
		// Mismatched password fields, an empty login and an empty e-mail are each refused with
		// their own message.
		Pomoc.zarejestruj("ala", "a1", "a2", "a@x", true);
		assertEquals(toast(R.string.zle_powtorzenie_hasla), ShadowToast.getTextOfLatestToast());
		Pomoc.zarejestruj("", "a1", "a1", "a@x", true);
		assertEquals(toast(R.string.nie_podano_uzytkownika_lub_hasla), ShadowToast.getTextOfLatestToast());
		Pomoc.zarejestruj("ala", "a1", "a1", "", true);
		assertEquals(toast(R.string.nie_podano_imienia_nazwiska_email_miasta), ShadowToast.getTextOfLatestToast());

		// Terms not ticked: nothing is sent, so the login stays free.
		Pomoc.zarejestruj("ala", "a1", "a1", "a@x", false);
		// The same data without the tick fails, then succeeds with it. That success proves the
		// first attempt sent nothing.
		assertEquals(toast(R.string.nie_zaznaczono_zakceptacji_regulaminu), ShadowToast.getTextOfLatestToast());
		Pomoc.zarejestruj("ala", "a1", "a1", "a@x", true);
		assertEquals(toast(R.string.rejestracja_poprawna), ShadowToast.getTextOfLatestToast());
		// A successful registration replaces the stored login.
		assertEquals("ala", Pomoc.czytaj("nd_l.txt"));

		serwer.stop();
		serwer = null;
		// With no server, the I/O error toast is shown.
		Pomoc.zarejestruj("ela", "e1", "e1", "e@x", true);
		assertEquals(toast(R.string.nie_udalo_sie_wyslac_danych_na_serwer_przy_rejestracji_blad_io), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Fills a fresh login screen, clicks and returns the response field. Its text is checked right
	 * after the click.
	 */
	TextView zaloguj(String login, String haslo)
	{
		logowanie ekran = Robolectric.buildActivity(logowanie.class).setup().get();
		((EditText) ekran.findViewById(R.id.wprowadz_login)).setText(login);
		((EditText) ekran.findViewById(R.id.wprowadz_haslo)).setText(haslo);
		((Button) ekran.findViewById(R.id.button_sprawdz_login)).performClick();
		return ekran.findViewById(R.id.text_sprawdzanie_loginu_odpowiedz_serwera_zmienne);
	}

	@Test
	public void logowanie_z_menu_zapisuje_login_i_hash() throws Exception
	{
		Pomoc.zarejestruj("ola", "tajne", "tajne", "o@x", true);
		// Deleting the files registration wrote lets the test prove that logging in writes them.
		Pomoc.app().deleteFile("nd_l.txt");
		Pomoc.app().deleteFile("nd_h.txt");
		menu ekran_menu = Robolectric.buildActivity(menu.class).setup().get();
		((Button) ekran_menu.findViewById(R.id.button_loguj)).performClick();
		logowanie ekran = Pomoc.otworz_nastepny();

		((EditText) ekran.findViewById(R.id.wprowadz_login)).setText("ola");
		((EditText) ekran.findViewById(R.id.wprowadz_haslo)).setText("tajne");
		((Button) ekran.findViewById(R.id.button_sprawdz_login)).performClick();

		TextView odpowiedz = ekran.findViewById(R.id.text_sprawdzanie_loginu_odpowiedz_serwera_zmienne);
		assertEquals(toast(R.string.Login_i_haslo_poprawne), odpowiedz.getText().toString());
		assertEquals("ola", Pomoc.czytaj("nd_l.txt"));
		// Login stores the same hash that registration stores.
		assertEquals(Szyfrowanie.sha1("tajne"), Pomoc.czytaj("nd_h.txt"));

		// Opened again, the screen holds the stored hash and sends it unchanged.
		logowanie znowu = Robolectric.buildActivity(logowanie.class).setup().get();
		((Button) znowu.findViewById(R.id.button_sprawdz_login)).performClick();
		assertEquals(toast(R.string.Login_i_haslo_poprawne),
				((TextView) znowu.findViewById(R.id.text_sprawdzanie_loginu_odpowiedz_serwera_zmienne)).getText().toString());
	}

	@Test
	public void logowanie_zle_haslo_wygasle_konto_i_brak_serwera() throws Exception
	{
		Pomoc.zarejestruj("ola", "tajne", "tajne", "o@x", true);
		Pomoc.app().deleteFile("nd_l.txt");
		Pomoc.app().deleteFile("nd_h.txt");
		// A wrong password and an unknown login give the same message.
		assertEquals(toast(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www),
				zaloguj("ola", "zle").getText().toString());
		assertEquals(toast(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne_Sprawdz_konto_na_stronie_www),
				zaloguj("nikt", "tajne").getText().toString());
		// A failed login writes no login file.
		assertFalse(Pomoc.app().getFileStreamPath("nd_l.txt").exists());

		serwer.stop();
		// A server started with 0 makes the new account ala report expiry at login.
		serwer = Pomoc.serwer(0);
		Pomoc.zarejestruj("ala", "a1", "a1", "a@x", true);
		assertEquals(toast(R.string.Waznosc_konta_wygasla_Przedluz_waznosc_konta_zgodnie_z_regulaminem_na_stronie_www),
				zaloguj("ala", "a1").getText().toString());

		serwer.stop();
		serwer = null;
		// With no server the response field shows the I/O error text.
		assertEquals(toast(R.string.Blad_wysylania_na_serwer_IO), zaloguj("ala", "a1").getText().toString());
	}
}
