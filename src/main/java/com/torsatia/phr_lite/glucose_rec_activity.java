package com.torsatia.phr_lite;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.google.analytics.tracking.android.EasyTracker;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Glucose records input activity
 */
public class glucose_rec_activity extends phr_manager_base {
	/**
	 * Stays null if the stored preference is not a String.
	 */
	String dateFormat; // preference used for date formatting
	EditText glucoseInput;
	EditText glycatedInput;
	EditText noteInput;
	Button dateButton;
	Button timeButton;
	private String userName; // currently active patient's name
	/**
	 * -1 until an Update-mode load sets the record being edited.
	 */
	long recordId;
	/**
	 * Epoch milliseconds; set in onResume and used to seed the date and time pickers.
	 */
	long recordDate;
	short userId; // currently active patient's ID
	FormMode mode; // Add or Update
	medic_db_adapter dbAdapter;
	// Glucose type wheel
	WheelView glucoseTypeWheel;
	protected boolean loaded = false;
	// True while the wheel scrolls; WheelChangedListener then leaves the update to the scroll's end.
	boolean scrolling = false;
	// Glucose category descriptions
	private String[] glucoseTypes = {
			MeasurementContext.labelFor(0),
			MeasurementContext.labelFor(1),
			MeasurementContext.labelFor(2),
			MeasurementContext.labelFor(3),
			MeasurementContext.labelFor(4),
			MeasurementContext.labelFor(5),
			MeasurementContext.labelFor(6),
			MeasurementContext.labelFor(7),
			MeasurementContext.labelFor(8),
			MeasurementContext.labelFor(9),
			MeasurementContext.labelFor(10),
			MeasurementContext.labelFor(11),
			MeasurementContext.labelFor(12) };
	
