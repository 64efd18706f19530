/*
 * Helpers shared by the Robolectric tests: they reach the test Application, open whatever activity
 * the code under test last asked the system to start, read and write the app's private files as
 * UTF-8, start the local HTTP server and post to it. A test usually writes setting files or
 * registers an account, builds a screen or service, then calls otworz_nastepny or akcja_nastepnego
 * to see what it started. Both take the intent off Robolectric's queue of started activities, so
 * each intent can be checked only once.
 */
package com.ND.FamilyandFriendTracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import serwer.Serwer;

/** Test helpers: the host's part of opening screens, and the app's private files. */
final class Pomoc
{
	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the screen that the app's last startActivity asked for, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T otworz_nastepny()
	{
		// getNextStartedActivity removes the intent from the queue, so a second call returns the
		// one started after it, or null.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no screen was started");
		return (T) otworz(intent);
	}

	static Activity otworz(Intent intent)
	{
		// Resolving through the package manager lets the manifest choose the class, which also
		// works for intents that name only an action, such as the zakoncz one the tests expect.
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		if (info == null)
			throw new AssertionError("nothing handles " + intent);
		try
		{
			Class<? extends Activity> klasa = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			// setup() runs create, start and resume with this intent as getIntent(), so the screen
			// is as a real launch leaves it.
			return Robolectric.buildActivity(klasa, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	static String akcja_nastepnego()
	{
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// Null means nothing was started since the last check; like otworz_nastepny, this consumes
		// the intent.
		return intent == null ? null : intent.getAction();
	}

	static void zapisz(String plik, String tresc) throws IOException
	{
		// MODE_PRIVATE replaces any earlier content of the file rather than appending to it.
		try (FileOutputStream fos = app().openFileOutput(plik, Context.MODE_PRIVATE))
		{
			fos.write(tresc.getBytes(StandardCharsets.UTF_8));
		}
	}

	static String czytaj(String plik) throws IOException
	{
		try (FileInputStream fis = app().openFileInput(plik))
		{
			return new String(fis.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static Serwer serwer(int dni_waznosci) throws IOException
	{
		// Port 8765 must match the address zapytaj connects to; dni_waznosci is passed as given.
		Serwer serwer = new Serwer(8765, dni_waznosci);
		serwer.start();
		return serwer;
	}

	/** The app's own log-in result: the login and the sha1 of the password in their files. */
	static void zaloguj_jako(String login, String haslo) throws IOException
	{
		zapisz("nd_l.txt", login);
		zapisz("nd_h.txt", Szyfrowanie.sha1(haslo));
	}

	/** Registers an account through the app's registration screen. */
	static rejestracja zarejestruj(String login, String haslo, String haslo2, String email, boolean regulamin)
	{
		// setup() makes the views exist before they are filled; the screen is returned after the
		// click so a test can check its toast or whether it finished.
		rejestracja ekran = Robolectric.buildActivity(rejestracja.class).setup().get();
		((EditText) ekran.findViewById(R.id.wprowadz_nowy_login)).setText(login);
		((EditText) ekran.findViewById(R.id.wprowadz_nowe_haslo)).setText(haslo);
		((EditText) ekran.findViewById(R.id.wprowadz_powtorz_nowe_haslo)).setText(haslo2);
		((EditText) ekran.findViewById(R.id.wprowadz_podaj_email)).setText(email);
		((CheckBox) ekran.findViewById(R.id.checkbox_akceptacja_regulaminu)).setChecked(regulamin);
		((Button) ekran.findViewById(R.id.button_rejestruj2)).performClick();
		return ekran;
	}

	/** One POST to the server replacement, as the client sends it. */
	static String zapytaj(String sciezka, String payload) throws IOException
	{
		HttpURLConnection polaczenie = (HttpURLConnection) new URL("http://localhost:8765/" + sciezka).openConnection();
		// Asking for output makes the connection send a POST once the body below is written.
		polaczenie.setDoOutput(true);
		try (OutputStream wyjscie = polaczenie.getOutputStream())
		{
			// The body is a single form field, URL-encoded as ISO-8859-1 and sent in the same
			// charset.
			wyjscie.write(("payload=" + URLEncoder.encode(payload, "ISO-8859-1")).getBytes(StandardCharsets.ISO_8859_1));
		}
		// On an HTTP error status getInputStream throws IOException, so a failed request fails the
		// calling test.
		return new String(polaczenie.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
