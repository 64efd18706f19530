/*
 * Keeps named settings as text name/value rows in one SQLite table and reads them back as Boolean,
 * String, Long, int or float by parsing the stored text. A caller builds it with a Context and
 * must call open() before any other method, because open() is where the db handle is set. It
 * should call close() when done. New names are written with WstawZmienna and existing ones with
 * updateZmienna, and each getter reads the value column of the first matching row.
 */
package com.ND.FamilyandFriendTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("Instantiatable")
public class DBActivity extends Activity
{
	public static final String KEY_ROWID = "_id";
	public static final String KEY_zmienna = "zmienna";
	public static final String KEY_wartosc = "wartosc";
	
	private static final String DATABASE_NAME = "DB_zmienne";
	private static final String DATABASE_TABLE = "zmienne";
	/**
	 * Raising this number makes the helper run onUpgrade on existing installs, which drops the
	 * table and every stored value.
	 */
	private static final int DATABASE_VERSION = 1;


	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs; every query, insert, update and delete goes through it.
	 */
	private SQLiteDatabase db;
	private final Context context;
 
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Both text columns are not null, so inserting a null name or value fails and insert
			// returns -1.
			db.execSQL("create table "+DATABASE_TABLE+" ("+KEY_ROWID+" integer primary key autoincrement, "
					+ KEY_zmienna + " text not null, " + KEY_wartosc + " text not null" + ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
			onCreate(db);
		}
	}    

	public DBActivity(Context ctx) 
	{
		this.context = ctx;
		// Building the helper does not create or open the database file; that waits until open().
		DBHelper = new DatabaseHelper(context);
	}
	//---otwieranie bazy danych---
	public DBActivity open() throws SQLException 
	{
		db = DBHelper.getWritableDatabase();
		return this;
	}
	//---zamykanie bazy danych---
	public void close() 
	{
		DBHelper.close();
	}

	//---wstawianie nowego rekordu do bazy danych---
	public long WstawZmienna(String zmienna, String wartosc) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_zmienna, zmienna);
		initialValues.put(KEY_wartosc, wartosc);
		// Returns the new row id, or -1 if the insert fails; nothing stops a second row with the
		// same name.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	//---wykasowanie wszystkich rekordów tabeli DATABASE_TABLE---
	public boolean WykasujWszystkieZmienne() 
	{
		// A null where clause deletes every row; the result is false when the table was already
		// empty.
		return db.delete(DATABASE_TABLE, null, null) > 0;
	}
	//---pobieranie wszystkich rekordów tabeli DATABASE_TABLE---
	public Cursor getAllZmienne() 
	{
		return db.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_zmienna,
				KEY_wartosc}, null, null, null, null, null);
	}
	//---pobieranie zmiennej pasującej nazwie zmiennej--- Boolean
	public Boolean getBoolean(String zmienna) throws SQLException 
	{
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
						KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
								null, null, null, null, null);
		try {
			// If no row matches, moveToFirst returns false and the getString call below throws,
			// while finally still closes the cursor.
			mCursor.moveToFirst();
			// Index 2 is wartosc because the projection lists _id, zmienna and wartosc in that
			// order.
			String wartosc = mCursor.getString(2);
			// parseBoolean gives true only for the text true in any letter case, so a stored 1 or
			// yes reads as false.
			Boolean wyjsciowa = Boolean.parseBoolean(wartosc);
			return wyjsciowa;
		} finally {
			mCursor.close();
		}
	}
	//---pobieranie zmiennej pasującej nazwie zmiennej--- String
	public String getString(String zmienna) throws SQLException 
	{
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
						KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
								null, null, null, null, null);
		try {
			mCursor.moveToFirst();
			String wyjsciowa = mCursor.getString(2);
			return wyjsciowa;
		} finally {
			mCursor.close();
		}
	}
	//---pobieranie zmiennej pasującej nazwie zmiennej--- Long
	public Long getLong(String zmienna) throws SQLException 
	{
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
						KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
								null, null, null, null, null);
		try {
			mCursor.moveToFirst();
			String wartosc = mCursor.getString(2);
			// Surrounding whitespace is trimmed first, so a stored " 42 " yields 42, while
			// non-numeric text throws NumberFormatException.
			Long wyjsciowa = Long.parseLong(wartosc.trim());
			return wyjsciowa;
		} finally {
			mCursor.close();
		}
	}
	//---pobieranie zmiennej pasującej nazwie zmiennej--- Integer
	public int getInt(String zmienna) throws SQLException 
	{
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
						KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
								null, null, null, null, null);
		try {
			mCursor.moveToFirst();
			String wartosc = mCursor.getString(2);
			int wyjsciowa = Integer.valueOf(wartosc.trim());
			return wyjsciowa;
		} finally {
			mCursor.close();
		}
	}
	//---pobieranie zmiennej pasującej nazwie zmiennej--- Float
	public float getFloat(String zmienna) throws SQLException 
	{
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
						KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
								null, null, null, null, null);
		try {
			mCursor.moveToFirst();
			String wartosc = mCursor.getString(2);
			// Text beyond float range, such as 1e40, becomes infinity rather than throwing.
			float wyjsciowa = Float.valueOf(wartosc.trim());
			return wyjsciowa;
		} finally {
			mCursor.close();
		}
	}   

	//---aktualizacja rekordu---
	public boolean updateZmienna(String zmienna, String wartosc) 
	{
		ContentValues args = new ContentValues();
		args.put(KEY_zmienna, zmienna);
		args.put(KEY_wartosc, wartosc);
		// The name is bound as a LIKE pattern, so matching ignores ASCII case and treats % and _
		// as wildcards, which can update several rows; false means nothing matched, and no row is
		// created.
		return db.update(DATABASE_TABLE, args, KEY_zmienna + " like ?", new String[] {String.valueOf(zmienna)}) > 0;
	}  

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.runFinalizersOnExit(true);
	}

}
