package com.quanofen.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BakCityDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	public BakCityDBHelper(Context context, String db_name) {
		super(context, db_name, null, DATABASE_VERSION);
		// Opening in the constructor creates the file and its tables as soon as the helper is
		// built.
		SQLiteDatabase db = getWritableDatabase();
		try {
			// SQLite's wal_autocheckpoint=1 asks for a checkpoint after every page written to the
			// WAL; any exception here is ignored.
			db.rawQuery("PRAGMA wal_autocheckpoint =1", null);

		} catch (Exception e) {
		} finally {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ArrayList<String> createArray = new ArrayList<String>();
		createArray.add("create table if not exists [CityList] ([CityId] INTEGER NOT NULL, [CityNameCH] VARCHAR(25), [CityName] VARCHAR(25), [CityCount] INTEGER);");
		// Unlike the other tables, this statement lacks "if not exists"; if the table already
		// exists it throws, and the per-statement catch skips it.
		createArray.add("CREATE TABLE [CityDetailed] ([CityId] INTEGER NOT NULL, [CityCH] VARCHAR(25), [CityLon] NUMBER(4,10), [CityLat] NUMBER(4,10), [CityNameCH] VARCHAR(25), [CityName] VARCHAR(25), [CityAttrId] INTEGER);");
		createArray.add("CREATE TABLE if not exists [category] ([categoryId] INTEGER NOT NULL, [categoryCH] VARCHAR(40), [categoryName] VARCHAR(40), [categoryAttrId] INTEGER, [categoryAttrNameCH] VARCHAR(40), [categoryAttrName] VARCHAR(40));");
		createArray.add("CREATE TABLE if not exists [category1] ([categoryId] INTEGER NOT NULL, [categoryCH] VARCHAR(40), [categoryName] VARCHAR(40), [categoryCount] INTEGER, [categoryShopCount] INTEGER, [isValid] INTEGER);");
		createArray.add("CREATE TABLE if not exists [category2] ([categoryId] INTEGER NOT NULL, [categoryCH] VARCHAR(40), [categoryName] VARCHAR(40), [categoryAttrId] INTEGER, [categoryShopCount] INTEGER, [isValid] INTEGER);");
		// Each statement is executed alone because execSQL runs a single statement.
		for (int i = 0; i < createArray.size(); i++) {
			String typeString = createArray.get(i);
			try {
				db.execSQL(typeString);
			} catch (SQLException e) {
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the same five tables that onCreate creates, again ignoring failures one by one.
		ArrayList<String> upgArray = new ArrayList<String>();
		upgArray.add("DROP TABLE IF EXISTS  CityList;");
		upgArray.add("DROP TABLE IF EXISTS  CityDetailed;");
		upgArray.add("DROP TABLE IF EXISTS  category;");
		upgArray.add("DROP TABLE IF EXISTS  category1;");
		upgArray.add("DROP TABLE IF EXISTS  category2;");
		for (int i = 0; i < upgArray.size(); i++) {
			String typeString = upgArray.get(i);
			try {
				db.execSQL(typeString);
			} catch (SQLException e) {
			}
		}
	}

}
