package com.ND.FamilyandFriendTracker;

import static org.junit.Assert.assertEquals;

import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EkranyTest
{
	@Test
	public void pierwsze_uruchomienie_zapisuje_ustawienia_i_pokazuje_przyciski() throws Exception
	{
		ND nd = Robolectric.buildActivity(ND.class).setup().get();

		assertEquals("15", Pomoc.czytaj("nd_c.txt"));
		assertEquals("8", Pomoc.czytaj("nd_s_od.txt"));
		assertEquals("18", Pomoc.czytaj("nd_s_do.txt"));
		assertEquals("0", Pomoc.czytaj("nd_ho.txt"));
		assertEquals(0, nd.db.getInt("'aplikacja_dziala'"));
		((ImageButton) nd.findViewById(R.id.button_menu)).performClick();
		assertEquals("com.ND.FamilyandFriendTracker.menu", Pomoc.akcja_nastepnego());
	}
}
