/*
 * Form for entering or editing a person's name, age, gender and height. onCreate binds the views,
 * labels height in inches or meters from the length-units preference and wires the save and cancel
 * listeners, opening the adapter only for that step and closing it again. onResume starts in
 * AddNew mode and, when the intent carries a non-empty extras bundle, switches to Update, loads
 * the person by user_id and fills the fields, opening the adapter just for that lookup if it is
 * closed.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class user_form_activity extends Activity{
	EditText usernameEditText;
	EditText ageEditText;
	EditText heightEditText;
	
	private TextView heightLabel;
	Gender gender;
	FormMode mode;
	/**
	 * Starts at -1 in onCreate; onResume replaces it with the short user_id from the extras, where
	 * 0 means none was passed.
	 */
	long userId;
	RadioGroup genderGroup;
	private RadioButton maleRadioButton;
	private RadioButton femaleRadioButton;
	medic_db_adapter dbAdapter;
	private String lengthUnits;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_form);
		dbAdapter = new medic_db_adapter(this);
		dbAdapter.open();
		usernameEditText = (EditText) this.findViewById(R.id.EditText_username);
		ageEditText = (EditText) this.findViewById(R.id.EditText_user_age);
		heightEditText = (EditText) this.findViewById(R.id.EditText_height);
		heightLabel = (TextView) this.findViewById(R.id.TextView_height);
		
		genderGroup = (RadioGroup) this.findViewById(R.id.radioGender);
    	maleRadioButton = (RadioButton) this.findViewById(R.id.radioMale);
    	femaleRadioButton = (RadioButton) this.findViewById(R.id.radioFemale);
    	userId = -1;
    	
		final Context context = getApplicationContext();
    	final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		lengthUnits = preferences.getString(getResources().getString(R.string.length_units_prefs_key), getResources().getString(R.string.defaults_length_units));
		// Preference value "2" selects the inch label; any other value gets meters.
		if(lengthUnits.equals("2")) {
			heightLabel.setText(getString(R.string.title_height) + "("+getString(R.string.lenght_inch)+")");
		} else {
			heightLabel.setText(getString(R.string.title_height) + "("+getString(R.string.lenght_meter)+")");
		}
    	
    	final SaveUserListener saveUserListener = new SaveUserListener(user_form_activity.this);
    	Button saveButton = (Button) this.findViewById(R.id.button_save);
    	saveButton.setOnClickListener(saveUserListener);
    	Button cancelButton = (Button) this.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new CancelUserListener(user_form_activity.this));
		// The adapter is closed again here; onResume checks isOpen and reopens it when needed.
		dbAdapter.close();
	}
	
	@Override
	protected void onDestroy() {
		dbAdapter.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		this.mode = FormMode.AddNew;
		final Bundle extras = this.getIntent().getExtras();
		Cursor cursor = null;
		// Records whether this method opened the adapter, so it closes only what it opened and
		// leaves an already open adapter alone.
		boolean wasClosed;
		
		if(!dbAdapter.isOpen()) {
			dbAdapter.open();
			wasClosed = true;
		} else {
			wasClosed = false;
		}
		
    	// Any non-empty bundle switches to Update even if the lookup below finds no row; the
    	// fields then keep whatever they held.
    	if(extras != Bundle.EMPTY && extras != null) {
    		this.mode = FormMode.Update;
            this.userId = extras.getShort("user_id");
            if(this.userId == 0) { 
            	Toast.makeText(this, "Error user name EMPTY", Toast.LENGTH_LONG).show();
            } else {
            	cursor = dbAdapter.getPerson(this.userId);
            }
            if(cursor != null && cursor.moveToFirst()) {
        	this.mode = FormMode.Update;
        	final String thisUserName = cursor.getString(1);
        	this.usernameEditText.setText(thisUserName);
    		// Columns are read by index: 1 name, 2 gender code, 3 age, 4 height; any gender code
    		// other than Female checks the male button.
    		this.ageEditText.setText(Integer.toString(cursor.getInt(3)));
    		this.heightEditText.setText(Float.toString(cursor.getFloat(4)));
    		if(Gender.fromCode(cursor.getInt(2)) == Gender.Female) {
    			this.genderGroup.check(R.id.radioFemale);
    		} else {
    			this.genderGroup.check(R.id.radioMale);
    		}
            }
    	}

		if(cursor != null) {
			cursor.close();
		}
		if(wasClosed) {
			dbAdapter.close();
		}
        super.onResume();
    }
	
}
