/*
 * A per-user management screen that exports the user's profile and measurements to a CSV file,
 * attaches that file to an e-mail, asks for confirmation before deleting the user's data, and
 * passes the results of screens it starts back to its own caller. onCreate resolves the user id,
 * reads the user's name and unit and date preferences, builds the per-user CSV file name and wires
 * the buttons to listener objects. The static helpers take the activity as a parameter and read
 * the fields that onCreate filled, so they must only run after onCreate. Export opens four cursors
 * and then writes the sections in a fixed order: units, user, body weight, blood pressure,
 * glucose.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class manage_activity extends phr_manager_base {

	CustomDialogBuilder dialogBuilder;
	Cursor userCursor;
	Cursor weightCursor;
	Cursor bloodPressureCursor;
	Cursor glucoseCursor;
	Context context;
	short userId;
	medic_db_adapter dbAdapter;
	/**
	 * onCreate replaces this default with a per-user name, and sendCsvByEmail attaches the file
	 * under whatever name is stored here.
	 */
	String csvFileName = "HealthTracker.csv";
	/**
	 * These four fields hold preference codes, not labels; exportCsv turns "1" and "2" into unit
	 * labels.
	 */
	String weightUnits;
	String lengthUnits;
	String glucoseUnits;
	String hba1cUnits;
	/**
	 * This SimpleDateFormat pattern formats every Date column, and it is also written into the
	 * units row so the file records how its dates are written.
	 */
	String dateFormat;
	String userName;

	/** Asks the user to confirm the export of all data to a CSV file */
	static void showExportDialog(manage_activity activity) {
		new AlertDialog.Builder(activity).setTitle("EXPORT data to CSV file")
				.setMessage("All data of " + activity.userName
				+ " will be EXPORTED to 'HealthTracker.csv' file located in the main directory of the SdCard.\n NOTE that if an older file exist it will be overwrited.\n\n Are you sure you want to EXPORT thedata ?")
				.setPositiveButton(R.string.ok, new ManageConfirmDialogListener(activity))
				.setNegativeButton(R.string.cancel, new ManageCancelDialogListener(activity)).show();
	}

	/**
	 * A text cell of the CSV file: one with a comma or line break goes in quotes with its quotes
	 * doubled, so it stays one cell; other text is written as it is, and no text gives an empty
	 * cell.
	 */
	static String csvCell(String text) {
		// Null text gives an empty cell, so a missing note still takes up its column.
		if (text == null) {
			return "";
		}
		// matches() must cover the whole string, hence the .* on both sides, and (?s) lets . cross
		// line breaks. For example, a,b"c becomes "a,b""c", while plain text such as ok is
		// returned unchanged.
		if (text.matches("(?s).*[,\r\n].*")) {
			return "\"" + text.replace("\"", "\"\"") + "\"";
		}
		return text;
	}

	/** Writes the units, user, body weight, blood pressure and glucose data to a CSV file */
	static void exportCsv(manage_activity activity, String fileName) {
		// The database must be open before the four cursors below are fetched from it.
		activity.updateStorageState();
		activity.dbAdapter.openReadable();
		// getPerson takes a long, so the short id is widened here; the other fetches take the
		// short directly.
		activity.userCursor = activity.dbAdapter.getPerson((long) activity.userId);
		// Each cursor is handed to the activity's managed-cursor lifecycle rather than being
		// closed here.
		activity.startManagingCursor(activity.userCursor);
		activity.weightCursor = activity.dbAdapter.getBodyRecords(activity.userId);
		activity.startManagingCursor(activity.weightCursor);
		activity.glucoseCursor = activity.dbAdapter.getGlucoseRecords(activity.userId);
		activity.startManagingCursor(activity.glucoseCursor);
		activity.bloodPressureCursor = activity.dbAdapter.getBloodRecords(activity.userId);
		activity.startManagingCursor(activity.bloodPressureCursor);
		// Both formatters are built once and reused for every row. Formatting a long treats it as
		// milliseconds since the epoch, and HH:mm gives 24-hour time, such as 14:05.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(activity.dateFormat);
		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
		try {
			File exportDir = activity.getStorageDirectory();
			File csvFile = new File(exportDir, fileName);
			// FileWriter truncates any existing file of the same name before writing.
			FileWriter writer = new FileWriter(csvFile);
			// units section
			writer.append(activity.getString(R.string.parser_section));
			writer.append(",");
			writer.append(activity.getString(R.string.parser_units));
			writer.append("\r\n");
			writer.append(activity.getString(R.string.parser_date));
			writer.append(",");
			writer.append(activity.dateFormat);
			writer.append(",");
			writer.append(activity.getString(R.string.parser_weight));
			writer.append(",");
			// A unit code other than "1" or "2" leaves the cell empty, but the comma after it is
			// still written, so later columns stay aligned.
			if (activity.weightUnits.equals("1")) {
				writer.append(activity.getString(R.string.weight_kg_short));
			} else if (activity.weightUnits.equals("2")) {
				writer.append(activity.getString(R.string.weight_lbs_short));
			}
			writer.append(",");
			writer.append(activity.getString(R.string.parser_length));
			writer.append(",");
			if (activity.lengthUnits.equals("1")) {
				writer.append(activity.getString(R.string.lenght_cm));
			} else if (activity.lengthUnits.equals("2")) {
				writer.append(activity.getString(R.string.lenght_inch));
			}
			writer.append(",");
			writer.append(activity.getString(R.string.parser_glucose));
			writer.append(",");
			if (activity.glucoseUnits.equals("1")) {
				writer.append(activity.getString(R.string.glucose_units_global_short));
			} else if (activity.glucoseUnits.equals("2")) {
				writer.append(activity.getString(R.string.glucose_units_usa_short));
			}
			writer.append(",");
			writer.append(activity.getString(R.string.parser_glycated_hemoglobin));
			writer.append(",");
			if (activity.hba1cUnits.equals("1")) {
				writer.append(activity.getString(R.string.glycated_hemoglobin_units_IFCC_short));
			} else if (activity.hba1cUnits.equals("2")) {
				writer.append(activity.getString(R.string.glycated_hemoglobin_units_DCCT_short));
			}
			// The first line break ends the row and the second leaves a blank line between
			// sections; every section is separated this way.
			writer.append("\r\n");
			writer.append("\r\n");
			// user section
			writer.append(activity.getString(R.string.parser_section));
			writer.append(",");
			writer.append(activity.getString(R.string.parser_user));
			writer.append("\r\n");
			writer.append("ID");
			writer.append(",");
			writer.append("User Name");
			writer.append(",");
			writer.append("Gender");
			writer.append(",");
			writer.append("Age");
			writer.append(",");
			writer.append("Height");
			writer.append(",");
			// Every header and data row ends with a comma before the line break, so each row has
			// an empty final cell.
			writer.append("\r\n");
			// Only the first person row is written. If the cursor is empty, the section has its
			// header row only.
			if (activity.userCursor.moveToFirst()) {
				writer.append(Long.toString(activity.userCursor.getLong(0)));
				writer.append(",");
				writer.append(csvCell(activity.userCursor.getString(1)));
				writer.append(",");
				// Gender and age are written as integers and height as a float, so a height of 175
				// appears as 175.0.
				writer.append(Integer.toString(activity.userCursor.getInt(2)));
				writer.append(",");
				writer.append(Integer.toString(activity.userCursor.getInt(3)));
				writer.append(",");
				writer.append(Float.toString(activity.userCursor.getFloat(4)));
				writer.append(",");
			}
			writer.append("\r\n");
			writer.append("\r\n");
			// body weight section
			writer.append(activity.getString(R.string.parser_section));
			writer.append(",");
			writer.append(activity.getString(R.string.parser_section_body_weight));
			writer.append("\r\n");
			writer.append("ID");
			writer.append(",");
			writer.append("Date");
			writer.append(",");
			writer.append("Time");
			writer.append(",");
			writer.append("Weight");
			writer.append(",");
			writer.append("Fat");
			writer.append(",");
			writer.append("Abdomen");
			writer.append(",");
			writer.append("Waist");
			writer.append(",");
			writer.append("Hip");
			writer.append(",");
			writer.append("Note");
			writer.append(",");
			writer.append("\r\n");
			// On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop writes
			// nothing and the section keeps only its header.
			activity.weightCursor.moveToFirst();
			while (!activity.weightCursor.isAfterLast()) {
				long time = activity.weightCursor.getLong(1);
				// The same timestamp feeds both the Date and Time cells of the row.
				String dateText = dateFormatter.format(time);
				String timeText = timeFormatter.format(time);
				writer.append(Long.toString(activity.weightCursor.getLong(0)));
				writer.append(",");
				writer.append(dateText);
				writer.append(",");
				writer.append(timeText);
				writer.append(",");
				writer.append(Float.toString(activity.weightCursor.getFloat(2)));
				writer.append(",");
				// Fat is read as an int, so any fraction stored in that column is dropped from the
				// file.
				writer.append(Integer.toString(activity.weightCursor.getInt(3)));
				writer.append(",");
				writer.append(Float.toString(activity.weightCursor.getFloat(4)));
				writer.append(",");
				// The headers run Abdomen, Waist, Hip, but the values are read from columns 4, 6
				// and 5, so column 6 lands under Waist and column 5 under Hip.
				writer.append(Float.toString(activity.weightCursor.getFloat(6)));
				writer.append(",");
				writer.append(Float.toString(activity.weightCursor.getFloat(5)));
				writer.append(",");
				writer.append(csvCell(activity.weightCursor.getString(7)));
				writer.append(",");
				writer.append("\r\n");
				activity.weightCursor.moveToNext();
			}
			writer.append("\r\n");
			writer.append("\r\n");
			// blood pressure section
			writer.append(activity.getString(R.string.parser_section));
			writer.append(",");
			writer.append(activity.getString(R.string.parser_section_blood_pressure));
			writer.append("\r\n");
			writer.append("ID");
			writer.append(",");
			writer.append("Date");
			writer.append(",");
			writer.append("Time");
			writer.append(",");
			writer.append("Systolic");
			writer.append(",");
			writer.append("Diastolic");
			writer.append(",");
			writer.append("HeartRate");
			writer.append(",");
			writer.append("Note");
			writer.append(",");
			writer.append("\r\n");
			activity.bloodPressureCursor.moveToFirst();
			while (!activity.bloodPressureCursor.isAfterLast()) {
				long time = activity.bloodPressureCursor.getLong(1);
				String dateText = dateFormatter.format(time);
				String timeText = timeFormatter.format(time);
				writer.append(Long.toString(activity.bloodPressureCursor.getLong(0)));
				writer.append(",");
				writer.append(dateText);
				writer.append(",");
				writer.append(timeText);
				writer.append(",");
				// Systolic, diastolic and heart rate are read as longs and written without
				// decimals, for example 120 rather than 120.0.
				writer.append(Long.toString(activity.bloodPressureCursor.getLong(2)));
				writer.append(",");
				writer.append(Long.toString(activity.bloodPressureCursor.getLong(3)));
				writer.append(",");
				writer.append(Long.toString(activity.bloodPressureCursor.getLong(4)));
				writer.append(",");
				writer.append(csvCell(activity.bloodPressureCursor.getString(5)));
				writer.append(",");
				writer.append("\r\n");
				activity.bloodPressureCursor.moveToNext();
			}
			writer.append("\r\n");
			writer.append("\r\n");
			// glucose section
			writer.append(activity.getString(R.string.parser_section));
			writer.append(",");
			writer.append(activity.getString(R.string.parser_section_glucose));
			writer.append("\r\n");
			writer.append("ID");
			writer.append(",");
			writer.append("Date");
			writer.append(",");
			writer.append("Time");
			writer.append(",");
			writer.append("Glucose");
			writer.append(",");
			writer.append("Category");
			writer.append(",");
			writer.append("HbA1c");
			writer.append(",");
			writer.append("Note");
			writer.append(",");
			writer.append("\r\n");
			activity.glucoseCursor.moveToFirst();
			while (!activity.glucoseCursor.isAfterLast()) {
				long time = activity.glucoseCursor.getLong(1);
				String dateText = dateFormatter.format(time);
				String timeText = timeFormatter.format(time);
				writer.append(Long.toString(activity.glucoseCursor.getLong(0)));
				writer.append(",");
				writer.append(dateText);
				writer.append(",");
				writer.append(timeText);
				writer.append(",");
				writer.append(Float.toString(activity.glucoseCursor.getFloat(2)));
				writer.append(",");
				// The stored category code is narrowed to an int and written as its label from
				// MeasurementContext instead of as a number.
				writer.append(MeasurementContext.labelFor((int) activity.glucoseCursor.getLong(3)));
				writer.append(",");
				writer.append(Long.toString(activity.glucoseCursor.getLong(4)));
				writer.append(",");
				writer.append(csvCell(activity.glucoseCursor.getString(5)));
				writer.append(",");
				writer.append("\r\n");
				activity.glucoseCursor.moveToNext();
			}
			// The writer is flushed and closed before the success toast, so the file is complete
			// by the time the user is told it was saved.
			writer.flush();
			writer.close();
			Toast.makeText(activity, "File HealthTracker.csv was saved to the root of the SdCard successfuly",
					Toast.LENGTH_LONG).show();
			// This return skips the error handling below on success.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(activity, "Error writing HealthTracker.csv, Data Export Failed", Toast.LENGTH_LONG).show();
		}
	}

	/** Sends the exported CSV file as an e-mail attachment */
	static void sendCsvByEmail(manage_activity activity) {
		// The directory returned by this call is not used; the attachment path below calls
		// getStorageDirectory again.
		activity.getStorageDirectory();
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With an empty name, the else branch builds a subject that starts with a space and has no
		// possessive.
		if (!"".equals(activity.userName)) {
			intent.putExtra(Intent.EXTRA_SUBJECT,
					activity.userName + "'s Health Tracker medical information file attached");
		} else {
			intent.putExtra(Intent.EXTRA_SUBJECT,
					activity.userName + " Health Tracker medical information file attached");
		}
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + activity.getStorageDirectory() + "/" + activity.csvFileName));
		intent.setType("text/csv");
		// The chooser lets the user pick which app sends the message.
		activity.startActivity(Intent.createChooser(intent, "Send your email in:"));
	}

	/** Asks the user to confirm deleting all data of the current user */
	static void confirmDeleteUser(manage_activity activity) {
		// The name shown in the dialog comes from the launching intent's "user_name" extra, not
		// from the database, and the extras are dereferenced without a null check.
		String name = activity.getIntent().getExtras().getString("user_name");
		// The database is opened with open() here, unlike the readable opens elsewhere in this
		// class, before the dialog is shown.
		activity.dbAdapter.open();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Delete " + name + " data. ARE YOU SURE ???");
		builder.setMessage("Choose Yes or No");
		// The dialog cannot be dismissed by Back or by touching outside it; the user must choose
		// Yes or No.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new delete_confirm_listener(activity, name));
		builder.setNegativeButton("No", new DeleteUserCancelListener(activity));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.show();
		builder.create();
	}

	/** Called when an activity started from this closes */
	@Override protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
		// Request code 2 returns the new id as a long, and request code 3 returns it as a String.
		// Both are forwarded under "newUserId" with their own type, so the receiver must read the
		// extra with the matching getter.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// A missing extra yields 0, which is still forwarded as the new id.
				Long newId = data.getLongExtra("result", 0);
				Intent tempIntent = new Intent();
				Log.d("--Manage Activity--","Activity Result (NEW user id) = "+newId);
				tempIntent.putExtra("newUserId", newId);
				// The caller of this screen receives the child's outcome as this screen's result.
				manage_activity.this.setResult(Activity.RESULT_OK,tempIntent);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				Intent tempIntent = new Intent();
				manage_activity.this.setResult(Activity.RESULT_CANCELED,tempIntent);
			}
		} else if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				String newId = data.getStringExtra("result");
				Intent tempIntent = new Intent();
				tempIntent.putExtra("newUserId", newId);
				manage_activity.this.setResult(Activity.RESULT_OK, tempIntent);
				Log.d("--Manage Activity--","Activity Result (EDIT user id) = "+newId);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				Intent tempIntent = new Intent();
				manage_activity.this.setResult(Activity.RESULT_CANCELED,tempIntent);
			}
		}
		// finish runs for every request and result code, so this screen closes as soon as any
		// activity it started returns. Unlisted codes leave no result set.
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_activity);
        Animation layout_anim;
        context = getApplicationContext();
        // Load the animation resource
        layout_anim = AnimationUtils.loadAnimation(this, R.anim.layout_in);
        // Fill the animation before you start - so no invisible time effect
        layout_anim.setFillBefore(true);
        // Get the user id from the intent extras
        if (savedInstanceState == null) {
            // Check for null extras
            Bundle extras = getIntent().getExtras();
            // Without extras, the screen falls back to user id 0 after showing the toast.
            if(extras == null) {
            	Toast.makeText(this, "ERROR null bundle", Toast.LENGTH_LONG).show();
            	userId = 0;
            } else {
                // getShort yields 0 when the "user_id" key is absent.
                userId = extras.getShort("user_id");
            }
        } else {
            // A recreated screen, after a rotation for example, keeps the user it was opened for.
            userId = savedInstanceState.getShort("user_id");
        }
        // The name lookup opens and closes its own connection; exportCsv later reopens the
        // database itself.
        dbAdapter = new medic_db_adapter(this);
        dbAdapter.openReadable();
        userName = dbAdapter.getPersonName(userId);
        dbAdapter.close();
        
		// get user preferences
		SharedPreferences appPrefs =
				PreferenceManager.getDefaultSharedPreferences(context);
		// Each preference falls back to its default from resources when the user has not set one.
		weightUnits = appPrefs.getString(
			getResources().getString(R.string.weight_units_prefs_key),
			getResources().getString(R.string.defaults_weight_units));
		dateFormat = appPrefs.getString(
			getResources().getString(R.string.date_format_prefs_key),
			getResources().getString(R.string.default_date_format));
		lengthUnits = appPrefs.getString(
			getResources().getString(R.string.length_units_prefs_key),
			getResources().getString(R.string.defaults_length_units));
		glucoseUnits = appPrefs.getString(
			getResources().getString(R.string.glucose_units_prefs_key),
			getResources().getString(R.string.defaults_glucose_units));
		hba1cUnits = appPrefs.getString(
			getResources().getString(R.string.glycated_hemoglobin_units_prefs_key),
			getResources().getString(R.string.defaults_glycated_hemoglobin_units));
		// Set the default csv file name
		csvFileName = "HealthTracker_"+userName+".csv";
		
		Button csvButton = (Button) findViewById(R.id.save_csv_file_button);
		// Start the animation if active
		if (active) csvButton.startAnimation(layout_anim);
        csvButton.setOnClickListener(new ManageActionClickListener(this));
        
		Button gopaidButton = (Button) findViewById(R.id.buy_button);
		// Start the buy button if active
		if (active) gopaidButton.startAnimation(layout_anim);
        gopaidButton.setOnClickListener(new BuyOpenClickListener(this));
        
		Button confirmClearButton = (Button) findViewById(R.id.send_csv_email_button);
		// Start the emailCSV button if active
		if (active) confirmClearButton.startAnimation(layout_anim);
        confirmClearButton.setOnClickListener(new ManageConfirmRefreshClickListener(this));

		Button feedbackButton = (Button) findViewById(R.id.manage_feedback);
		// Start the feedback button if active
		if (active) feedbackButton.startAnimation(layout_anim);
        feedbackButton.setOnClickListener(new manage_feedback_listener(this));

		Button preferencesButton = (Button) findViewById(R.id.manage_settings);
		// Start the settings button if active
		if (active) preferencesButton.startAnimation(layout_anim);
        preferencesButton.setOnClickListener(new manage_settings_listener(this));

		Button resourceButton = (Button) findViewById(R.id.manage_about);
		// Start the about button if active
		if (active) resourceButton.startAnimation(layout_anim);
        resourceButton.setOnClickListener(new manage_about_listener(this));

		Button manageUserButton = (Button) findViewById(R.id.manage_user);
		// Start the manage button if active
		if (active) manageUserButton.startAnimation(layout_anim);
        manageUserButton.setOnClickListener(new manage_user_listener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The id is stored under the same "user_id" key that onCreate reads back when
		// savedInstanceState is not null.
		outState.putShort("user_id", userId);
	}

	@Override
		protected void onDestroy() {
			super.onDestroy();
			finish();
		}
}
