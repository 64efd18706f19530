package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part only: starts the app as a phone's launcher does, under Robolectric, and prints
 * what its first screen shows. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void uruchom()
	{
		Intent launcher = Pomoc.app().getPackageManager().getLaunchIntentForPackage(Pomoc.app().getPackageName());
		Activity ekran = Pomoc.otworz(launcher);
		java.lang.System.out.println("== " + ekran.getTitle() + " (" + ekran.getClass().getSimpleName() + ")");
		pokaz(ekran.getWindow().getDecorView(), ekran);
	}

	static void pokaz(View widok, Activity ekran)
	{
		if (!widok.isShown())
			return;
		if (widok instanceof TextView && ((TextView) widok).getText().length() > 0)
			java.lang.System.out.println("  " + ((TextView) widok).getText());
		else if (widok instanceof ImageButton)
			java.lang.System.out.println("  [button " + ekran.getResources().getResourceEntryName(widok.getId()) + "]");
		if (widok instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) widok).getChildCount(); i++)
				pokaz(((ViewGroup) widok).getChildAt(i), ekran);
	}
}
