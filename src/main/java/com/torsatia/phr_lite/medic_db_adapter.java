/*
 * Wraps an SQLite database named medic.db holding persons and their body, blood and glucose
 * records, each record tied to a person through persion_id and stamped with timedate in
 * milliseconds since the epoch. open or openReadable must run before any query or update, since
 * those methods all go through the db field they set, and close releases it. Methods returning a
 * Cursor leave it for the caller to close, while the count, name, height, lookup and has-record
 * methods close their own. Other methods insert, update, delete, look for an existing reading near
 * a given time, and rescale stored values in place between units.
 */
package com.torsatia.phr_lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.format.DateUtils;
import android.util.Log;

public class medic_db_adapter extends phr_manager_base {
	public final int limit = 10;
	private final Context context;
	private DatabaseHelper myDBHelper;
	private SQLiteDatabase db;

	public medic_db_adapter(Context ctx) {
		this.context = ctx;
		myDBHelper = new DatabaseHelper(context, "medic.db");
	}

	// ---opens the database---
	// falls back to a read-only connection when it cannot be opened for writing
	public medic_db_adapter open() {
		try {
			db = myDBHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			// If this call also fails, its exception propagates to the caller.
			db = myDBHelper.getReadableDatabase();
		}
		
		// Returns the adapter itself so the call can be chained, as in new
		// medic_db_adapter(ctx).open().
		return this;
	}
	
	// ---opens the database---
	public medic_db_adapter openReadable() {
		db = myDBHelper.getReadableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Calling this before open leaves db null and throws NullPointerException.
		db.close();
	}

