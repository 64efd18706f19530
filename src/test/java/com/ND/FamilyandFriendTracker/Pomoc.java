package com.ND.FamilyandFriendTracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no screen was started");
		return (T) otworz(intent);
	}

	static Activity otworz(Intent intent)
	{
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		if (info == null)
			throw new AssertionError("nothing handles " + intent);
		try
		{
			Class<? extends Activity> klasa = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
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
		return intent == null ? null : intent.getAction();
	}

	static void zapisz(String plik, String tresc) throws IOException
	{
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
		Serwer serwer = new Serwer(8765, dni_waznosci);
		serwer.start();
		return serwer;
	}
}
