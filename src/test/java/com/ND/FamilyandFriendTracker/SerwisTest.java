/*
 * Tests for the tracking service ND_Serwis, driven under Robolectric against the local HTTP
 * server. Each test writes setting files, builds the service or a screen, feeds GPS or network
 * fixes through the shadow LocationManager while moving the main looper's clock, then checks
 * values in the service's db, the notification with id 100 and the last position the server
 * returns for the account. przygotuj registers the account ola with password tajne before every
 * test, and zatrzymaj_serwer stops the server after each, since every test binds the same port.
 */
package com.ND.FamilyandFriendTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import serwer.Serwer;

/** Starting, running, stopping and autostarting the tracking service. */
@RunWith(RobolectricTestRunner.class)
public class SerwisTest
{
	/**
	 * One day in milliseconds (24 · 60 · 60 · 1000); added to a fix's time it moves the fix into
	 * another day while the looper clock moves only seconds.
	 */
	static final long DZIEN = 86400000L;
	/**
	 * A fixed epoch-millisecond time for the fixes' timestamps, so distance and speed results do
	 * not depend on the wall clock.
	 */
	static final long T0 = 1765000000000L;

	Serwer serwer;
	LocationManager lokalizacja;
	NotificationManager powiadomienia;

	@Before
	public void przygotuj() throws Exception
	{
		serwer = Pomoc.serwer(365);
		lokalizacja = (LocationManager) Pomoc.app().getSystemService(Context.LOCATION_SERVICE);
		powiadomienia = (NotificationManager) Pomoc.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// As a user: the app opened once, then an account registered.
		Robolectric.buildActivity(ND.class).setup();
		Pomoc.zarejestruj("ola", "tajne", "tajne", "o@x", true);
		// Registration and ND queue started activities; clearing them keeps the tests'
		// otworz_nastepny and akcja_nastepnego from seeing those.
		shadowOf(Pomoc.app()).clearNextStartedActivities();
	}

	@After
	public void zatrzymaj_serwer()
	{
		serwer.stop();
	}

	/** A fix 'metry_na_polnoc' north of 52N 21E. */
	Location fix(String dostawca, double metry_na_polnoc, long czas, Float predkosc)
	{
		Location l = new Location(dostawca);
		// 111194.9 metres per degree of latitude turns metres into degrees: 1000 m gives 52.0 +
		// 0.0089932 = 52.0089932.
		l.setLatitude(52.0 + metry_na_polnoc / 111194.9);
		l.setLongitude(21.0);
		l.setTime(czas);
		l.setAccuracy(5);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		if (predkosc != null)
			l.setSpeed(predkosc);
		return l;
	}

	void podaj(Location l, int sekund_pozniej)
	{
		// Moving the clock first runs any service timers that fall due in the gap; the elapsed
		// time is then refreshed so the fix is current when delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sekund_pozniej));
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lokalizacja).simulateLocation(l);
		// Runs the listener callbacks that the simulated fix posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String ostatnia_pozycja_oli() throws Exception
	{
		// The payload's fields are joined by "|#": the login, the sha1 of the password and a fixed
		// word; the server's reply text is returned as is.
		return Pomoc.zapytaj("pobierz_ostatnia_pozycje", "ola|#" + Szyfrowanie.sha1("tajne") + "|#NDWeryfikuj|#");
	}

	@Test
	public void start_uruchamia_serwis_i_ekran_zakonczenia()
	{
		ND nd = Robolectric.buildActivity(ND.class).setup().get();
		((ImageButton) nd.findViewById(R.id.button_start)).performClick();

		Intent serwis = shadowOf(Pomoc.app()).getNextStartedService();
		assertEquals(ND_Serwis.class.getName(), serwis.getComponent().getClassName());
		assertTrue(Pomoc.otworz_nastepny() instanceof podaj_haslo_zakoncz);
		assertTrue(nd.isFinishing());
	}

