package com.torsatia.phr_lite;

import android.content.Context;
import android.net.ParseException;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Imports a chosen data file from the root of external storage into the database. Imported and
 * error counts are reset at the start of each import.
 */
public class ImportCSV_FileHelper extends phr_manager_base {

	private File[] files;
	private Context context;
	private int fileIndex;
	private String dateFormat;
	private String weightUnits;
	private String lengthUnits;
	private String glucoseUnits;
	private String hba1cUnits;
	private ArrayList items = null;
	private medic_db_adapter db;
	private int errorCount = 0;
	private int importedCount = 0;
	private String entryName;
	private int userId = 1;

	final Handler handler = new Handler();
	public ImportCSV_FileHelper(Context context, 
								Short user, 
								String dateFormat,
								String weightUnits,
								String lengthUnits,
								String glucoseUnits,
								String hbA1CUnits) {
		files = Environment.getExternalStorageDirectory().listFiles(new DataFileFilter());
		// An unreadable storage lists nothing, so the pick dialog offers no file.
		if (files == null) {
			files = new File[0];
		}
		this.context = context;
		this.dateFormat = dateFormat;
		this.weightUnits = weightUnits;
		this.lengthUnits = lengthUnits;
		this.glucoseUnits = glucoseUnits;
		this.userId = user;
		this.hba1cUnits = hbA1CUnits;
		db = new medic_db_adapter(this.context);
		db.openReadable();
	}

	/**
	 * get the names of the files found
	 */
	public final CharSequence[] getFileNames() {
		CharSequence[] list = new CharSequence[files.length];		
		for (int i = 0; i < files.length; i++) {
			list[i] = files[i].getName();
		}
		return list;
	}

	public final int getErrorCount() {
		return errorCount;
	}

	public final int getImportedCount() {
		return importedCount;
	}

