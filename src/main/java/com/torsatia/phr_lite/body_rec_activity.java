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

/**
 * Form for one row of the "body" table. Weight and length labels get unit suffixes taken from the
 * preferences.
 */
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
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
			dateFormat = sharedpreferences.getString(getResources().getString(R.string.date_format_prefs_key), getResources().getString(R.string.default_date_format));
			// A stored value of "2" selects pounds for weight and inches for length. Any other
			// value selects kilograms and centimetres.
			weightUnits = sharedpreferences.getString(getResources().getString(R.string.weight_units_prefs_key), getResources().getString(R.string.defaults_weight_units));
			lengthUnits = sharedpreferences.getString(getResources().getString(R.string.length_units_prefs_key), getResources().getString(R.string.defaults_length_units));
		}
		catch(ClassCastException _ex) { }
		// This is only the starting mode. onResume replaces it from the "status" extra.
		editState = FormMode.AddNew;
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
		String s;
		String s1;
		String s2;
		String s3;
		StringBuilder stringbuilder;
		StringBuilder stringbuilder1;
		String s4;
		StringBuilder stringbuilder2;
		StringBuilder stringbuilder3;
		String s5;
		StringBuilder stringbuilder4;
		StringBuilder stringbuilder5;
		String s6;
		String s7;
		String s8;
		String s9;
		StringBuilder stringbuilder6;
		StringBuilder stringbuilder7;
		// The weight label gets " (" + unit + ")", for example the label text followed by " ("
		// plus weight_lbs_short plus ")". The fat label is left unchanged.
		if(weightUnits.equals("2"))
			s = getString(R.string.weight_lbs_short);
		else
			s = getString(R.string.weight_kg_short);
		// setContentView inflates fresh views on each creation, so each suffix is appended only
		// once.
		s1 = weightLabel.getText().toString();
		stringbuilder = new StringBuilder(String.valueOf(s1));
		stringbuilder1 = stringbuilder.append(" (").append(s).append(")");
		s2 = stringbuilder1.toString();
		weightLabel.setText(s2);
		// The length suffix has no leading space and is shared by the waist, abdomen and hip
		// labels.
		if(lengthUnits.equals("2"))
		{
			StringBuilder stringbuilder8 = (new StringBuilder("(")).append(getString(R.string.lenght_inch).toString());
			s3 = stringbuilder8.append(")").toString();
		} else
		{
			StringBuilder stringbuilder9 = (new StringBuilder("(")).append(getString(R.string.lenght_cm).toString());
			s3 = stringbuilder9.append(")").toString();
		}
		s4 = waistLabel.getText().toString();
		stringbuilder2 = new StringBuilder(String.valueOf(s4));
		stringbuilder3 = stringbuilder2.append(s3);
		s5 = stringbuilder3.toString();
		waistLabel.setText(s5);
		s6 = abdomenLabel.getText().toString();
		stringbuilder4 = new StringBuilder(String.valueOf(s6));
		stringbuilder5 = stringbuilder4.append(s3);
		s7 = stringbuilder5.toString();
		abdomenLabel.setText(s7);
		s8 = hipLabel.getText().toString();
		stringbuilder6 = new StringBuilder(String.valueOf(s8));
		stringbuilder7 = stringbuilder6.append(s3);
		s9 = stringbuilder7.toString();
		hipLabel.setText(s9);
	}

	@Override
	protected Dialog onCreateDialog(int dialogid)
	{
		// Dialog id 0 is the date picker and id 1 the time picker, both starting from dateTime.
		// Any other id returns null.
		Date date = new Date(dateTime);
		Calendar calendar = new GregorianCalendar();
		Object obj = null;
		switch(dialogid)
		{
		default:
			break;

		case 0:
			int k;
			int l;
			int i1;
			calendar.setTime(date);
			k = calendar.get(1);
			l = calendar.get(2);
			i1 = calendar.get(5);
			obj = new DatePickerDialog(this, dateSetListener, k, l, i1);
			break;

		case 1:
			int i;
			int j;
			calendar.setTime(date);
			i = calendar.get(11);
			j = calendar.get(12);
			obj = new TimePickerDialog(this, timeSetListener, i, j, true);
			break;
		}
		return ((Dialog) (obj));
	}

	@Override
	protected void onDestroy()
	{
		dbAdapter.close();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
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
		// Without extras, userId and status both default to 0.
		Bundle bundle = getIntent().getExtras();
		int i;
		if(bundle == null)
		{
			userId = 0;
			i = 0;
		} else
		{
			userId = bundle.getShort("user_id");
			i = bundle.getInt("status");
		}
		// The name and titles are set only for a positive id and a non-empty name.
		if(userId > 0)
		{
			userName = dbAdapter.getPersonName(userId);
			if(userName.length() > 0)
			{
				TextView textview = (TextView)findViewById(R.id.TextView_body_title);
				StringBuilder stringbuilder = new StringBuilder(String.valueOf(getString(R.string.body_title)));
				textview.setText(stringbuilder.append(" - ").append(userName).toString());
				StringBuilder stringbuilder1 = new StringBuilder(String.valueOf(getString(R.string.app_name)));
				String s = stringbuilder1.append(" - ").append(userName).toString();
				setTitle(s);
			}
		}
		// record_id is read only in Update mode.
		editState = FormMode.fromInt(i);
		if(editState == FormMode.Update)
		{
			editState = FormMode.Update;
			recordId = bundle.getLong("record_id");
			Cursor cursor = dbAdapter.getRow("body", recordId);
			// The row is loaded on the first resume only (dateTime still 0), so what the user picked
			// or typed survives leaving the form.
			if(dateTime == 0L && cursor.moveToFirst())
			{
				// Column 2 holds the time in milliseconds. Columns 3 to 8 are weight, fat,
				// abdomen, waist, hip and note.
				long l = cursor.getLong(2);
				dateTime = l;
				Date date = new Date(dateTime);
				SimpleDateFormat simpledateformat = new SimpleDateFormat(dateFormat);
				SimpleDateFormat simpledateformat1 = new SimpleDateFormat("HH:mm");
				simpledateformat.format(date);
				dateButton.setText(simpledateformat.format(date));
				timeButton.setText(simpledateformat1.format(date));
				weightEdit.setText(Float.toString(cursor.getFloat(3)));
				// Fat is read as an integer, so its text never has a decimal part. Other measures
				// use Float.toString, for example 70.0 shows "70.0".
				fatEdit.setText(Integer.toString(cursor.getInt(4)));
				// Waist comes from column 6 and abdomen from column 5. The column order differs
				// from the field order.
				waistEdit.setText(Float.toString(cursor.getFloat(6)));
				abdomenEdit.setText(Float.toString(cursor.getFloat(5)));
				hipEdit.setText(Float.toString(cursor.getFloat(7)));
				noteEdit.setText(cursor.getString(8));
			}
			cursor.close();
		} else if(dateTime == 0L)
		{
			// Only the first resume in non-Update mode sets date and time to now; later ones keep
			// what the user picked.
			long l1 = Long.valueOf(System.currentTimeMillis()).longValue();
			dateTime = l1;
			Date date1 = new Date(dateTime);
			SimpleDateFormat simpledateformat2 = new SimpleDateFormat(dateFormat);
			SimpleDateFormat simpledateformat3 = new SimpleDateFormat("HH:mm");
			simpledateformat2.format(date1);
			simpledateformat3.format(date1);
			dateButton.setText(simpledateformat2.format(date1));
			timeButton.setText(simpledateformat3.format(date1));
		}
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}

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
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this);
	private TimePickerDialog.OnTimeSetListener timeSetListener = new BodyTimeSetListener(this);
	private TextView weightLabel;
	private TextView fatLabel;
	private TextView waistLabel;
	private TextView abdomenLabel;
	private TextView hipLabel;
	private String weightUnits;
	private String lengthUnits;
	long dateTime;
	String dateFormat;
}
