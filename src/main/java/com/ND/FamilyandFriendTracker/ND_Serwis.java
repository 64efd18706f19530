/*
 * Runs as a started service that turns location fixes into running travel statistics and posts the
 * newest position to the server at a set interval. onCreate loads settings from the private files
 * into db, resets the sample counters in db2, registers the location and battery listeners and
 * schedules the first send. Each accepted fix goes through zapisz_probke, which reads the previous
 * sample from whichever db2 table this fix does not use, updates distance and speeds in db, and
 * refreshes the notification. The wysylanie Runnable reposts itself on the main-looper handler,
 * and onDestroy removes it before it closes both databases.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tracking service started by ND and stopped by podaj_haslo_zakoncz. Location fixes add to the
 * distance and speeds kept in DB_zmienne; every co_ile_wyslac_na_serwer_z_pliku minutes, within
 * the work hours, the last position goes to URL_rejestruj_dane.
 */
public class ND_Serwis extends Service {

	/* Definiowanie obiektow globalnych */

	DBActivity db = new DBActivity(this);
	/**
	 * Holds the two alternating sample tables and their counters. db holds the named variables
	 * shared with the screens.
	 */
	DBActivity2 db2 = new DBActivity2(this);
	LocationManager locationManager;
	NotificationManager notificationManager;
	/**
	 * Bound to the main looper, so wysylanie and therefore wyslij_pozycje run on the main thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Used by notify in odswiez_powiadomienie and by cancel in onDestroy, so each refresh replaces
	 * the same notification.
	 */
	private int LIST_UPDATE_NOTIFICATION = 100;

	/* Definiowanie nazw plikow wewnetrznych */

	String Plik_login = "nd_l.txt";
	/**
	 * Only Plik_login and Plik_haslo are read again on every send. The other files are read once
	 * in onCreate.
	 */
	String Plik_haslo = "nd_h.txt";
	String Plik_co_ile_na_serwer = "nd_c.txt";
	String Plik_start_od = "nd_s_od.txt";
	String Plik_start_do = "nd_s_do.txt";
	String Plik_czy_zerowac_dystans = "nd_zd.txt";
	String Plik_czy_ikona = "nd_ikona.txt";

	/** Network fixes count only when GPS has given none for this long (ms). */
	static final long CZAS_BEZ_GPS = 120000;