	/**
	 * Joins date and time as "d_t" and parses them with the pattern fmt'_'HH:mm. Input that will
	 * not parse leaves date null, so the return throws. Callers catch this.
	 */
	private static long parseDateTime(String d, String t, String fmt) {
	    String dateTime = d + "_" + t;
	    Date date = null;
	    
	    SimpleDateFormat df = new SimpleDateFormat(fmt + "'_'HH:mm");
	    try {
			date = df.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	/**
	 * Columns: 1 date, 2 time, 3 weight, 4 fat ratio, 5 waist, 6 abdomen, 7 hip, 8 optional note.
	 * An empty numeric cell becomes 0.
	 */
	private void importBodyWeightRow(String[] fields) {
		
		long timestamp = parseDateTime(fields[1], fields[2], dateFormat);

		// Body Weight
		// TODO: use right conversion according to user settings
		Float weight = null, waist = null, abdomen = null, hip;
		Integer fatRatio = null;
			
		try {
			weight= (fields[3].length() > 0) ? Float.parseFloat(fields[3]) : 0;
			fatRatio= (fields[4].length() > 0) ? Integer.parseInt(fields[4]) : 0;
			waist= (fields[5].length() > 0) ? Float.parseFloat(fields[5]) : 0;
			abdomen= (fields[6].length() > 0) ? Float.parseFloat(fields[6]) : 0;
			hip= (fields[7].length() > 0) ? Float.parseFloat(fields[7]) : 0;
		} catch (NumberFormatException e) {
			errorCount++;
			hip = null;
		}
		String note = "";
		// The note column is optional; a short row keeps the empty note.
		try {
			note = fields[8];
		} catch (Exception e) {
		}

		// A row that is already stored is not inserted again and counts as an error.
		if (!db.hasBodyRecord(timestamp, weight,  fatRatio, waist, hip, abdomen)) {
			long id;
			id = db.insertBody(userId, timestamp, weight, fatRatio, waist, abdomen, hip, note);
			if (id > 0) {
				importedCount++;
			} else 
				errorCount++;
		} else {
			// already exist, count as an error
			errorCount++;
		}
	}

	/**
	 * Columns: 1 date, 2 time, 3 systolic, 4 diastolic, 5 heart rate, 6 optional note. Number
	 * handling is the same as for body rows.
	 */
	private void importBloodPressureRow(String[] fields) {

		long timestamp = parseDateTime(fields[1], fields[2], dateFormat);

		Integer diastolic = null, systolic = null, heartRate;

		try { 
			systolic=  (fields[3].length() > 0) ? Integer.parseInt(fields[3]) : 0;
			diastolic = (fields[4].length() > 0) ? Integer.parseInt(fields[4]) : 0;
			heartRate = (fields[5].length() > 0) ? Integer.parseInt(fields[5]) : 0;
		} catch (NumberFormatException e) {
			errorCount++;
			heartRate = null;
		}

		String note = "";
		try {
			note = fields[6];
		} catch (Exception e) {}

		long id;
		try {

			if (!db.hasBloodRecord(timestamp, systolic,  diastolic, heartRate)) {
				id = db.insertBlood(userId, timestamp, systolic, diastolic, heartRate, note);
				if (id > 0) {
					importedCount++;
				} else 
					errorCount++;
			} else {
				// already exist, count as an error
				errorCount++;
			}
		} catch (Exception e) {
			errorCount++;
		}

	}
	
	/**
	 * Older layout: each section opens with a column-title row whose first cell is "ID". Its
	 * fourth cell, "Weight" or "Systolic", picks the section. Any exception ends the read quietly.
	 */
	private void importLegacyFile() {
		String line;
		InfoCategory section = InfoCategory.UNKNOWN;
		errorCount = 0;
		importedCount = 0;

		try {
			FileInputStream path = new FileInputStream(files[fileIndex]);

			// create an input stream from which to begin reading data.
			DataInputStream in = new DataInputStream(new BufferedInputStream(path));

			/* Read line by line the data from one spreadsheet 
			 * to the next.
			 */	    		   
			while ((line = in.readLine()) != null){

				String[] fields = line.split(",");
				if (fields.length <=1 )	// empty line
					continue;

				// a column titles row starts a new section
				if (fields[0].equals("ID")) {
					if (fields[3].equals("Weight")) {
						section = InfoCategory.BODY_WEIGHT_SIZE;
					} else if (fields[3].equals("Systolic")) {
						section = InfoCategory.BLOOD_PRESSURE;
					}
					continue;
				} else {
					// check empty lines
					if (fields[0].equals("") &&
							fields[1].equals("") &&
							fields[2].equals("") &&
							fields[3].equals("")
					) {
						continue;
					}

					switch (section) {
					case BODY_WEIGHT_SIZE:
						// Rows shorter than this are skipped without being counted.
						if (fields.length >= 8) {
							try {
								importBodyWeightRow(fields);
							} catch (Exception e) {}
						}
						break;
					case BLOOD_PRESSURE:
						// Each blood record has: ID, TimeStamp, systolic, diastolic, pulse
						if (fields.length >= 6) {
							try {
								importBloodPressureRow(fields);
							} catch (Exception e) {}
						}
						break;
					default:
						break;
					}
				}
			}

			in.close();

		} catch (Exception e) {
		}
	}

	public final void setFileIndex(int index) {
		fileIndex = index;
	}

	/**
	 * Sections begin with a marker row: the first cell equals parser_section and the second names
	 * the section. Rows before any marker are ignored. For user, body, blood and glucose sections,
	 * the title row after the marker is skipped.
	 */
	protected final void importFile() {
		String line;
		InfoCategory section = InfoCategory.UNKNOWN;
		errorCount = 0;
		importedCount = 0;

		try {
			FileInputStream path = new FileInputStream(files[fileIndex]);

			// create an input stream from which to begin reading data.
			DataInputStream in = new DataInputStream(new BufferedInputStream(path));

			/* Read line by line the data from one spreadsheet 
			 * to the next.
			 */	    		   
			while ((line = in.readLine()) != null){

				String[] fields = line.split(",");

				// first: check for new header section marker
				String tmpSection = context.getString(R.string.parser_section);
				if (fields[0].equals(tmpSection)) {
					// try to get the sub section name
					if (fields[1].equals(context.getString(R.string.parser_section_general_info)))	{
						section = InfoCategory.GENERAL_INFO;
						continue;
					} else if (fields[1].equals(context.getString(R.string.parser_units)))	{
						// units data is ignored
						section = InfoCategory.UNITS;
						continue;
					} else if (fields[1].equals(context.getString(R.string.parser_user)))	{
						section = InfoCategory.USER;
						in.readLine(); // skip the column titles line
					} else if (fields[1].equals(context.getString(R.string.parser_section_body_weight)))	{
						// import body weight data
						section = InfoCategory.BODY_WEIGHT_SIZE;
						in.readLine(); // skip the column titles line
					} else if (fields[1].equals(context.getString(R.string.parser_section_blood_pressure)))	{
						section = InfoCategory.BLOOD_PRESSURE;
						in.readLine(); // skip the column titles line
					} else if (fields[1].equals(context.getString(R.string.parser_section_glucose)))	{
						// info about some subsequent glucose measurements
						section = InfoCategory.GLUCOSE;
						in.readLine(); // skip the column titles line
					}
				} else {
					switch (section) {
					case USER:
						if (fields.length >= 4) {
							Integer gender = null, birthYear = null;
							float height_cm = 0;
							// A row too short for column 4 leaves through the outer catch and is
							// skipped. A bad number counts one error and goes on.
							try {
								try {
									if (fields[1].length() > 0) {
										entryName = fields[1];
									} else {
										entryName = "";
									}
									gender = (fields[2].length() > 0) ? Integer.parseInt(fields[2]) : 0;
									birthYear = (fields[3].length() > 0) ? Integer.parseInt(fields[3]) : 0;
									height_cm = (fields[4].length() > 0) ? Float.parseFloat(fields[4]) : 0;
								} catch (NumberFormatException e) {
									errorCount++;
								}
							} catch (Exception e) {
								// incomplete user row: skip it
								break;
							}
							try {
								// A known name reuses its id and counts as imported. Either way,
								// later rows are stored under this user.
								int existingId = db.findPersonIdByName(entryName);
								if (existingId > 0) {
									// user already known: use it
									userId = existingId;
									importedCount++;
								} else {
									// A gender or year left null by a failed parse throws here,
									// and the catch below counts it.
									long newId = db.insertPerson(entryName, birthYear.intValue(), Gender.fromCode(gender.intValue()), height_cm);
									if (newId >= 0) {
										userId = (int)newId;
									} else
										errorCount++;
								}
							} catch (Exception e) {
								errorCount++;
							}
						}
						break;
					case GENERAL_INFO:
						if (fields.length == 2) {
							try {
								importBodyWeightRow(fields);
							} catch (Exception e) {}
						}
						break;
					case BODY_WEIGHT_SIZE:
						if (fields.length >= 8) {
							try {
								importBodyWeightRow(fields);
							} catch (Exception e) {}
						}
						break;
					case BLOOD_PRESSURE:
						// Each blood record has: ID, TimeStamp, systolic, diastolic, pulse
						if (fields.length >= 6) {
							try {
								importBloodPressureRow(fields);
							} catch (Exception e) {}
						}
						break;
					case GLUCOSE:
						// Columns: 1 date, 2 time, 3 glucose, 4 hba1c, 5 meal type, 6 optional
						// note. Rows are taken only once a positive user id is set.
						if (fields.length >= 6 && userId > 0) {
							long timestamp;
							Integer glucose = null, mealType = null, hba1c;
							String note;
							try {
								timestamp = parseDateTime(fields[1], fields[2], dateFormat);
								try {
									glucose = (fields[3].length() > 0) ? Integer.parseInt(fields[3]) : 0;
									mealType = (fields[5].length() > 0) ? Integer.parseInt(fields[5]) : 0;
									hba1c = (fields[4].length() > 0) ? Integer.parseInt(fields[4]) : 0;
								} catch (NumberFormatException e) {
									errorCount++;
									hba1c = null;
								}
								note = "";
							} catch (Exception e) {
								break;
							}
							try {
								note = fields[6];
							} catch (Exception e) {}

							try {
								if (!db.hasGlucoseRecord(timestamp, glucose, mealType, hba1c)) {
									long id = db.insertGlucose((short)userId, timestamp, glucose, mealType, hba1c, note);
									if (id > 0) {
										importedCount++;
									} else
										errorCount++;
								} else {
									// already exist, count as an error
									errorCount++;
								}
							} catch (Exception e) {
								errorCount++;
							}
						}
						break;
					default:
						break;
					}
				}
			}

			in.close();

		} catch (Exception e) {
			// the rest of the file is not read: count it as an error
			errorCount++;
		}
		
		// if we have not found any of the markers (and nothing imported) try legacy import
		if (section == InfoCategory.UNKNOWN &&
			importedCount == 0) {
			importLegacyFile();
		}
	}

}
