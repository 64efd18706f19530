/*
 * Working replacement for the app's web server, which can't be had. It keeps its data in memory
 * and answers the client's POSTs (one form field, payload, with fields separated by "|#") with the
 * markers the client looks for: accounts with the sha1 of their password and a validity date,
 * the last position each account sent, and who may see whose positions.
 *
 *   java stubs/serwer/Serwer.java [port, default 8765] [days an account stays valid, default 365]
 */
package serwer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Serwer
{
	static final String KOD = "NDWeryfikuj";

	static class Konto
	{
		String hash;
		long wazne_do;
	}

	private final Map<String, Konto> konta = new LinkedHashMap<String, Konto>();
	/** login -> the fields f1..f14 of its last position */
	private final Map<String, String[]> pozycje = new LinkedHashMap<String, String[]>();
	/** login -> the logins that may see its positions */
	private final Map<String, Set<String>> ogladajacy = new LinkedHashMap<String, Set<String>>();
	private final long dni_waznosci;
	private final HttpServer http;

	public Serwer(int port, int dni_waznosci) throws IOException
	{
		this.dni_waznosci = dni_waznosci;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::obsluz);
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		int dni = args.length > 1 ? Integer.parseInt(args[1]) : 365;
		new Serwer(port, dni).start();
		System.out.println("Server replacement on http://localhost:" + port + "/, accounts valid " + dni + " days");
	}

	public void start()
	{
		http.start();
	}

	public void stop()
	{
		http.stop(0);
	}

	private void obsluz(HttpExchange wymiana) throws IOException
	{
		String sciezka = wymiana.getRequestURI().getPath().substring(1);
		String tresc = new String(wymiana.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String payload = "";
		for (String para : tresc.split("&"))
			if (para.startsWith("payload="))
				payload = URLDecoder.decode(para.substring(8), StandardCharsets.ISO_8859_1);
		String odpowiedz;
		synchronized (this)
		{
			odpowiedz = odpowiedz(sciezka, payload);
		}
		byte[] bajty = (odpowiedz == null ? "" : odpowiedz).getBytes(StandardCharsets.UTF_8);
		wymiana.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		wymiana.sendResponseHeaders(odpowiedz == null ? 404 : 200, bajty.length);
		try (OutputStream wyjscie = wymiana.getResponseBody())
		{
			wyjscie.write(bajty);
		}
	}

	/** The reply to one request, or null for a path this server does not have. */
	String odpowiedz(String sciezka, String payload)
	{
		if (sciezka.startsWith("instrukcja"))
			return "Family and Friend Tracker: register, log in, press Start; open the map to see the people who let you.";
		if (payload.isEmpty())
			return "##False_pusty##";
		String[] p = payload.split("\\|#", -1);
		String login = pole(p, 0);
		String blad;
		switch (sciezka)
		{
		case "rejestracja":
			return rejestracja(login, pole(p, 1), pole(p, 2), pole(p, 5));
		case "rejestruj_dane":
			blad = sprawdz(p, true);
			if (blad != null)
				return blad;
			// A position follows the check word: f2..f14, with the login as f1.
			if (p.length >= 16)
			{
				String[] f = new String[14];
				f[0] = login;
				System.arraycopy(p, 3, f, 1, 13);
				pozycje.put(login, f);
			}
			return "##True_login##";
		case "pobierz_ostatnia_pozycje":
			blad = sprawdz(p, false);
			if (blad != null)
				return blad;
			if (!pozycje.containsKey(login))
				return "##False_brak_dnych##";
			return "##True_login##&" + String.join("&", pozycje.get(login));
		case "podaj_uzytkownikow":
			blad = sprawdz(p, true);
			if (blad != null)
				return blad;
			StringBuilder widoczni = new StringBuilder();
			for (Map.Entry<String, Set<String>> e : ogladajacy.entrySet())
				if (e.getValue().contains(login))
					widoczni.append(e.getKey()).append('&').append(konta.get(e.getKey()).hash).append('&');
			return widoczni + "##True_login##";
		case "podaj_uzytkownikow_kontrolowanych":
			blad = sprawdz(p, true);
			if (blad != null)
				return blad;
			StringBuilder moga_widziec = new StringBuilder();
			for (String inny : ogladajacy.getOrDefault(login, new LinkedHashSet<String>()))
				moga_widziec.append(inny).append('&');
			return moga_widziec + "##True_login##";
		case "mapa_dodaj_admina":
			return dodaj_ogladajacego(login, pole(p, 1), pole(p, 2));
		case "mapa_usun_admina":
			return usun_ogladajacego(login, pole(p, 1), pole(p, 2));
		default:
			return null;
		}
	}

	private String rejestracja(String login, String haslo, String haslo2, String email)
	{
		if (login.isEmpty() || haslo.isEmpty())
			return "##False_nie_wpisano##";
		if (konta.containsKey(login))
			return "##False_login_istnieje##";
		if (!haslo.equals(haslo2))
			return "##False_zle_powtorzenie_hasla##";
		if (email.isEmpty())
			return "##False_brak_imienia##";
		Konto konto = new Konto();
		konto.hash = sha1(haslo);
		konto.wazne_do = System.currentTimeMillis() + dni_waznosci * 86400000L;
		konta.put(login, konto);
		return "##True_rejestracja##";
	}

	/** login|#hash|#check word: null when they are right, else the marker to answer. */
	private String sprawdz(String[] p, boolean z_waznoscia)
	{
		if (!KOD.equals(pole(p, 2)))
			return "##False_kodu##";
		Konto konto = konta.get(pole(p, 0));
		if (konto == null || !konto.hash.equals(pole(p, 1)))
			return "##False_haslo##";
		if (z_waznoscia && System.currentTimeMillis() >= konto.wazne_do)
			return "##False_waznosc##";
		return null;
	}

	private String dodaj_ogladajacego(String ja, String inny, String kod)
	{
		if (!KOD.equals(kod))
			return "##True_login5##";
		if (inny.isEmpty())
			return "##True_login4##";
		if (inny.equals(ja))
			return "##True_login3##";
		if (!konta.containsKey(inny))
			return "##True_login1##";
		if (!ogladajacy.computeIfAbsent(ja, k -> new LinkedHashSet<String>()).add(inny))
			return "##True_login2##";
		return "##True_login0##";
	}

	private String usun_ogladajacego(String ja, String inny, String kod)
	{
		if (!KOD.equals(kod))
			return "##True_login3##";
		if (inny.isEmpty())
			return "##True_login2##";
		Set<String> moga_widziec = ogladajacy.get(ja);
		if (moga_widziec == null || !moga_widziec.remove(inny))
			return "##True_login1##";
		return "##True_login0##";
	}

	private static String pole(String[] p, int i)
	{
		return i < p.length ? p[i] : "";
	}

	/** Lower-case hex of SHA-1, as the client keeps it. */
	static String sha1(String tekst)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(tekst.getBytes()))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