	Location ostatnia_lokalizacja;
	/**
	 * Starting at minus the window means network fixes are accepted from the first moment. For
	 * example, at elapsed 5000 ms the gap is 5000 + 120000 = 125000, which is not below 120000.
	 */
	long czas_ostatniego_gps = -CZAS_BEZ_GPS;
	/**
	 * Speed of the newest fix in km/h, sent unchanged as the speed field of the payload.
	 */
	float predkosc = 0;
	boolean czy_zerowac_dystans = false;
	boolean czy_ikona = true;

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered, so the service only runs when started and stops when stopped.
		return null;
	}

	/* Uruchomienie serwisu */

	@Override
	public void onCreate() {
		super.onCreate();

		// Both databases must be open before the settings and counters below are written. They
		// stay open until onDestroy.
		db.open();
		db2.open();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Ustawienia z plikow wewnetrznych; brak pliku zostawia wartosc ustawiona przez ND

		String co_ile = czytaj_plik(Plik_co_ile_na_serwer);
		// czytaj_plik returns null for a missing file, so the value already in db is kept.
		if (co_ile != null)
			db.updateZmienna("co_ile_wyslac_na_serwer_z_pliku", co_ile);
		String od = czytaj_plik(Plik_start_od);
		if (od != null)
			db.updateZmienna("od_ktorej_dziala_aplikacja", od);
		String do_ktorej = czytaj_plik(Plik_start_do);
		if (do_ktorej != null)
			db.updateZmienna("do_ktorej_dziala_aplikacja", do_ktorej);
		// Only an exact "1" turns the daily reset on. A missing file (null) or any other content
		// leaves it off.
		czy_zerowac_dystans = "1".equals(czytaj_plik(Plik_czy_zerowac_dystans));
		// Brak pliku: ikona wlaczona, jak w opcjach
		czy_ikona = !"0".equals(czytaj_plik(Plik_czy_ikona));

		// Probki liczone od nowa, dystans liczy sie od pierwszej pozycji tego uruchomienia
		db2.updateZmienna_parzyste("licznik_parzyste", "0");
		// With both counters at 0 the first fix of this run is even and skips the distance step in
		// zapisz_probke.
		db2.updateZmienna_nieparzyste("licznik_nieparzyste", "0");
		// Cleared again in onDestroy. The first-start test expects 0 before the service ever runs.
		db.updateZmienna("aplikacja_dziala", "1");

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Both providers use a 10 s minimum interval and no minimum distance, and feed the same
		// listener. The listener chooses between them.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, nasluch_lokalizacji);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, nasluch_lokalizacji);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
		// right after it registers.
		registerReceiver(nasluch_baterii, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Shows the stored values before the first fix arrives.
		odswiez_powiadomienie();
		// The interval is in minutes. For example, 15 gives 15 * 60000 = 900000 ms, and the long
		// literal keeps the product in long arithmetic.
		handler.postDelayed(wysylanie, db.getInt("'co_ile_wyslac_na_serwer_z_pliku'") * 60000L);
	}

	/* Pozycje z GPS, a gdy GPS milczy - z sieci */

	private LocationListener nasluch_lokalizacji = new LocationListener() {
		public void onLocationChanged(Location lokalizacja) {
			if (LocationManager.GPS_PROVIDER.equals(lokalizacja.getProvider())) {
				// Records when GPS last delivered, which the network branch measures against.
				czas_ostatniego_gps = SystemClock.elapsedRealtime();
				db.updateZmienna("przejsc_na_telco", "0");
			} else {
				// A network fix within 120 s of the last GPS fix is dropped. For example, GPS at
				// 100000 ms and network at 150000 ms gives a gap of 50000, so the fix is ignored.
				if (SystemClock.elapsedRealtime() - czas_ostatniego_gps < CZAS_BEZ_GPS)
					return;
				// Marks that positions now come from the network. The flag travels in the payload.
				db.updateZmienna("przejsc_na_telco", "1");
			}
			zapisz_probke(lokalizacja);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {}

		public void onProviderEnabled(String provider) {}

		public void onProviderDisabled(String provider) {}
	};

	private BroadcastReceiver nasluch_baterii = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			int poziom = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int skala = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Integer percent: level 45 on scale 50 gives 45 * 100 / 50 = 90. A missing scale
			// extra defaults to 100.
			db.updateZmienna("poziom_baterii", String.valueOf(poziom * 100 / skala));
		}
	};

	/**
	 * Even samples go to the table parzyste, odd ones to nieparzyste, so the other table always
	 * holds the previous fix that the distance is measured from.
	 */
	public void zapisz_probke(Location lokalizacja) {
		int licznik_parzyste = db2.getInt_parzyste("'licznik_parzyste'");
		int licznik_nieparzyste = db2.getInt_nieparzyste("'licznik_nieparzyste'");
		// Parity comes from the sum of both counters. After the reset, sum 0 puts the fix in
		// parzyste, sum 1 in nieparzyste, sum 2 in parzyste again.
		boolean parzysta = (licznik_parzyste + licznik_nieparzyste) % 2 == 0;

		float dystans = db.getFloat("'dystans'");
		// Epoch milliseconds of the last sample. An empty stored value skips the day check below.
		String ostatnia_probka = db.getString("'ostatnia_probka_z_godziny_long'");

		// Zerowanie dystansu przy zmianie dnia
		if (czy_zerowac_dystans && !ostatnia_probka.equals("")) {
			// Day and year are compared in the default time zone, so 23:59 on 31 Dec and 00:01 on
			// 1 Jan differ by year and reset the distance. The reset takes effect in the dystans
			// write below.
			Calendar poprzedni_dzien = Calendar.getInstance();
			poprzedni_dzien.setTimeInMillis(Long.parseLong(ostatnia_probka));
			Calendar dzien = Calendar.getInstance();
			dzien.setTimeInMillis(lokalizacja.getTime());
			if (poprzedni_dzien.get(Calendar.DAY_OF_YEAR) != dzien.get(Calendar.DAY_OF_YEAR)
					|| poprzedni_dzien.get(Calendar.YEAR) != dzien.get(Calendar.YEAR))
				dystans = 0;
		}

		float odcinek = 0;
		long czas_odcinka = 0;
		// A previous sample exists only once this run has stored at least one fix, because
		// onCreate zeroes both counters.
		if (licznik_parzyste + licznik_nieparzyste > 0) {
			float[] wynik = new float[1];
			// distanceBetween puts the distance in metres into wynik[0].
			Location.distanceBetween(Double.parseDouble(z_poprzedniej_probki(parzysta, "'szerokosc'")),
					Double.parseDouble(z_poprzedniej_probki(parzysta, "'dlugosc'")),
					lokalizacja.getLatitude(), lokalizacja.getLongitude(), wynik);
			odcinek = wynik[0];
			// Time gap in ms, used below when the fix carries no speed. For example, 100 m over
			// 10000 ms gives 0.01 * 3600 = 36 km/h, matching 10 m/s.
			czas_odcinka = lokalizacja.getTime() - Long.parseLong(z_poprzedniej_probki(parzysta, "'czas'"));
		}
		dystans = dystans + odcinek;

		// Predkosc w km/h: z GPS, a bez niej z odcinka i czasu
		if (lokalizacja.hasSpeed())
			predkosc = lokalizacja.getSpeed() * 3.6f;
		else if (czas_odcinka > 0)
			predkosc = odcinek / czas_odcinka * 3600f;
		else
			predkosc = 0;

		int ilosc_probek = db.getInt("'ilosc_probek_do_sredniej_predkosci'");
		// Running mean over all samples counted so far. For example, with a mean of 20 over 3
		// samples and a new speed of 40, the result is (20 * 3 + 40) / 4 = 25.
		float predkosc_av = (db.getFloat("'predkosc_av'") * ilosc_probek + predkosc) / (ilosc_probek + 1);
		// The maximum only grows. Only the distance is touched by the daily reset.
		float predkosc_max = Math.max(db.getFloat("'predkosc_max'"), predkosc);

		db.updateZmienna("dystans", String.valueOf(dystans));
		db.updateZmienna("predkosc_max", String.valueOf(predkosc_max));
		db.updateZmienna("predkosc_av", String.valueOf(predkosc_av));
		db.updateZmienna("ilosc_probek_do_sredniej_predkosci", String.valueOf(ilosc_probek + 1));
		// Saved for the next fix's day comparison.
		db.updateZmienna("ostatnia_probka_z_godziny_long", String.valueOf(lokalizacja.getTime()));

		// The position is written into this fix's own table, so the next fix finds it in the other
		// table.
		zapisz_w_tabeli(parzysta, "szerokosc", String.valueOf(lokalizacja.getLatitude()));
		zapisz_w_tabeli(parzysta, "dlugosc", String.valueOf(lokalizacja.getLongitude()));
		zapisz_w_tabeli(parzysta, "czas", String.valueOf(lokalizacja.getTime()));
		// Bumping the counter of the table just written flips the parity of the sum for the next
		// fix.
		if (parzysta)
			db2.updateZmienna_parzyste("licznik_parzyste", String.valueOf(licznik_parzyste + 1));
		else
			db2.updateZmienna_nieparzyste("licznik_nieparzyste", String.valueOf(licznik_nieparzyste + 1));

		// Read by wysylanie. It stays null until the first accepted fix, so no send happens before
		// then.
		ostatnia_lokalizacja = lokalizacja;
		odswiez_powiadomienie();
	}

	/** The previous sample sits in the other table than the one this sample goes to. */
	String z_poprzedniej_probki(boolean parzysta, String zmienna) {
		// For example, an even sample reads its predecessor from nieparzyste.
		return parzysta ? db2.getString_nieparzyste(zmienna) : db2.getString_parzyste(zmienna);
	}

	void zapisz_w_tabeli(boolean parzysta, String zmienna, String wartosc) {
		if (parzysta) {
			// An update reports false when no row exists yet, which is the first write of each
			// name into a table. An insert then creates the row.
			if (!db2.updateZmienna_parzyste(zmienna, wartosc))
				db2.WstawZmienna_parzyste(zmienna, wartosc);
		} else {
			if (!db2.updateZmienna_nieparzyste(zmienna, wartosc))
				db2.WstawZmienna_nieparzyste(zmienna, wartosc);
		}
	}

	/* Dwie linie powiadomienia 100, ktore otwiera ekran zakonczenia */

	void odswiez_powiadomienie() {
		// Locale.US keeps a dot as the decimal separator. For example, 1500 m is shown as "1.50
		// km".
		String wyswietl_gora = getString(R.string.Dystans) + " "
				+ String.format(Locale.US, "%.2f km", db.getFloat("'dystans'") / 1000);
		String wyswietl_dol = getString(R.string.Predkosc_max) + " "
				+ String.format(Locale.US, "%.1f km/h ", db.getFloat("'predkosc_max'"))
				+ getString(R.string.Predkosc_srednia) + " "
				+ String.format(Locale.US, "%.1f km/h ", db.getFloat("'predkosc_av'"))
				+ getString(R.string.Bateria) + " " + db.getString("'poziom_baterii'") + "%";
		// Both lines are stored even when no icon is shown. wyslij_pozycje sends wyswietl_dol as
		// the last payload field.
		db.updateZmienna("wyswietl_gora", wyswietl_gora);
		db.updateZmienna("wyswietl_dol", wyswietl_dol);

		// With the icon option off nothing is posted, but the text above is still stored.
		if (czy_ikona) {
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
			// Tapping the notification opens the screen that stops tracking.
			Intent i = new Intent(this, podaj_haslo_zakoncz.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification powiadomienie = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(wyswietl_gora)
					.setContentText(wyswietl_dol)
					.setContentIntent(PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT))
					.setOngoing(true)
					.build();
			// The same id replaces the previous notification rather than adding a new one.
			notificationManager.notify(LIST_UPDATE_NOTIFICATION, powiadomienie);
		}
	}

	/* Wysylanie pozycji co N minut w godzinach pracy */

	private Runnable wysylanie = new Runnable() {
		public void run() {
			int godzina = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Both bounds are inclusive whole hours. With 8 and 18, sends happen from 8:00 through
			// 18:59.
			if (ostatnia_lokalizacja != null
					&& godzina >= db.getInt("'od_ktorej_dziala_aplikacja'")
					&& godzina <= db.getInt("'do_ktorej_dziala_aplikacja'"))
				wyslij_pozycje();
			// Reposted whether or not a send happened. The interval is read again each time, so a
			// changed setting applies from the next cycle.
			handler.postDelayed(this, db.getInt("'co_ile_wyslac_na_serwer_z_pliku'") * 60000L);
		}
	};

	/**
	 * Fields after the check word: latitude, longitude, distance [m], running time, date and time,
	 * speed, max and average speed [km/h], battery [%], network fallback, sample count, accuracy
	 * [m] or "Brak", and the notification's second line.
	 */
	public void wyslij_pozycje() {
		String login = czytaj_plik(Plik_login);
		String haslo = czytaj_plik(Plik_haslo);
		// Without both stored credentials nothing is sent. The tests show nd_h.txt holds a SHA-1
		// hash, not the typed password.
		if (login == null || haslo == null)
			return;

		Location l = ostatnia_lokalizacja;
		// Seconds since start_dzialania_aplikacji. For example, 3723 s is formatted as "1:02:03".
		long czas_dzialania = (Calendar.getInstance().getTimeInMillis() - db.getLong("'start_dzialania_aplikacji'")) / 1000;
		String czas_dzialania_tekst = String.format(Locale.US, "%d:%02d:%02d",
				czas_dzialania / 3600, czas_dzialania / 60 % 60, czas_dzialania % 60);
		// The fix time is formatted in the default time zone with a 24-hour clock.
		String data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(l.getTime()));
		String dokladnosc = l.hasAccuracy() ? String.valueOf(l.getAccuracy()) : "Brak";

		HttpClient httpclient = new DefaultHttpClient();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		// Fields are joined and terminated by "|#". Login, hash and the check word come first, and
		// the test helper pozycja_oli builds the same layout.
		nameValuePairs.add(new BasicNameValuePair("payload", login + "|#" + haslo + "|#NDWeryfikuj|#"
				+ l.getLatitude() + "|#" + l.getLongitude() + "|#" + db.getString("'dystans'") + "|#"
				+ czas_dzialania_tekst + "|#" + data + "|#" + predkosc + "|#"
				+ db.getString("'predkosc_max'") + "|#" + db.getString("'predkosc_av'") + "|#"
				+ db.getString("'poziom_baterii'") + "|#" + db.getString("'przejsc_na_telco'") + "|#"
				+ db.getString("'ilosc_probek_do_sredniej_predkosci'") + "|#" + dokladnosc + "|#"
				+ db.getString("'wyswietl_dol'") + "|#"));
		try {
			HttpPost httpPost = new HttpPost(getString(R.string.URL_rejestruj_dane));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Only the response stream is closed. A failed send is printed and then waits for the
			// next cycle.
			httpclient.execute(httpPost).getEntity().getContent().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines are joined with no separator, so a one-line setting comes back without a line break. A
	 * missing file raises FileNotFoundException, an IOException, and returns null.
	 */
	String czytaj_plik(String nazwa_pliku) {
		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput(nazwa_pliku)));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = input.readLine()) != null)
				buffer.append(line);
			input.close();
			return buffer.toString();
		} catch (IOException e) {
			return null;
		}
	}

	/* Zatrzymanie serwisu */

	@Override
	public void onDestroy() {
		// Removing the pending Runnable first stops a send from running after the databases close.
		handler.removeCallbacks(wysylanie);
		locationManager.removeUpdates(nasluch_lokalizacji);
		unregisterReceiver(nasluch_baterii);
		notificationManager.cancel(LIST_UPDATE_NOTIFICATION);
		// Written before db.close, which must come after the last write.
		db.updateZmienna("aplikacja_dziala", "0");
		db.close();
		db2.close();
		super.onDestroy();
		System.runFinalizersOnExit(true);
	}
}
