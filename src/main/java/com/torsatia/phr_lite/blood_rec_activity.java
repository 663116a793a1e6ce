/*
 * Form for adding or editing one blood-pressure reading: systolic, diastolic, heart rate, a note,
 * and a date and time. onCreate opens the database adapter, which onDestroy closes, and wires the
 * fields and buttons to helper listeners that are given this activity. onResume reads user_id and
 * status from the launching intent, and record_id as well in Update mode. It fills the form only
 * once, while dateTime is still 0. The date and time pickers built in onCreateDialog start from
 * dateTime and report back through the two listener fields.
 */
package com.torsatia.phr_lite;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class blood_rec_activity extends phr_manager_base
{

	@Override
	public void onCreate(Bundle savedinstancestate)
	{
		super.onCreate(savedinstancestate);
		setContentView(R.layout.blood_measure);
		Context context = getApplicationContext();
		try
		{
			// If the stored value is not a string, getString throws ClassCastException, the catch
			// swallows it, and dateFormat keeps its current value.
			android.content.SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
			dateFormat = sharedpreferences.getString(getResources().getString(R.string.date_format_prefs_key), getResources().getString(R.string.default_date_format));
		}
		catch(ClassCastException _ex) { }
		// -1 means no stored row yet; onResume replaces it with record_id only in Update mode.
		recordId = -1L;
		dbAdapter = new medic_db_adapter(this);
		// The adapter stays open for the activity's whole life; onDestroy closes it.
		dbAdapter.open();
		systolicEdit = (EditText)findViewById(R.id.EditText_systolic);
		diastolicEdit = (EditText)findViewById(R.id.EditText_diastolic);
		heartRateEdit = (EditText)findViewById(R.id.EditText_user_age);
		noteEdit = (EditText)findViewById(R.id.EditText_note);
		dateButton = (Button)findViewById(R.id.blood_date_button);
		dateButton.setOnClickListener(new BloodDateClickListener(this));
		timeButton = (Button)findViewById(R.id.blood_time_button);
		timeButton.setOnClickListener(new BloodTimeClickListener(this));
		systolicEdit.setOnKeyListener(new BloodSystolicKeyListener(this));
		diastolicEdit.setOnKeyListener(new BloodDiastolicKeyListener(this));
		heartRateEdit.setOnKeyListener(new HeartRateKeyListener(this));
		((Button)findViewById(R.id.button_save)).setOnClickListener(new SaveBloodRecordClickListener(this));
		((Button)findViewById(R.id.button_cancel)).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int dialogid)
	{
		// Both pickers start from dateTime, the form's current moment in milliseconds.
		Date date = new Date(dateTime);
		Calendar calendar = new GregorianCalendar();
		Dialog dialog = null;
		switch(dialogid)
		{
		// Any id other than 0 (date) or 1 (time) returns null.
		default:
			break;

		case 0:
			// The month is zero-based, the form DatePickerDialog takes.
			calendar.setTime(date);
			dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			break;

		case 1:
			calendar.setTime(date);
			// true selects the 24-hour view, matching the HH:mm label.
			dialog = new TimePickerDialog(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), true);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		// Closed before super.onDestroy, matching the open in onCreate.
		dbAdapter.close();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		// active comes from phr_manager_base; setFillBefore(true) makes each view take the
		// animation's start state before the animation plays.
		if(active)
		{
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.layout_in);
			animation.setFillBefore(true);
			dateButton.startAnimation(animation);
			timeButton.startAnimation(animation);
			systolicEdit.startAnimation(animation);
			diastolicEdit.startAnimation(animation);
			heartRateEdit.startAnimation(animation);
			noteEdit.startAnimation(animation);
		}
		Bundle bundle = getIntent().getExtras();
		int status;
		// Without extras the form has user 0 and status 0; with extras, a missing key also reads
		// as 0.
		if(bundle == null)
		{
			userId = 0;
			status = 0;
		} else
		{
			userId = bundle.getShort("user_id");
			status = bundle.getInt("status");
		}
		// Only a positive id is looked up, and the titles change only when a non-empty name is
		// known.
		if(userId > 0)
			userName = dbAdapter.getPersonName(userId);
		if(userName != null && userName.length() > 0)
		{
			TextView textview = (TextView)findViewById(R.id.TextView_blood_title);
			textview.setText(getString(R.string.blood_title) + " - " + userName);
			setTitle(getString(R.string.app_name) + " - " + userName);
		}
		// record_id is read only in Update mode. Columns 2 to 6 are time in milliseconds,
		// systolic, diastolic, heart rate and the note.
		editState = FormMode.fromInt(status);
		if(editState == FormMode.Update)
		{
			recordId = bundle.getLong("record_id");
			Cursor cursor = dbAdapter.getRow("blood", recordId);
			// The row is loaded on the first resume only (dateTime still 0), so what the user picked
			// or typed survives leaving the form. If no row matches, the fields keep their values.
			if(dateTime == 0L && cursor.moveToFirst())
			{
				// For example, a row taken at 14:05 shows 14:05 on the time button, and the date
				// button shows the date in the preferred pattern.
				dateTime = cursor.getLong(2);
				Date date = new Date(dateTime);
				SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
				SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
				dateButton.setText(dateFormatter.format(date));
				timeButton.setText(timeFormatter.format(date));
				systolicEdit.setText(Integer.toString(cursor.getInt(3)));
				diastolicEdit.setText(Integer.toString(cursor.getInt(4)));
				heartRateEdit.setText(Integer.toString(cursor.getInt(5)));
				noteEdit.setText(cursor.getString(6));
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		} else if(dateTime == 0L)
		{
			// Only the first resume in non-Update mode sets date and time to now; later ones keep
			// what the user picked.
			dateTime = System.currentTimeMillis();
			Date date = new Date(dateTime);
			SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
			SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
			dateButton.setText(dateFormatter.format(date));
			timeButton.setText(timeFormatter.format(date));
		}
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Reports the screen start to EasyTracker analytics; onStop sends the matching stop.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}

	private String userName;
	/**
	 * Both listeners are built while the activity is constructed, and each holds this activity.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BloodDateListener(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new BloodTimeListener(this);
	short userId;
	medic_db_adapter dbAdapter;
	long recordId;
	FormMode editState;
	Button dateButton;
	Button timeButton;
	EditText systolicEdit;
	EditText diastolicEdit;
	EditText heartRateEdit;
	EditText noteEdit;
	/**
	 * Milliseconds since the epoch; 0 marks the form as not yet filled, which onResume checks.
	 */
	long dateTime;
	/**
	 * SimpleDateFormat pattern for the date button, taken from preferences or from the default
	 * string.
	 */
	String dateFormat;
}
