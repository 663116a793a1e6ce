/*
 * Builds the unit preference screen and keeps stored records in step with it. onCreate reads the
 * saved glucose, glycated hemoglobin and weight choices and labels their lists. onResume registers
 * the change listener and onPause removes it. While the screen is shown, a change to a unit key
 * runs a database conversion. A height edit is checked as a number. An animation toggle is copied
 * into the static phr_manager_base.active flag, which main_menu_icons also reads. onStart and
 * onStop report the activity to the analytics tracker.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Preference screen for units, height and animation. Each unit list's title shows the active unit,
 * and a unit change calls the matching adapter method between open() and close().
 */
public class main_settings_activity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		Context context = getApplicationContext();
		// The false argument applies the XML defaults only if they have not been applied before,
		// so saved user choices are not overwritten. This runs before the reads below, so on a
		// first launch they find stored values; the fallback strings cover any key that is still
		// absent.
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);
		// We need to know which configuration to set the default units
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		// get animation on/off
		phr_manager_base.active = sharedPreferences.getBoolean(
				getResources().getString(R.string.animation_prefs_key), true);

		// get default glucose units
		String glucose_unit = sharedPreferences.getString(
				getResources().getString(R.string.glucose_units_prefs_key),
				getResources().getString(R.string.defaults_glucose_units));
		// Only the stored values "1" and "2" are recognised. For example, a glucose value of "1"
		// gives the title "<glucose label> (mmol/L)". Any other value leaves the title from the
		// XML. The length list gets no suffix here, so it keeps its XML title until the length is
		// changed on this screen.
		if (glucose_unit.equals("1")) {
			ListPreference tolistPref = (ListPreference) getPreferenceScreen()
					.findPreference(
							getString(R.string.glucose_units_prefs_key));
			tolistPref.setTitle(getString(R.string.listGlucosetUnits) + " "
					+ "(mmol/L)");
		} else if (glucose_unit.equals("2")) {
			ListPreference tolistPref = (ListPreference) getPreferenceScreen()
					.findPreference(
							getString(R.string.glucose_units_prefs_key));
			tolistPref.setTitle(getString(R.string.listGlucosetUnits) + " "
					+ "(mg/dL)");
		}
		// get default glycated hemoglobin units
		String glycated_hemoglobin_units = sharedPreferences.getString(
				getResources().getString(R.string.glycated_hemoglobin_units_prefs_key),
				getResources().getString(R.string.defaults_glycated_hemoglobin_units));
		if (glycated_hemoglobin_units.equals("1")) {
			ListPreference tolistPref = (ListPreference) getPreferenceScreen()
					.findPreference(
							getString(R.string.glycated_hemoglobin_units_prefs_key));
			tolistPref.setTitle(getString(R.string.listGlycatedHemoglobinUnits) + " "
					+ "(mmol/mol)");
		} else if (glycated_hemoglobin_units.equals("2")) {
			ListPreference tolistPref = (ListPreference) getPreferenceScreen()
					.findPreference(
							getString(R.string.glycated_hemoglobin_units_prefs_key));
			tolistPref.setTitle(getString(R.string.listGlycatedHemoglobinUnits) + " "
					+ "(DCCT(%))");
		}
		// get default weight units
		String weight_unit = sharedPreferences.getString(
				getResources().getString(R.string.weight_units_prefs_key),
				getResources().getString(R.string.defaults_weight_units));
		if (weight_unit.equals("1")) {
			ListPreference tolistPref = (ListPreference) getPreferenceScreen()
					.findPreference(
							getString(R.string.weight_units_prefs_key));
			tolistPref.setTitle(getString(R.string.listWeightUnits) + " "
					+ "(kg)");
		} else if (weight_unit.equals("2")) {
			ListPreference tolistPref = (ListPreference) getPreferenceScreen()
					.findPreference(
							getString(R.string.weight_units_prefs_key));
			tolistPref.setTitle(getString(R.string.listWeightUnits) + " "
					+ "(lbs)");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here, paired with registering in onResume, means conversions fire only
		// while this screen is in front. Preference writes made while it is paused do not reach
		// onSharedPreferenceChanged.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The new value is read from the default preferences store rather than from the
		// sharedPreferences argument. The key string is still matched against each resource key
		// below.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String height_prefs_key = getString(R.string.height_prefs_key);

		// Glucose is tested in its own if, and the other keys form one else-if chain. Each branch
		// creates a fresh adapter, calls one method chosen by the new value, then close(), and sets
		// the title suffix.
		if (key.equals(getString(R.string.glucose_units_prefs_key))) {
			String glucose_unit = settings.getString(
					getResources().getString(
							R.string.glucose_units_prefs_key), getResources()
							.getString(R.string.defaults_glucose_units));
			// The conversion follows the value the user just picked. Choosing "2" runs
			// convertGlucoseToMgdl once and sets the suffix "(mg/dL)". A value other than "1" or
			// "2" runs no conversion and leaves the title unchanged.
			if (glucose_unit.equals("1")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertGlucoseToMmol();
				dbAdapter.close();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.glucose_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listGlucosetUnits) + " "
						+ "(mmol/L)");
			} else if (glucose_unit.equals("2")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertGlucoseToMgdl();
				dbAdapter.close();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.glucose_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listGlucosetUnits) + " "
						+ "(mg/dL)");
			}
		}

		// This if starts the else-if chain for the remaining keys. A key that matches none of the
		// tests, in this chain or in the glucose if, leaves both the data and the titles
		// untouched.
		if (key.equals(getString(R.string.glycated_hemoglobin_units_prefs_key))) {
			String glycated_hemoglobin_units = settings.getString(
					getResources().getString(
							R.string.glycated_hemoglobin_units_prefs_key), getResources()
							.getString(
									R.string.defaults_glycated_hemoglobin_units));
			if (glycated_hemoglobin_units.equals("1")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertHbA1cToIfcc();
				dbAdapter.close();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.glycated_hemoglobin_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listGlycatedHemoglobinUnits) + " "
						+ "(mmol/mol)");
			} else if (glycated_hemoglobin_units.equals("2")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertHbA1cToNgsp();
				dbAdapter.close();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.glycated_hemoglobin_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listGlycatedHemoglobinUnits) + " "
						+ "(DCCT(%))");
			}
		} else if (key.equals(getString(R.string.weight_units_prefs_key))) {
			String weight_unit = settings.getString(
					getResources().getString(R.string.weight_units_prefs_key),
					getResources().getString(R.string.defaults_weight_units));
			// Weight "1" converts to kilograms and sets "(kg)", and "2" converts to pounds and
			// sets "(lbs)". As with the other units, the adapter is opened and closed inside the
			// branch.
			if (weight_unit.equals("1")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertWeightToKilograms();

				dbAdapter.close();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.weight_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listWeightUnits) + " "
						+ "(kg)");
			} else if (weight_unit.equals("2")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertWeightToPounds();
				dbAdapter.close();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.weight_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listWeightUnits) + " "
						+ "(lbs)");
			}
		} else if (key.equals(getString(R.string.length_units_prefs_key))) {
			String length_unit = settings.getString(
					getResources().getString(R.string.length_units_prefs_key),
					getResources().getString(R.string.defaults_length_units));
			// In the length branches the title is set between the two adapter calls, and close()
			// runs last, after both conversions.
			if (length_unit.equals("1")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertBodyToCentimeters();

				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.length_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listLenghtUnits) + " "
						+ "(cm)");
				dbAdapter.convertHeightToMeters();
				dbAdapter.close();
			} else if (length_unit.equals("2")) {
				medic_db_adapter dbAdapter = new medic_db_adapter(this);
				dbAdapter.open();
				dbAdapter.convertBodyToFeet();
				ListPreference tolistPref = (ListPreference) getPreferenceScreen()
						.findPreference(
								getString(R.string.length_units_prefs_key));
				tolistPref.setTitle(getString(R.string.listLenghtUnits) + " "
						+ "(inch)");
				dbAdapter.convertHeightToInches();
				dbAdapter.close();
			}
		} else if (key.equals(getString(R.string.height_prefs_key))) {
			float currentHeightInMeters;
			EditTextPreference mEditTextPreference = (EditTextPreference) getPreferenceScreen()
					.findPreference(height_prefs_key);
			// A missing height reads as "0", which parses to 0 and causes no write back.
			String height_string = settings.getString(
					getResources().getString(R.string.height_prefs_key), "0");
			// Input that is not a number, such as "abc", makes parseFloat throw. The catch shows a
			// toast, stores "0" through setText and uses 0. That write changes the preference, so
			// this method runs again with "0", which parses to 0 and stops there.
			try {
				currentHeightInMeters = Float.parseFloat(height_string);
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.generalDataInputError),
						Toast.LENGTH_SHORT).show();
				mEditTextPreference.setText("0");
				currentHeightInMeters = 0;
			}
			// Only a positive height is written back as the same text. A zero or negative value,
			// such as "-1.5", parses without error and is left as typed.
			if (currentHeightInMeters > 0) {
				((EditTextPreference) getPreferenceScreen().findPreference(
						height_prefs_key)).setText(height_string);

			}
		} else if (key.equals(getString(R.string.animation_prefs_key))) {
			// phr_manager_base.active is static, so this assignment is seen by other activities
			// that read active. For example, main_menu_icons checks it in animateLayouts.
			phr_manager_base.active = settings.getBoolean(
					getResources().getString(R.string.animation_prefs_key),
					true);
		}

	}

	// Analytics activity tracking
	@Override
	public void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop form a pair. They bracket the time the
		// activity is visible for the analytics tracker.
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}
}