    // start of the day that lies daysAgo days back, never before the epoch
    private static final long millisDaysAgo(int daysAgo) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole days since the epoch, so the start falls on midnight
        // UTC, not local midnight.
        long nowDays = now / DateUtils.DAY_IN_MILLIS;
        long daysAgoStart = nowDays - daysAgo;
        long millisDaysAgoStart = daysAgoStart * DateUtils.DAY_IN_MILLIS;
        // Example: with now at 10.5 days after the epoch and daysAgo 3, nowDays is 10, the start
        // is day 7, which is 604800000 ms; a daysAgo larger than nowDays would go negative and is
        // clamped to 0.
        long res = (millisDaysAgoStart >= 0 ? millisDaysAgoStart : 0);
        return res;
    }
    
    private final int firstCode = 1;
    private final int secondCode = firstCode + 1;
    private final int thirdCode = secondCode + 1;
    private final int fourthCode = thirdCode + 1;
    private final int fifthCode = fourthCode + 1;
    
    private final int firstLevel = 1;
    private final int secondLevel = firstLevel + 1;
    private final int thirdLevel = secondLevel + 1;

    //---insert a row---
	public long insertPerson(String name, int age, Gender gender, float height) {
		ContentValues initialValues = new ContentValues();

        // Gender is stored as its enum ordinal, so reordering the Gender constants would change
        // what existing rows mean.
        initialValues.put(nameColumn, name);
        initialValues.put(genderColumn, gender.ordinal());
        initialValues.put(ageColumn, age);
		initialValues.put(HEIGHT_COLUMN, height);
		// Returns the new row id, or -1 when the insert fails.
		return db.insert("persons", null, initialValues);
	}

    public final int version = 1;

	// ---deletes a particular row---
	public Boolean deleteRow(String toTable, long pos) {
		// The id is bound as an argument rather than concatenated; the result is true only when at
		// least one row was removed.
		String where = "_ID=?";
		String[] whereArgs = new String[] {
			String.valueOf(pos)
		};
		return db.delete(toTable, where, whereArgs) > 0;
	}

	//---retrieves all records---
	public Cursor getAllPersons() {
		// Only the id and name columns are fetched, with no ordering given, and the caller must
		// close the cursor.
		return db.query("persons", new String[] {
			 idColumn, nameColumn
		}, null, null, null, null, null);
	}

	public int getPersonCount() {
		// Loads every column of every row only to count them, and closes the cursor before
		// returning.
		Cursor persons = db.query("persons", null, null, null, null, null, null);
		int count = persons.getCount();
		persons.close();
		return count;
	}

	//---retrieves a particular record---
	public Cursor getPerson(long pos) {
		// The id is concatenated into the selection; the cursor holds all columns and is left open
		// for the caller.
		return db.query("persons", null, idColumn + "=" + pos, null, null, null, null);
	}

    public Cursor getWeightRecords(long personId) {
        String[] projection = {"timedate" , "weight" };
        String tab = Long.toString(personId);
        // Keeps only rows with a positive weight, oldest first by timedate, as a time series of
        // the two projected columns.
        Cursor c = db.query("body", projection, "persion_id=" + tab + " AND weight > 0", null, null, null, "timedate");
        return c;
    }
    
    public String getPersonName(int person_id) {
	    Cursor			c = db.query("persons", null, idColumn + "=" + person_id, null, null, null, null);
	    String			res;
	
	    // Expects the id to exist: the name is read from column index 1 of the first full persons
	    // row.
	    c.moveToFirst();
	    res = c.getString(1);
	    c.close();
	    return res;
    }
    
    public final String idColumn = "_id";
    public final String nameColumn = "name";
    
    public int findPersonIdByName(String name) {
    	// Every matching row has the same name, so sorting by name leaves duplicates in no set
    	// order and which id is returned among them is not fixed.
    	Cursor c = db.query("persons", null, nameColumn + "=?", new String[] { name }, null, null, nameColumn);
    	
        int res;
        if (c.getCount() > 0) {
        	c.moveToFirst();
        	// Column 0 of the first matching row is taken as the id; no match gives -1.
        	res = c.getInt(0);
        	c.close();
        } else {
        	c.close();
        	res = -1;
        }
        return res;
    }

    public final String genderColumn = "gender";
    public final String ageColumn = "age";
    public final String HEIGHT_COLUMN = "height";
    
	public float getPersonHeight(int person_id) {
	    String[]		table = {idColumn, HEIGHT_COLUMN};
	    // Only id and height are fetched, so index 1 below is the height.
	    Cursor			c = db.query("persons", table, idColumn + "=" + person_id, null, null, null, null);
	    String			heightStr;
	    float			res;
	
	    c.moveToFirst();
	    heightStr = c.getString(1);
	    // The height is read as text and parsed; a stored NULL or non-numeric value makes
	    // parseFloat throw.
	    res = Float.parseFloat(heightStr);
	    c.close();
	    return res;
	}
	
	//---retrieves all records---
	public Cursor getBodyRecords(long personId) {
        String[] projection = {idColumn, "timedate", "weight", "fat", "abdomen", "hip", "waist", "note"};
        String tab = Long.toString(personId);
		// Every body row of the person, newest first, including rows whose measurements are all
		// zero.
		Cursor c = db.query("body", projection, "persion_id=" + tab, null, null, null, "timedate DESC");
		return c;
	}

    public Cursor getRecentBody(int days, long personId) {
        String[] projection =   { "timedate", "weight", "fat", "abdomen", "hip", "waist", };
        String tab = Long.toString(personId);
        // The window starts at midnight UTC that many days back, so days 0 means since the start
        // of the current UTC day.
        long startTime = millisDaysAgo(days);
        // A row qualifies if any one of the five measurements is positive; no ordering is
        // requested.
        Cursor c = db.query("body", projection, "(timedate>=" + startTime + ")" + " AND (persion_id=" + tab + ")" +
                                                        " AND (weight > 0 OR fat >0 OR abdomen >0 OR waist >0 OR hip >0)", null, null, null, null);
        return c;
    }

    public Cursor getBloodRecords(long person_id) {
        String[] projection = {idColumn, "timedate", "systolic", "diastolic", "heart_rate", "note"};
        String tab = Long.toString(person_id);
        // All blood rows of the person, newest first, with id and note included for listing and
        // editing.
        Cursor c = db.query("blood", projection, "persion_id=" + tab, null, null, null, "timedate DESC");
        return c;
    }

	public Cursor getBloodRecordsNonZero(long personId) {
        String[] projection = {"timedate" , "systolic" , "diastolic" , "heart_rate" };
        String tab = Long.toString(personId);
        // Rows where systolic, diastolic and heart rate are all zero or below are left out; newest
        // first.
        Cursor c = db.query("blood", projection, "persion_id=" + tab + " AND (systolic > 0 OR diastolic >0 OR heart_rate >0)", null, null, null, "timedate DESC");
        return c;
    }
	
    public Cursor getRecentBlood(int days, long personId) {
        String tab = Long.toString(personId);
        String[] projection = {"timedate" , "systolic" , "diastolic" , "heart_rate" };
        long startTime = millisDaysAgo(days);
        // Same filter as getBloodRecordsNonZero, further limited to timedate at or after
        // millisDaysAgo(days), with no ordering.
        Cursor c = db.query("blood", projection, "(timedate>=" + startTime + ")" + " AND (persion_id=" + tab + ")" +
                                                          " AND (systolic > 0 OR diastolic >0 OR heart_rate >0)", null, null, null, null);
        return c;
    }
	
	//---retrieves all records---
	public Cursor getGlucoseRecordsNonZero(long personId) {
        String[] projection = {"timedate" , "glucose" , "glycated_hemoglobin" };
        String tab = Long.toString(personId);
        // Oldest first, unlike the blood version, and only rows with a positive glucose or
        // glycated hemoglobin value.
        Cursor c = db.query("glucose", projection, "persion_id=" + tab + " AND (glucose > 0 OR glycated_hemoglobin >0)", null, null, null, "timedate");
        return c;
    }

	//---retrieves all records---
	public Cursor getGlucoseRecords(long personId) {
		String[] projection = {idColumn, "timedate", "glucose", "glucose_category", "glycated_hemoglobin", "note"};
        String tab = Long.toString(personId);
        // All glucose rows of the person, newest first, including category and note.
        Cursor c = db.query("glucose", projection, "persion_id=" + tab, null, null, null, "timedate DESC");
        return c;
	}

	public Cursor getRecentGlucose(int days, long personId) {
        String tab = Long.toString(personId);
        String[] projection = {"timedate" , "glucose", "glycated_hemoglobin" };
        long startTime = millisDaysAgo(days);
        // Same window as getRecentBlood, keeping rows with a positive glucose or glycated
        // hemoglobin value.
        Cursor c = db.query("glucose", projection, "(timedate>=" + startTime + ")" + " AND (persion_id=" + tab + ")" +
                                                          " AND (glucose > 0 OR glycated_hemoglobin >0)", null, null, null, null);
        return c;
	}
	
	//---retrieves a particular record---
	public Cursor getRow(String fromTable, long pos) {
	    // The caller names the table; the matching row comes back with all its columns.
	    Cursor			c = db.query(fromTable, null, idColumn + "=" + pos, null, null, null, null);
	    return c;
	}

	//---insert a row---
	public long insertBody(int personId, long timeDate,   float weight, int fat, float abdomen, float waist, float hip, String note) {
		ContentValues initialValues = new ContentValues();
		// persion_id ties the row to its person; timedate is in milliseconds since the epoch, the
		// same scale millisDaysAgo uses.
		initialValues.put("persion_id", personId);
		initialValues.put("timedate", timeDate);
		initialValues.put("weight", weight);
		initialValues.put("fat", fat);
		initialValues.put("abdomen", abdomen);
		initialValues.put("waist", waist);
		initialValues.put("hip", hip);
        initialValues.put("note", note);
		return db.insert("body", null, initialValues);
	}
	
	//---insert a row---
	public long insertBlood(int  personId, long timeDate, int systolic, int diastolic, int heartRate, String note) {
        ContentValues initialValues = new ContentValues();
		initialValues.put("persion_id", personId);
		initialValues.put("timedate", timeDate);
		initialValues.put("systolic", systolic);
		initialValues.put("diastolic", diastolic);
		initialValues.put("heart_rate", heartRate);
		initialValues.put("note", note);

		return db.insert("blood", null, initialValues);
	}

    //---insert a row---
	public long insertGlucose(short  person_id, long timeDate, float glucose, Integer glucoseCategory, float glycatedHemoglobin, String note) {
        ContentValues initialValues = new ContentValues();
		initialValues.put("persion_id", person_id);
		initialValues.put("timedate", timeDate);
		initialValues.put("glucose", glucose);
		// A null category is stored as SQL NULL.
		initialValues.put("glucose_category", glucoseCategory);
		initialValues.put("glycated_hemoglobin", glycatedHemoglobin);
		initialValues.put("note", note);

		return db.insert("glucose", null, initialValues);
    }

    //---updates a record---
	public int updateRow(String toTable, long pos, ContentValues args) {
		// Returns the number of rows changed, 0 when no row has that id.
		return db.update(toTable, args, idColumn + "=" + pos, null);
	}

    public int deleteAll() {
        int recRemoved = 0;
        
        // The selection "1" is always true, so every row goes, while persons are kept; the
        // returned count adds the body and blood removals only, not glucose.
        recRemoved = db.delete("body", "1", null);
        db.delete("glucose", "1", null);
        recRemoved += db.delete("blood", "1", null);
        
        return recRemoved;
    }
    
    public int deletePerson(long personId) {
        int recRemoved = 0;

        // Child tables go first and the person row last, and each later step runs only when the
        // one before returned a non-negative count.
        recRemoved = db.delete("blood", "persion_id=" + personId, null);
        if (recRemoved < 0) {
            Log.d("-- DB Adapter --", "Error delete user id " + personId + " from BLOOD_TABLE_NAME retunrd " + recRemoved);
        } else {
            recRemoved = db.delete("glucose", "persion_id=" + personId, null);
            if (recRemoved < 0) {
                Log.d("-- DB Adapter --", "Error delete user id " + personId + " From BODY_TABLE_NAME retunrd " + recRemoved);
            } else {
                recRemoved = db.delete("body", "persion_id=" + personId, null);
                if (recRemoved < 0) {
                    Log.d("-- DB Adapter --", "Error delete user id " + personId + " From BODY_TABLE_NAME retunrd " + recRemoved);
                } else {
                        recRemoved = db.delete("persons", idColumn + "=" + personId, null);
                        if (recRemoved < 0) {
                            Log.d("-- DB Adapter --", "Error delete user id " + personId + " from PERSON_TABLE_NAME retunrd " + recRemoved);
                        }
                }
            }
        }

        // The result is the count from the last step run: when every step succeeds it is the
        // number of persons rows removed, so deleting a person with three blood and two body rows
        // returns 1.
        return recRemoved;
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void convertWeightToPounds() {
        // Multiplies every stored weight by pounds per kilogram, so 70 becomes about 154.32;
        // running it twice would convert twice.
        db.execSQL("UPDATE body SET weight=weight*2.20462262185");
    }

    public void convertWeightToKilograms() {
        // Kilograms per pound, the inverse factor: 154.32 goes back to about 70.
        db.execSQL("UPDATE body SET weight=weight*0.4535923699997481");
    }

    public void convertFeetToInches() {
        // Only heights under 10 are taken as feet and multiplied by 12, so 5.5 becomes 66 while a
        // height already in inches is left alone.
        db.execSQL("UPDATE persons SET height=HEIGHT*12" + " WHERE height<10");
    }

    public void convertBodyToCentimeters() {
        // Centimetres per inch: a waist of 32 becomes 81.28.
        db.execSQL("UPDATE body SET abdomen=abdomen*2.54,waist=waist*2.54,hip=hip*2.54");
    }

    public void convertBodyToFeet() {
        // Divides by 2.54, turning 81.28 back into 32.
        db.execSQL("UPDATE body SET abdomen=abdomen/2.54,waist=waist/2.54,hip=hip/2.54");
    }

    public void convertHbA1cToIfcc() {
        // Maps NGSP percent to IFCC mmol/mol: 7.0 gives (7.0 - 2.15) * 10.929, about 53.
        db.execSQL("UPDATE glucose SET glycated_hemoglobin=(glycated_hemoglobin-2.15)*10.929");
    }
    
    public void convertHbA1cToNgsp() {
        // Inverse of convertHbA1cToIfcc: 53 gives 53 * 0.0915 + 2.15, about 7.0.
        db.execSQL("UPDATE glucose SET glycated_hemoglobin=(glycated_hemoglobin*0.09149967975)+2.15");
    }

    public void convertGlucoseToMmol() {
        // Multiplies by 1/18, so 126 mg/dL becomes 7.0 mmol/L.
        db.execSQL("UPDATE glucose SET glucose=glucose*0.055555555556");
    }
    
    public void convertGlucoseToMgdl() {
        // Inverse of convertGlucoseToMmol: 7.0 mmol/L becomes 126 mg/dL.
        db.execSQL("UPDATE glucose SET glucose=glucose*18.0");
    }

    public void convertHeightToMeters() {
        // Inches to metres for every row, with no check of the current unit: 70 becomes 1.778.
        db.execSQL("UPDATE persons SET height=HEIGHT*0.0254");
    }

    public void convertHeightToInches() {
        // Metres to inches: 1.778 becomes about 70.0.
        db.execSQL("UPDATE persons SET height=HEIGHT*39.37");
    }

    public boolean hasBloodRecord(long date, int sys, int dia, int pulse) {
        // The match window runs inclusively from date to 60000 ms later, so a reading stored
        // within that minute still counts as present.
        long endDate = date + DateUtils.MINUTE_IN_MILLIS;
        String[] projection = {"timedate" , "systolic" , "diastolic" , "heart_rate" };
        String timeRange = "(timedate>=" + date + ") AND (timedate<=" + endDate + ")";
        // All three readings must be exactly equal; any matching row makes the result true and
        // none makes it false.
        Cursor c1 = db.query("blood", projection, timeRange + 
                                                    " AND (systolic=" + sys           + ")" + 
                                                    " AND (diastolic=" + dia           + ")" +
                                                    " AND (heart_rate=" + pulse           + ")", null, null, null, "timedate");
        int recordPresent = c1.getCount();
        boolean present;
        if (recordPresent > 0) {
            present = true;
        } else {
            present = false;
        }
        c1.close();
        return present;
    }

    public boolean hasGlucoseRecord(long date, float glucose, int gloucoseCategory, float glycatedHemoglobin) {
        long endDate = date + DateUtils.MINUTE_IN_MILLIS;
        String[] projection = {"timedate" , "glucose", "glucose_category", "glycated_hemoglobin" };
        String timeRange = "(timedate>=" + date + ") AND (timedate<=" + endDate + ")";
        // Values are compared for exact equality inside the same one-minute window that
        // hasBloodRecord uses.
        Cursor c1 = db.query("glucose", projection, timeRange + 
                                                    " AND (glucose=" + glucose           + ")" + 
                                                    " AND (glucose_category=" + gloucoseCategory           + ")" +
                                                    " AND (glycated_hemoglobin=" + glycatedHemoglobin           + ")", null, null, null, "timedate");
        int recordPresent = c1.getCount();
        boolean present;
        if (recordPresent > 0) {
            present = true;
        } else {
            present = false;
        }
        c1.close();
        return present;
    }

    public boolean hasBodyRecord(long date, float weight, int fat, float waist, float hip, 
            float loin) {
        long endDate = date + DateUtils.MINUTE_IN_MILLIS;
        String[] projection = {"timedate" , "weight", "fat", "abdomen", "hip", "waist" };
        // Only the time window filters in SQL; the values are checked in Java below.
        Cursor c1 = db.query("body", projection, "(timedate>=" + date + ") AND (timedate<=" + endDate + ")", null, null, null, "timedate");
        int count = c1.getCount();
        boolean present;
        // Exactly one row in the window returns true without its values being compared; with two
        // or more rows the loop returns true for the first row whose five values equal the
        // arguments, else false.
        if (count == 1) {
            present = true;
            c1.close();
        } else {
            present = false;
            if (count > 1) {
                c1.moveToFirst();
                while (!c1.isAfterLast()) {
                    float wei = c1.getFloat(1);
                    int ft = c1.getInt(2);
                    float wst = c1.getFloat(3);
                    float hp = c1.getFloat(4);
                    float ln = c1.getFloat(5);
                    
                    if ((wei == weight) && (ft == fat) && (wst == waist) && (hp == hip) && (ln == loin)) {
                        c1.close();
                        return true;
                    }
                    c1.moveToNext();
                }    
            }
            c1.close();
        }
        return present;
    }
    
}
