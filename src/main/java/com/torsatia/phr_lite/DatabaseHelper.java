/*
 * Creates and versions the SQLite schema: a persons table plus three measurement tables, body,
 * blood and glucose, each with a persion_id column, a timedate integer and a note.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(final Context context, final String db_name) {
		// Schema version 10; opening a database stored under a lower version makes
		// SQLiteOpenHelper call onUpgrade.
		super(context, db_name, null, 10);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// Because name is UNIQUE, inserting a second person with an existing name fails.
		db.execSQL("CREATE TABLE persons (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT NOT NULL UNIQUE,"
				+ "gender INTEGER,"
				+ "age INTEGER,"
				+ "height REAL"
				+ ");");
		db.execSQL("CREATE TABLE body (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "persion_id INTEGER,"
				+ "timedate INTEGER,"
				+ "weight REAL,"
				+ "fat INTEGER,"
				+ "abdomen REAL,"
				+ "waist REAL,"
				+ "hip REAL,"
				+ "note TEXT"
				+ ");");
		db.execSQL("CREATE TABLE blood (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "persion_id INTEGER,"
				+ "timedate INTEGER,"
				+ "systolic INTEGER,"
				+ "diastolic INTEGER,"
				+ "heart_rate INTEGER,"
				+ "note TEXT"
				+ ");");
		db.execSQL("CREATE TABLE glucose (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "persion_id INTEGER,"
				+ "timedate INTEGER,"
				+ "glucose REAL,"
				+ "glycated_hemoglobin REAL,"
				+ "glucose_category INTEGER,"
				+ "note TEXT"
				+ ");");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only the step from version 1 straight to 10 does work here, adding the glucose table;
		// any other version pair leaves the schema unchanged.
		if ((newVersion > oldVersion) && (oldVersion == 1) && (newVersion == 10)) {
			db.execSQL("CREATE TABLE glucose (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "persion_id INTEGER,"
					+ "timedate INTEGER,"
					+ "glucose REAL,"
					+ "glycated_hemoglobin REAL,"
					+ "glucose_category INTEGER,"
					+ "note TEXT"
					+ ");");
		}
	}

}
