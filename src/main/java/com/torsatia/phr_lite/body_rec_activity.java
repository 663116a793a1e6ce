/*
 * Form for adding or editing one body-measurement record: weight, body fat, waist, abdomen, hip, a
 * note, and a date and time. onCreate reads the date-format and unit preferences and opens the
 * database adapter, which onDestroy closes. It also wires the fields and buttons to helper
 * listeners and appends unit names to the measurement labels. onResume reads user_id and status
 * from the intent, and record_id as well in Update mode, then fills the form only once, while
 * dateTime is still 0. The pickers from onCreateDialog start at dateTime.
 */
package com.torsatia.phr_lite;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class body_rec_activity extends phr_manager_base
{

	@Override
	public void onCreate(Bundle savedinstancestate)
	{
		super.onCreate(savedinstancestate);
		setContentView(R.layout.body_measure);
		Context context = getApplicationContext();
		try
		{
			// A non-string stored value makes getString throw ClassCastException; the catch
			// swallows it and leaves the remaining fields at their current values.
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
			dateFormat = sharedpreferences.getString(getResources().getString(R.string.date_format_prefs_key), getResources().getString(R.string.default_date_format));
			// The value "2" picks pounds or inches below; any other value picks kilograms or
			// centimetres.
			weightUnits = sharedpreferences.getString(getResources().getString(R.string.weight_units_prefs_key), getResources().getString(R.string.defaults_weight_units));
			lengthUnits = sharedpreferences.getString(getResources().getString(R.string.length_units_prefs_key), getResources().getString(R.string.defaults_length_units));
		}
		catch(ClassCastException _ex) { }
		// AddNew is provisional here, because onResume sets editState from the intent's status.
		editState = FormMode.AddNew;
		// -1 means no stored row until an Update-mode resume reads record_id.
		recordId = -1L;
		dbAdapter = new medic_db_adapter(this);
		dbAdapter.open();
		weightEdit = (EditText)findViewById(R.id.EditText_weight);
		fatEdit = (EditText)findViewById(R.id.EditText_fat);
		waistEdit = (EditText)findViewById(R.id.EditText_waist);
		abdomenEdit = (EditText)findViewById(R.id.EditText_abdomn);
		hipEdit = (EditText)findViewById(R.id.EditText_hip);
		noteEdit = (EditText)findViewById(R.id.EditText_note);
		weightLabel = (TextView)findViewById(R.id.TextView_weight);
		fatLabel = (TextView)findViewById(R.id.TextView_fat);
		waistLabel = (TextView)findViewById(R.id.TextView_waist);
		abdomenLabel = (TextView)findViewById(R.id.TextView_abdomen);
		hipLabel = (TextView)findViewById(R.id.TextView_hip);
		dateButton = (Button)findViewById(R.id.body_date_button);
		dateButton.setOnClickListener(new BodyDateClickListener(this));
		timeButton = (Button)findViewById(R.id.body_time_button);
		timeButton.setOnClickListener(new BodyTimeClickListener(this));
		weightEdit.setOnKeyListener(new WeightKeyListener(this));
		waistEdit.setOnKeyListener(new WaistKeyListener(this));
		fatEdit.setOnKeyListener(new FatKeyListener(this));
		abdomenEdit.setOnKeyListener(new AbdomenKeyListener(this));
		hipEdit.setOnKeyListener(new HipKeyListener(this));
		((Button)findViewById(R.id.button_save)).setOnClickListener(new BodySaveClickListener(this));
		((Button)findViewById(R.id.button_cancel)).setOnClickListener(new BodyCancelClickListener(this));
		String weightUnit;
		// For example, weightUnits "2" appends a space, an opening parenthesis, the short pound
		// string and a closing parenthesis to the label's text.
		if(weightUnits.equals("2"))
			weightUnit = getString(R.string.weight_lbs_short);
		else
			weightUnit = getString(R.string.weight_kg_short);
		weightLabel.setText(weightLabel.getText().toString() + " (" + weightUnit + ")");
		// The length suffix has no leading space and goes on the waist, abdomen and hip labels;
		// the fat label gets no suffix.
		String lengthSuffix;
		if(lengthUnits.equals("2"))
		{
			lengthSuffix = "(" + getString(R.string.lenght_inch) + ")";
		} else
		{
			lengthSuffix = "(" + getString(R.string.lenght_cm) + ")";
		}
		waistLabel.setText(waistLabel.getText().toString() + lengthSuffix);
		abdomenLabel.setText(abdomenLabel.getText().toString() + lengthSuffix);
		hipLabel.setText(hipLabel.getText().toString() + lengthSuffix);
	}

	@Override
	protected Dialog onCreateDialog(int dialogid)
	{
		// Id 0 gives a date picker and id 1 a time picker, both starting at dateTime; any other id
		// returns null.
		Date date = new Date(dateTime);
		Calendar calendar = new GregorianCalendar();
		Dialog dialog = null;
		switch(dialogid)
		{
		default:
			break;

		case 0:
			calendar.setTime(date);
			dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			break;

		case 1:
			calendar.setTime(date);
			// The last argument asks for 24-hour time, like the HH:mm button text.
			dialog = new TimePickerDialog(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), true);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		// Closed before super.onDestroy; it was opened in onCreate.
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
			weightEdit.startAnimation(animation);
			fatEdit.startAnimation(animation);
			waistEdit.startAnimation(animation);
			abdomenEdit.startAnimation(animation);
			hipEdit.startAnimation(animation);
			noteEdit.startAnimation(animation);
		}
		Bundle bundle = getIntent().getExtras();
		int status;
		// Without extras, user and status are 0; with extras, a missing key also reads as 0.
		if(bundle == null)
		{
			userId = 0;
			status = 0;
		} else
		{
			userId = bundle.getShort("user_id");
			status = bundle.getInt("status");
		}
		// Only a positive id triggers a name lookup and a title change.
		if(userId > 0)
		{
			userName = dbAdapter.getPersonName(userId);
			if(userName.length() > 0)
			{
				TextView textview = (TextView)findViewById(R.id.TextView_body_title);
				textview.setText(getString(R.string.body_title) + " - " + userName);
				setTitle(getString(R.string.app_name) + " - " + userName);
			}
		}
		editState = FormMode.fromInt(status);
		// In Update mode the row named by record_id is read from the body table.
		if(editState == FormMode.Update)
		{
			recordId = bundle.getLong("record_id");
			Cursor cursor = dbAdapter.getRow("body", recordId);
			// The row is loaded on the first resume only (dateTime still 0), so what the user picked
			// or typed survives leaving the form.
			if(dateTime == 0L && cursor.moveToFirst())
			{
				// Columns: 2 is the time in milliseconds, 3 weight, 4 fat, 5 abdomen, 6 waist, 7
				// hip, 8 the note.
				dateTime = cursor.getLong(2);
				Date date = new Date(dateTime);
				SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
				SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
				dateButton.setText(dateFormatter.format(date));
				timeButton.setText(timeFormatter.format(date));
				// Float.toString keeps a decimal, so a stored 80 shows as 80.0, while fat, read as
				// an int, shows as 80.
				weightEdit.setText(Float.toString(cursor.getFloat(3)));
				fatEdit.setText(Integer.toString(cursor.getInt(4)));
				waistEdit.setText(Float.toString(cursor.getFloat(6)));
				abdomenEdit.setText(Float.toString(cursor.getFloat(5)));
				hipEdit.setText(Float.toString(cursor.getFloat(7)));
				noteEdit.setText(cursor.getString(8));
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		} else if(dateTime == 0L)
		{
			// Only the first resume in non-Update mode sets date and time to now; later ones keep
			// what the user picked.
			dateTime = System.currentTimeMillis();
			// For example, a first resume at 09:30 shows 09:30 on the time button and today's date
			// in the preferred pattern.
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
		// Starts EasyTracker's tracking of this screen; onStop ends it.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * short, matching the getShort read of user_id.
	 */
	short userId;
	private String userName;
	medic_db_adapter dbAdapter;
	long recordId;
	FormMode editState;
	Button dateButton;
	Button timeButton;
	EditText weightEdit;
	EditText fatEdit;
	EditText waistEdit;
	EditText abdomenEdit;
	EditText hipEdit;
	EditText noteEdit;
	/**
	 * Created during construction, each holding this activity, and handed to the pickers in
	 * onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new BodyTimeSetListener(this);
	private TextView weightLabel;
	private TextView fatLabel;
	private TextView waistLabel;
	private TextView abdomenLabel;
	private TextView hipLabel;
	/**
	 * Raw preference strings, compared with "2" in onCreate.
	 */
	private String weightUnits;
	private String lengthUnits;
	/**
	 * Milliseconds since the epoch; 0 means the form has not been filled yet.
	 */
	long dateTime;
	/**
	 * SimpleDateFormat pattern for the date button.
	 */
	String dateFormat;
}