	/**
	 * Runs on the first onResume, which sets the wheel's adapter, selection and listeners.
	 * selectedItem is an index into in_values, so it must lie in 0..12 for glucoseTypes.
	 */
	private void setupWheel(int selectedItem, String[] in_values) {
		glucoseTypeWheel = (WheelView) findViewById(R.id.WheelView_glucose_type);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, in_values);
		glucoseTypeWheel.setViewAdapter(adapter);
		glucoseTypeWheel.invalidateWheel();
		glucoseTypeWheel.setCurrentItem(selectedItem); // Set default selected option
		glucoseTypeWheel.addChangingListener(wheelChangedListener);
		glucoseTypeWheel.addScrollingListener(wheelScrollListener);
		// Minimum size in pixels, not density-independent units.
		glucoseTypeWheel.setMinimumHeight(70);
		glucoseTypeWheel.setMinimumWidth(300);
	}

	/**
	 * Shows the chosen measurement context in a short toast.
	 */
	void updateStatus() {
		Toast.makeText(this, MeasurementContext.labelFor(glucoseTypeWheel.getCurrentItem()), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created in field initializers, so both listeners exist before setupWheel first attaches
	 * them.
	 */
	OnWheelScrollListener wheelScrollListener = new WheelScrollListener(this);

	private final OnWheelChangedListener wheelChangedListener = new WheelChangedListener(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glucose_measure);

		Context context = getApplicationContext();
		try {
			// Get user preferred date format
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// getString throws ClassCastException if the key holds a non-String; dateFormat then
			// stays null.
			dateFormat = prefs.getString(getResources().getString(R.string.date_format_prefs_key), getResources().getString(R.string.default_date_format));
		} catch (ClassCastException e) {
		}

		// -1 marks no stored record; Update mode overwrites it in onResume.
		recordId = -1;

		// Open database
		dbAdapter = new medic_db_adapter(this);
		// Kept open for the activity's life and closed in onDestroy.
		dbAdapter.open();

		// Setup UI and listeners --
		glucoseInput = (EditText) findViewById(R.id.EditText_glucose);
		glycatedInput = (EditText) findViewById(R.id.EditText_glycated_hemo);
		noteInput = (EditText) findViewById(R.id.EditText_note);
		dateButton = (Button) findViewById(R.id.glucose_date_button);
		dateButton.setOnClickListener(new GlucoseDateClickListener(this));
		timeButton = (Button) findViewById(R.id.glucose_time_button);
		timeButton.setOnClickListener(new GlucoseTimeClickListener(this));
		glucoseInput.setOnKeyListener(new SystolicKeyListener(this));
		glycatedInput.setOnKeyListener(new DiastolicKeyListener(this));
		Button saveButton = (Button) findViewById(R.id.button_save);
		saveButton.setOnClickListener(new GlucoseSaveClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new GlucoseCancelClickListener(this));
		// ----------------------
	}

	/**
	 * Used by onCreateDialog for dialog ids 0 and 1.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new GlucoseDateSetListener(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new GlucoseTimeSetListener(this);

	/**
	 * Id 0 builds a date picker, id 1 a 24-hour time picker, both seeded from recordDate; any
	 * other id returns null. Calendar.MONTH is zero-based, the same base DatePickerDialog takes.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		int year;	int month;	int day;
		int hour;	int min;
		Date dateAndTime = new Date(recordDate);
		// Uses the default time zone, so picker fields match the local times shown on the buttons.
		Calendar cal = new GregorianCalendar();

		switch (id) {
		case 0: // date picker
			cal.setTime(dateAndTime);
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(glucose_rec_activity.this, dateSetListener, year, month, day);
			break;
		case 1: // time picker
			cal.setTime(dateAndTime);
			hour = cal.get(Calendar.HOUR_OF_DAY);
			min = cal.get(Calendar.MINUTE);
			dialog = new TimePickerDialog(glucose_rec_activity.this,timeSetListener, hour, min, true);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Close database
		dbAdapter.close();
		super.onDestroy();
	}

	/**
	 * Runs on every resume, so user and mode are re-read from the launching intent each time; the
	 * record, or in Add mode the wheel and the date of now, only on the first.
	 */
	@Override
	protected void onResume() {
		int status;
		if (active) { // Animate screen layout
			Animation anim = AnimationUtils.loadAnimation(this,	R.anim.layout_in);
			// Views take the animation's start state before it begins, avoiding a flash of the
			// final layout.
			anim.setFillBefore(true);
			dateButton.startAnimation(anim);
			timeButton.startAnimation(anim);
			glucoseInput.startAnimation(anim);
			glycatedInput.startAnimation(anim);
			noteInput.startAnimation(anim);
		}
		final Intent launchIntent = getIntent();
		final Bundle extras = launchIntent.getExtras();
		// Without extras the form opens for user 0 with status 0.
		if (extras == null) {
			userId = 0;
			status = 0;
		} else {
			userId = extras.getShort("user_id");
			status = extras.getInt("status");
		}
		// Only positive ids are looked up; 0 or below shows the unknown-user title.
		if (userId > 0) {
			try {
				userName = dbAdapter.getPersonName(userId);
				// An empty name leaves both titles as they were; a null name throws here and is
				// logged by the catch.
				if (userName.length() > 0) {
					TextView tv2 = (TextView) findViewById(R.id.TextView_glucose_title);
					tv2.setText(getString(R.string.glucose_title) + " - " + userName);
					setTitle(getString(R.string.app_name) + " - " + userName);
				}
			} catch (Exception e) {
				Log.e("-- PHR-Manager-Log --" , "glucose on resume error: " + e.getMessage(), e );
			}
		} else {
			TextView tv2 = (TextView) findViewById(R.id.TextView_glucose_title);
			tv2.setText(getString(R.string.glucose_title) + "unknown user");
		}
		mode = FormMode.fromInt(status);
		if (mode == FormMode.Update) { // edit current record
			recordId = extras.getLong("record_id");
			// getRow's column order differs from the list cursor: here date is 2, glucose 3,
			// glycated 4, type 5, note 6.
			final Cursor measurement = dbAdapter.getRow("glucose", recordId);
			// The row is loaded on the first resume only (recordDate still 0), so what the user
			// picked or typed survives leaving the form. If no row matches, the wheel is not set up
			// and the fields keep their current values.
			if (recordDate == 0 && measurement.moveToFirst()) {
				recordDate = measurement.getLong(2);
				float glucose = measurement.getFloat(3);
				float glycated = measurement.getFloat(4);
				int type = measurement.getInt(5);
				String note = measurement.getString(6);
				// The stored type is used directly as the wheel index into glucoseTypes.
				setupWheel(type, glucoseTypes);
				Date dateAndTime = new Date(recordDate);
				SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat);
				SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
				// Set edit fields
				dateButton.setText(sdf1.format(dateAndTime));
				timeButton.setText(sdf2.format(dateAndTime));
				glucoseInput.setText(Float.toString(glucose));
				glycatedInput.setText(Float.toString(glycated));
				noteInput.setText(note);
			}
			measurement.close();
		} else if (recordDate == 0) {
			setupWheel(0, glucoseTypes);
			// New records default to the current time until the pickers change it.
			recordDate = System.currentTimeMillis();
			Date dateAndTime = new Date(recordDate);
			SimpleDateFormat sdf1 = new SimpleDateFormat(dateFormat);
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
			dateButton.setText(sdf1.format(dateAndTime));
			timeButton.setText(sdf2.format(dateAndTime));
		}
		// Called after the fields are filled.
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
