/*
 * Holds two name/value text tables of the same shape, parzyste and nieparzyste, in a second SQLite
 * database. Insert, update, delete-all, a String getter and an int getter are each written once
 * per table, and each pair differs only in the table name. As in the single-table helper, open()
 * must run before any other method because it sets db2, and close() releases the connection.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBActivity2 extends Activity
{
	public static final String KEY_ROWID = "_id";
	public static final String KEY_zmienna = "zmienna";
	public static final String KEY_wartosc = "wartosc";
	
	private static final String DATABASE_NAME2 = "DB_dane";
	private static final String DATABASE_TABLE_parzyste = "parzyste";
	private static final String DATABASE_TABLE_nieparzyste = "nieparzyste";
	/**
	 * Raising this runs onUpgrade, which drops both tables and recreates them empty.
	 */
	private static final int DATABASE_VERSION = 1;


	private DatabaseHelper2 DBHelper2;
	/**
	 * Set only by open(); every method below reads and writes through it.
	 */
	private SQLiteDatabase db2;
	private final Context context;
 
	private static class DatabaseHelper2 extends SQLiteOpenHelper
	{
		DatabaseHelper2(Context context)
		{
			super(context, DATABASE_NAME2, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db2)
		{
			// Both tables are created in the same onCreate call, on the first open of DB_dane.
			db2.execSQL("create table "+DATABASE_TABLE_parzyste+" ("+KEY_ROWID+" integer primary key autoincrement, "
					+ KEY_zmienna + " text not null, " + KEY_wartosc + " text not null" + ");");
			
			db2.execSQL("create table "+DATABASE_TABLE_nieparzyste+" ("+KEY_ROWID+" integer primary key autoincrement, "
					+ KEY_zmienna + " text not null, " + KEY_wartosc + " text not null" + ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db2, int oldVersion,
				int newVersion) {
			// Each drop uses IF EXISTS, so an upgrade still succeeds when either table is missing,
			// and onCreate then recreates both.
			db2.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_parzyste);
			db2.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_nieparzyste);
			onCreate(db2);
		}
	}    

	public DBActivity2(Context ctx) 
	{
		this.context = ctx;
		DBHelper2 = new DatabaseHelper2(context);
	}
	//---otwieranie bazy danych---
	public DBActivity2 open() throws SQLException 
	{
		db2 = DBHelper2.getWritableDatabase();
		return this;
	}
	//---zamykanie bazy danych---
	public void close() 
	{
		DBHelper2.close();
	}
	
	//---wykasowanie wszystkich rekordów tabeli parzyste---
		public boolean WykasujWszystkieZmienne_parzyste() 
		{
			// Clears only parzyste and leaves nieparzyste untouched; the result is false when
			// parzyste was already empty.
			return db2.delete(DATABASE_TABLE_parzyste, null, null) > 0;
		}
		
		//---wykasowanie wszystkich rekordów tabeli nieparzyste---
		public boolean WykasujWszystkieZmienne_nieparzyste() 
		{
			return db2.delete(DATABASE_TABLE_nieparzyste, null, null) > 0;
		}
	
	//---wstawianie nowego rekordu do bazy danych---
		public long WstawZmienna_parzyste(String zmienna, String wartosc) 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_zmienna, zmienna);
			initialValues.put(KEY_wartosc, wartosc);
			// Returns the new row id, or -1 on failure, for example when a null name or value hits
			// the not-null columns.
			return db2.insert(DATABASE_TABLE_parzyste, null, initialValues);
		}
		
		//---wstawianie nowego rekordu do bazy danych---
		public long WstawZmienna_nieparzyste(String zmienna, String wartosc) 
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_zmienna, zmienna);
			initialValues.put(KEY_wartosc, wartosc);
			// Same as the parzyste insert but into nieparzyste; each autoincrement table keeps its
			// own id sequence, so both start at 1.
			return db2.insert(DATABASE_TABLE_nieparzyste, null, initialValues);
		}
	
	
	
	//---pobieranie zmiennej pasującej nazwie zmiennej--- String
		public String getString_parzyste(String zmienna) throws SQLException 
		{
			Cursor mCursor =
					db2.query(true, DATABASE_TABLE_parzyste, new String[] {KEY_ROWID,
							KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
									null, null, null, null, null);
			try {
				// An unmatched name leaves the cursor before the first row, so reading column 2
				// throws; finally closes the cursor either way.
				mCursor.moveToFirst();
				// Column 2 is wartosc, the third entry of the projection.
				String wyjsciowa = mCursor.getString(2);
				return wyjsciowa;
			} finally {
				mCursor.close();
			}
		}
		
		//---pobieranie zmiennej pasującej nazwie zmiennej--- String
		public String getString_nieparzyste(String zmienna) throws SQLException 
		{
			Cursor mCursor =
					db2.query(true, DATABASE_TABLE_nieparzyste, new String[] {KEY_ROWID,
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
	
		//---pobieranie zmiennej pasującej nazwie zmiennej--- Integer
		public int getInt_parzyste(String zmienna) throws SQLException 
		{
			Cursor mCursor =
					db2.query(true, DATABASE_TABLE_parzyste, new String[] {KEY_ROWID,
							KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
									null, null, null, null, null);
			try {
				mCursor.moveToFirst();
				String wartosc = mCursor.getString(2);
				// The stored text is trimmed before parsing, so " 7 " returns 7, and non-numeric
				// text throws NumberFormatException.
				int wyjsciowa = Integer.valueOf(wartosc.trim());
				return wyjsciowa;
			} finally {
				mCursor.close();
			}
		}
		

		//---pobieranie zmiennej pasującej nazwie zmiennej--- Integer
		public int getInt_nieparzyste(String zmienna) throws SQLException 
		{
			Cursor mCursor =
					db2.query(true, DATABASE_TABLE_nieparzyste, new String[] {KEY_ROWID,
							KEY_zmienna, KEY_wartosc}, KEY_zmienna + " like " + zmienna,
									null, null, null, null, null);
			try {
				mCursor.moveToFirst();
				String wartosc = mCursor.getString(2);
				// Text past Integer.MAX_VALUE, such as 2147483648, throws rather than wrapping
				// around.
				int wyjsciowa = Integer.valueOf(wartosc.trim());
				return wyjsciowa;
			} finally {
				mCursor.close();
			}
		}
		
		//---aktualizacja rekordu tabeli parzyste---
		public boolean updateZmienna_parzyste(String zmienna, String wartosc) 
		{
			ContentValues args = new ContentValues();
			args.put(KEY_zmienna, zmienna);
			args.put(KEY_wartosc, wartosc);
			// LIKE matches the bound name without regard to ASCII case and treats % and _ as
			// wildcards, so one call can rewrite several rows; when no row matches it returns
			// false and inserts nothing.
			return db2.update(DATABASE_TABLE_parzyste, args, KEY_zmienna + " like ?", new String[] {String.valueOf(zmienna)}) > 0;
		}
		
		//---aktualizacja rekordu tabeli nieparzyste---
		public boolean updateZmienna_nieparzyste(String zmienna, String wartosc) 
		{
			ContentValues args = new ContentValues();
			args.put(KEY_zmienna, zmienna);
			args.put(KEY_wartosc, wartosc);
			// Same as the parzyste update but against nieparzyste; updating a name in one table
			// never changes the other.
			return db2.update(DATABASE_TABLE_nieparzyste, args, KEY_zmienna + " like ?", new String[] {String.valueOf(zmienna)}) > 0;
		}
		

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.runFinalizersOnExit(true);
	}

}