	@Test
	public void nd_przy_dzialajacym_sledzeniu_otwiera_ekran_zakonczenia()
	{
		// Only create() runs; the ActivityManager is then made to list the service as running, so
		// ND, opened next, is expected to start the zakoncz action and finish.
		ServiceController<ND_Serwis> serwis = Robolectric.buildService(ND_Serwis.class).create();
		ActivityManager.RunningServiceInfo dziala = new ActivityManager.RunningServiceInfo();
		dziala.service = new ComponentName(Pomoc.app(), ND_Serwis.class);
		shadowOf((ActivityManager) Pomoc.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(dziala));

		ND nd = Robolectric.buildActivity(ND.class).setup().get();
		assertEquals("com.ND.FamilyandFriendTracker.zakoncz", Pomoc.akcja_nastepnego());
		assertTrue(nd.isFinishing());
		// The flag that service creation set to 1 is still 1 after ND has run.
		assertEquals(1, serwis.get().db.getInt("'aplikacja_dziala'"));
	}

	@Test
	public void serwis_liczy_dystans_i_predkosci_i_wysyla_pozycje_co_n_minut() throws Exception
	{
		// Hours 0 to 23 in nd_s_od and nd_s_do, for which the test expects a report whatever the
		// current hour.
		Pomoc.zapisz("nd_s_od.txt", "0");
		Pomoc.zapisz("nd_s_do.txt", "23");
		Pomoc.zapisz("nd_c.txt", "5");
		ND_Serwis serwis = Robolectric.buildService(ND_Serwis.class).create().get();
		assertEquals(1, serwis.db.getInt("'aplikacja_dziala'"));
		// Level 40 of scale 50 is 40 / 50 = 80 %, expected stored as the text "80".
		Pomoc.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
		// Delivers the broadcast to the service's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("80", serwis.db.getString("'poziom_baterii'"));

		// Two GPS fixes 1000 m and 100 s apart, each reporting 10 m/s; 10 · 3.6 = 36 km/h is both
		// the maximum and the average.
		podaj(fix(LocationManager.GPS_PROVIDER, 0, T0, 10f), 0);
		podaj(fix(LocationManager.GPS_PROVIDER, 1000, T0 + 100000, 10f), 100);

		assertEquals(1000, serwis.db.getFloat("'dystans'"), 2);
		assertEquals(36, serwis.db.getFloat("'predkosc_max'"), 0.01);
		assertEquals(36, serwis.db.getFloat("'predkosc_av'"), 0.01);
		Notification n = shadowOf(powiadomienia).getNotification(100);
		assertNotNull(n);
		// 1000 m shows as 1.00 km in the notification title.
		assertEquals("Distance: 1.00 km", n.extras.getString(Notification.EXTRA_TITLE));
		// Only 100 s have passed, so the server still has no position for ola.
		assertEquals("##False_brak_dnych##", ostatnia_pozycja_oli());

		// Four more minutes put the clock 5 min 40 s past the first fix; the test expects a report
		// by then, and field 13 echoes the 5 of nd_c.txt as 5.0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		// The reply's fields are joined by "&": 0 a status, 1 the login, 2 and 3 the newest fix
		// (52.0089932, 21.0), 5 a duration, 6 a timestamp, 10 the battery percentage and 14 the
		// summary text.
		String[] pola = ostatnia_pozycja_oli().split("&");
		assertEquals("##True_login##", pola[0]);
		assertEquals("ola", pola[1]);
		assertEquals(52.0 + 1000 / 111194.9, Double.parseDouble(pola[2]), 1e-9);
		assertEquals("21.0", pola[3]);
		assertTrue(pola[5], pola[5].matches("\\d+:\\d\\d:\\d\\d"));
		assertTrue(pola[6], pola[6].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("5.0", pola[13]);
		assertEquals("80", pola[10]);
		assertEquals("V max: 36.0 km/h V avg: 36.0 km/h Battery: 80%", pola[14]);
	}

	@Test
	public void poza_godzinami_pracy_nic_nie_wysyla() throws Exception
	{
		// Two hours ahead, wrapped by % 24 (at 23 h it gives 1), so the current hour equals
		// neither bound.
		int za_dwie_godziny = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
		Pomoc.zapisz("nd_s_od.txt", String.valueOf(za_dwie_godziny));
		Pomoc.zapisz("nd_s_do.txt", String.valueOf(za_dwie_godziny));
		Robolectric.buildService(ND_Serwis.class).create();
		podaj(fix(LocationManager.GPS_PROVIDER, 0, T0, 10f), 0);

		// Sixteen minutes pass, well past the 5 min 40 s by which the other test expects a report,
		// yet nothing may reach the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
		assertEquals("##False_brak_dnych##", ostatnia_pozycja_oli());
	}

	@Test
	public void siec_tylko_gdy_gps_milczy_a_predkosc_z_odcinka() throws Exception
	{
		ND_Serwis serwis = Robolectric.buildService(ND_Serwis.class).create().get();
		// A GPS fix at rest, speed 0.
		podaj(fix(LocationManager.GPS_PROVIDER, 0, T0, 0f), 0);
		// A network fix 30 s later and 5000 m north must be ignored: distance stays 0 and
		// przejsc_na_telco stays "0", since GPS gave a fix only 30 s before.
		podaj(fix(LocationManager.NETWORK_PROVIDER, 5000, T0 + 30000, null), 30);
		assertEquals(0, serwis.db.getFloat("'dystans'"), 0.01);
		assertEquals("0", serwis.db.getString("'przejsc_na_telco'"));

		// After 130 s without GPS the network fix counts: przejsc_na_telco becomes "1" and the
		// distance is 1000 m from the GPS fix, the 5000 m fix never counted. With no reported
		// speed it comes from the segment: 1000 m / 130 s = 7.69 m/s = 27.7 km/h as maximum, and
		// the expected average is half that, 13.8 km/h.
		podaj(fix(LocationManager.NETWORK_PROVIDER, 1000, T0 + 130000, null), 100);
		assertEquals("1", serwis.db.getString("'przejsc_na_telco'"));
		assertEquals(1000, serwis.db.getFloat("'dystans'"), 2);
		assertEquals(1000 / 130.0 * 3.6, serwis.db.getFloat("'predkosc_max'"), 0.1);
		assertEquals(1000 / 130.0 * 3.6 / 2, serwis.db.getFloat("'predkosc_av'"), 0.1);
	}

	@Test
	public void dystans_zerowany_przy_zmianie_dnia_tylko_z_ustawieniem() throws Exception
	{
		// Pass "0" expects distance to keep growing across the day change; pass "1" expects it
		// zeroed there.
		for (String zeruj : new String[] {"0", "1"})
		{
			Pomoc.zapisz("nd_zd.txt", zeruj);
			ND_Serwis serwis = Robolectric.buildService(ND_Serwis.class).create().get();
			// Starts each pass from 0 m, whatever an earlier pass left in db.
			serwis.db.updateZmienna("dystans", "0");
			podaj(fix(LocationManager.GPS_PROVIDER, 0, T0, 5f), 0);
			podaj(fix(LocationManager.GPS_PROVIDER, 1000, T0 + 200000, 5f), 200);
			// This fix is timed a full day after the first while the clock moves only 200 s; with
			// "1" only its last 1000 m count, with "0" all 2000 m do.
			podaj(fix(LocationManager.GPS_PROVIDER, 2000, T0 + DZIEN, 5f), 200);
			// The message is the setting, so a failure names its pass.
			assertEquals(zeruj, zeruj.equals("1") ? 1000 : 2000, serwis.db.getFloat("'dystans'"), 3);
			// Ends this pass's service before the next pass builds another.
			serwis.onDestroy();
		}
	}

	@Test
	public void bez_ikony_nie_ma_powiadomienia() throws Exception
	{
		// With "0" in nd_ikona.txt no notification 100 may appear, even after a fix.
		Pomoc.zapisz("nd_ikona.txt", "0");
		Robolectric.buildService(ND_Serwis.class).create();
		podaj(fix(LocationManager.GPS_PROVIDER, 0, T0, 5f), 0);
		assertNull(shadowOf(powiadomienia).getNotification(100));
	}

	@Test
	public void ekran_zakonczenia_zatrzymuje_serwis_tylko_po_hasle()
	{
		ServiceController<ND_Serwis> serwis = Robolectric.buildService(ND_Serwis.class).create();
		// Service creation alone is expected to show notification 100.
		assertNotNull(shadowOf(powiadomienia).getNotification(100));
		podaj_haslo_zakoncz stop = Robolectric.buildActivity(podaj_haslo_zakoncz.class).setup().get();
		EditText haslo = stop.findViewById(R.id.wprowadz_haslo_przy_wejsciu_do_opcji);
		((EditText) stop.findViewById(R.id.wprowadz_login_przy_wejsciu_do_opcji)).setText("ola");
		// A wrong password must give the error toast and leave the service and notification in
		// place.
		haslo.setText("zle");
		((Button) stop.findViewById(R.id.button_sprawdz_login_przy_wejsciu_do_opcji)).performClick();
		assertEquals(stop.getString(R.string.Niepoprawny_login_haslo_lub_konto_nieaktywne), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(Pomoc.app()).getNextStoppedService());
		assertNotNull(shadowOf(powiadomienia).getNotification(100));

		// Turning the phone (the screen is destroyed and made again) leaves tracking and the app running.
		Robolectric.buildActivity(podaj_haslo_zakoncz.class).setup().recreate();
		assertNull(shadowOf(Pomoc.app()).getNextStoppedService());
		assertNotNull(shadowOf(powiadomienia).getNotification(100));

		// The first screen, now with the right password: the service is stopped, its notification
		// removed and the screen finishes.
		haslo.setText("tajne");
		((Button) stop.findViewById(R.id.button_sprawdz_login_przy_wejsciu_do_opcji)).performClick();
		assertEquals(ND_Serwis.class.getName(), shadowOf(Pomoc.app()).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(powiadomienia).getNotification(100));
		assertTrue(stop.isFinishing());

		// Robolectric only records the stop request, so onDestroy is run here; it must clear the
		// flag and remove the GPS updates.
		serwis.destroy();
		// A new DBActivity reads the flag from the stored database, not through the service's own
		// db object.
		assertEquals(0, new DBActivity(Pomoc.app()).open().getInt("'aplikacja_dziala'"));
		assertTrue(shadowOf(lokalizacja).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void autostart_przy_wlaczeniu_telefonu_wedlug_ustawienia() throws Exception
	{
		// With "1" in nd_au.txt, booting opens ND, which must start the service and the zakoncz
		// screen, then finish.
		Pomoc.zapisz("nd_au.txt", "1");
		Pomoc.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivers the boot broadcast to the receiver the manifest registers, which opens ND.
		shadowOf(Looper.getMainLooper()).idle();
		ND nd = Pomoc.otworz_nastepny();
		assertEquals(ND_Serwis.class.getName(), shadowOf(Pomoc.app()).getNextStartedService().getComponent().getClassName());
		assertEquals("com.ND.FamilyandFriendTracker.zakoncz", Pomoc.akcja_nastepnego());
		assertTrue(nd.isFinishing());

		// With "0", ND still opens but must start neither the service nor another screen, and must
		// finish.
		Pomoc.zapisz("nd_au.txt", "0");
		Pomoc.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		nd = Pomoc.otworz_nastepny();
		assertNull(shadowOf(Pomoc.app()).getNextStartedService());
		assertNull(Pomoc.akcja_nastepnego());
		assertTrue(nd.isFinishing());
	}
}
