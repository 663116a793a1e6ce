/*
 * Shows per-user averages of body measurements, blood pressure and glucose over a chosen number of
 * recent days. onCreate reads unit and date preferences, opens the database for reading, resolves
 * user_id from the intent extras, binds the views and attaches a key listener to the stats field
 * and click listeners to the four range buttons, each built with this activity. Each show*Stats
 * method queries the adapter with a day count, sums the positive values of each column, closes its
 * cursor and writes a one-decimal average or "No Data" into the matching TextView. The adapter
 * stays open until onDestroy.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class statistics_activity extends phr_manager_base {

	/**
	 * Person whose records are averaged; 0 when the intent carried no extras, which also skips the
	 * name lookup.
	 */
	private int userId;
	private String userName;
	EditText statsEditText;
	Button calcButton;
	Button calcWeekButton;
	Button calcMonthButton;
	Button calcSixMonthsButton;
	TextView weightValue;
	TextView fatValue;
	TextView abdomenValue;
	TextView hipValue;
	TextView waistValue;
	TextView systolicValue;
	TextView diastolicValue;
	TextView heartRateValue;
	TextView glucoseValue;
	TextView glycatedHemoglobinValue;
	private Cursor bodyCursor;
	private Cursor bloodPressureCursor;
	/**
	 * Shared "#0.0" formatter for every average shown, created in onCreate just before the
	 * listeners are attached.
	 */
	NumberFormat decimalFormat;
	private long dayMillis = 8640000L;
	private Cursor glucoseCursor;
	TextView glucoseLabel;
	TextView glycatedHemoglobinLabel;
	/**
	 * Opened for reading in onCreate and closed in onDestroy; each show*Stats call queries through
	 * it.
	 */
	private medic_db_adapter dbAdapter;
	private AdView adView;
	/**
	 * Preference code for the glucose label suffix: "1" picks the global unit string, anything
	 * else the US one.
	 */
	private String glucoseUnits;
	/**
	 * Same scheme for glycated hemoglobin: "1" picks the IFCC short label, anything else the DCCT
	 * one.
	 */
	private String glycatedHemoglobinUnits;
	private String dateFormat;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.statistics);

		final Context context = getApplicationContext();
		// Each lookup falls back to a default string resource when its key is absent; a
		// ClassCastException, raised when a stored value is not a String, is caught and ignored.
		try {
			final SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			glucoseUnits = preferences.getString(getResources().getString(
					R.string.glucose_units_prefs_key), getResources()
					.getString(R.string.defaults_glucose_units));
			glycatedHemoglobinUnits = preferences.getString(getResources()
					.getString(R.string.glycated_hemoglobin_units_prefs_key),
					getResources().getString(
							R.string.defaults_glycated_hemoglobin_units));
			dateFormat = preferences.getString(getResources().getString(
					R.string.date_format_prefs_key),
					getResources().getString(R.string.default_date_format));
		} catch (final ClassCastException e) {
		}

		// Read-only access is enough because this screen only queries.
		dbAdapter = new medic_db_adapter(statistics_activity.this);
		dbAdapter.openReadable();

		// Keeps the soft keyboard hidden when the screen opens even though statsEditText can take
		// input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		final Bundle extras = getIntent().getExtras();
		if (extras == null) {
			Toast.makeText(statistics_activity.this, "ERROR null bundle",
					Toast.LENGTH_LONG).show();
			userId = 0;
		} else {
			// user_id is read as a short from the extras and widened to int here.
			userId = extras.getShort("user_id");
		}

		// The title gets the person's name only for a positive id and a non-empty name; a failed
		// lookup is logged and the default title is kept.
		if (userId > 0) {
			try {
				userName = dbAdapter.getPersonName(userId);
				if (userName.length() > 0) {
					setTitle(getString(R.string.app_name) + " - " + userName);
				}
			} catch (final Exception e) {
				Log.e("-- PHR-Manager-Log --", "blood on resume error: "
						+ e.getMessage(), e);
			}
		}

		// The banner ad is requested here and the AdView is destroyed in onDestroy.
		AdRequest adRequest = new AdRequest();
		adView = (AdView) findViewById(R.id.admob_view);
		adView.loadAd(adRequest);

		statsEditText = (EditText) this.findViewById(R.id.editText_stats);
		calcButton = (Button) this.findViewById(R.id.button_calc);
		calcWeekButton = (Button) this.findViewById(R.id.button_calc_week);
		calcMonthButton = (Button) this.findViewById(R.id.button_calc_month);
		calcSixMonthsButton = (Button) this.findViewById(R.id.button_calc_6_months);
		weightValue = (TextView) this.findViewById(R.id.TextView_weightVal);
		fatValue = (TextView) this.findViewById(R.id.TextView_fatVal);
		abdomenValue = (TextView) this.findViewById(R.id.TextView_abdomenVal);
		hipValue = (TextView) this.findViewById(R.id.TextView_hipVal);
		waistValue = (TextView) this.findViewById(R.id.TextView_waistVal);
		systolicValue = (TextView) this.findViewById(R.id.EditText_systolic);
		diastolicValue = (TextView) this.findViewById(R.id.EditText_diastolic);
		heartRateValue = (TextView) this.findViewById(R.id.EditText_user_age);
		glucoseValue = (TextView) this.findViewById(R.id.EditText_glucose);
		glycatedHemoglobinValue = (TextView) this
				.findViewById(R.id.EditText_glycated_hemoglobin);

		
		// The label keeps its layout text and gains " (unit)" from the string resource chosen by
		// glucoseUnits.
		glucoseLabel = (TextView) this.findViewById(R.id.TextView_glucose);
		String glucoseLabelText;
		if(glucoseUnits.equals("1")) {
			glucoseLabelText = glucoseLabel.getText().toString() + " (" + getString(R.string.glucose_units_global) + ")";
		} else {
			glucoseLabelText = glucoseLabel.getText().toString() + " (" + getString(R.string.glucose_units_usa) + ")";
		}
		glucoseLabel.setText(glucoseLabelText);
		
		glycatedHemoglobinValue = (TextView) this.findViewById(R.id.EditText_glycated_hemoglobin);
		
		glycatedHemoglobinLabel = (TextView) this.findViewById(R.id.TextView_glycated_hemoglobin);
		String glycatedLabelText;
		if(glycatedHemoglobinUnits.equals("1")) {
			glycatedLabelText = glycatedHemoglobinLabel.getText().toString() + " (" + getString(R.string.glycated_hemoglobin_units_IFCC_short) + ")";
		} else {
			glycatedLabelText = glycatedHemoglobinLabel.getText().toString() + " (" + getString(R.string.glycated_hemoglobin_units_DCCT_short)+ ")";
		}
		glycatedHemoglobinLabel.setText(glycatedLabelText);
		
		// One decimal place with at least one integer digit, e.g. an average of 71.5 shows as
		// "71.5" and 120 as "120.0".
		decimalFormat = new DecimalFormat("#0.0");
		// The key listener and all four click listeners take this activity as their only
		// constructor argument.
		final EnterKeyListener enterKeyListener = new EnterKeyListener(
				statistics_activity.this);
		statsEditText.setOnKeyListener(enterKeyListener);
		calcButton.setOnClickListener(new CustomRangeClickListener(
				statistics_activity.this));
		calcWeekButton.setOnClickListener(new Days7ClickListener(
				statistics_activity.this));
		calcMonthButton.setOnClickListener(new Days30ClickListener(
				statistics_activity.this));
		calcSixMonthsButton.setOnClickListener(new Days182ClickListener(statistics_activity.this));
	}
	
	/**
	 * Averages rows from getRecentBody(days, userId), reading columns 1 to 5 into weight, fat,
	 * abdomen, hip and waist. Each column keeps its own count, so a row adds to a column only when
	 * that value is above 0. Example: weights 70.0, 0 and 73.0 give a total of 143.0 over 2
	 * records, shown as "71.5".
	 */
	final void showBodyStats(final int days) {
		bodyCursor = dbAdapter.getRecentBody(days, userId);
		int numFatRecords = 0;
		int numWeightRecords = 0;
		int numAbdomenRecords = 0;
		int numHipRecords = 0;
		int numWaistRecords = 0;
		float totalWeight = 0;
		float totalAbdomen = 0;
		float totalHip = 0;
		float totalWaist = 0;
		// Fat is read and summed as an int, unlike the float columns, and cast to float only when
		// averaged.
		int totalFat = 0;
		if (bodyCursor.getCount() > 0) {
			bodyCursor.moveToFirst();
			while (!bodyCursor.isAfterLast()) {
				float weightValue = bodyCursor.getFloat(1);
				if (weightValue > 0) {
					totalWeight += weightValue;
					numWeightRecords++;
				}
				int fatValue = bodyCursor.getInt(2);
				if (fatValue > 0) {
					totalFat += fatValue;
					numFatRecords++;
				}
				float abdomenValue = bodyCursor.getFloat(3);
				if (abdomenValue > 0) {
					totalAbdomen += abdomenValue;
					numAbdomenRecords++;
				}
				float hipValue = bodyCursor.getFloat(4);
				if (hipValue > 0) {
					totalHip += hipValue;
					numHipRecords++;
				}
				float waistValue = bodyCursor.getFloat(5);
				if (waistValue > 0) {
					totalWaist += waistValue;
					numWaistRecords++;
				}
				bodyCursor.moveToNext();
			}
		}
		// The cursor is closed before the views are updated, including when it returned no rows.
		bodyCursor.close();
		// Zero valid values shows the literal "No Data" rather than dividing by zero.
		if (numWeightRecords > 0) {
			float weightAvg = totalWeight / (float) numWeightRecords;
			weightValue.setText(decimalFormat.format(weightAvg));
		} else {
			weightValue.setText("No Data");
		}

		if (numFatRecords > 0) {
			float fatAvg = (float) totalFat / (float) numFatRecords;
			fatValue.setText(decimalFormat.format(fatAvg));
		} else {
			fatValue.setText("No Data");
		}

		if (numAbdomenRecords > 0) {
			float abdomenAvg = totalAbdomen / (float) numAbdomenRecords;
			abdomenValue.setText(decimalFormat.format(abdomenAvg));
		} else {
			abdomenValue.setText("No Data");
		}

		if (numHipRecords > 0) {
			float hipAvg = totalHip / (float) numHipRecords;
			hipValue.setText(decimalFormat.format(hipAvg));
		} else {
			hipValue.setText("No Data");
		}

		if (numWaistRecords > 0) {
			float waistAvg = totalWaist / (float) numWaistRecords;
			waistValue.setText(decimalFormat.format(waistAvg));
		} else {
			waistValue.setText("No Data");
		}
	}

	/**
	 * Same scheme for getRecentBlood: columns 1, 2 and 3 hold systolic, diastolic and heart rate
	 * as ints, summed separately and divided as floats, e.g. systolic 120 and 125 give "122.5".
	 */
	final void showBloodPressureStats(final int days) {
		bloodPressureCursor = dbAdapter.getRecentBlood(days, userId);
		int numDiastolicRecords = 0;
		int numSystolicRecords = 0;
		int numHeartRateRecords = 0;
		int totalDiastolic = 0;
		int totalSystolic = 0;
		int totalHeartRate = 0;
		if (bloodPressureCursor.getCount() > 0) {
			bloodPressureCursor.moveToFirst();
			while (!bloodPressureCursor.isAfterLast()) {
				// A 0 here, which is what the blood form stores for a blank field, is not counted
				// toward the average.
				int systolicValue = bloodPressureCursor.getInt(1);
				if (systolicValue > 0) {
					totalSystolic += systolicValue;
					numSystolicRecords++;
				}
				int diastolicValue = bloodPressureCursor.getInt(2);
				if (diastolicValue > 0) {
					totalDiastolic += diastolicValue;
					numDiastolicRecords++;
				}
				int heartRateValue = bloodPressureCursor.getInt(3);
				if (heartRateValue > 0) {
					totalHeartRate += heartRateValue;
					numHeartRateRecords++;
				}
				bloodPressureCursor.moveToNext();
			}
		}
		bloodPressureCursor.close();

		if (numSystolicRecords > 0) {
			final float systolicAvg = (float) totalSystolic
					/ (float) numSystolicRecords;
			systolicValue.setText(decimalFormat.format(systolicAvg));
		} else {
			systolicValue.setText("No Data");
		}

		if (numDiastolicRecords > 0) {
			final float diastolicAvg = (float) totalDiastolic
					/ (float) numDiastolicRecords;
			diastolicValue.setText(decimalFormat.format(diastolicAvg));
		} else {
			diastolicValue.setText("No Data");
		}

		if (numHeartRateRecords > 0) {
			final float heartRateAvg = (float) totalHeartRate
					/ (float) numHeartRateRecords;
			heartRateValue.setText(decimalFormat.format(heartRateAvg));
		} else {
			heartRateValue.setText("No Data");
		}
	}

	/**
	 * Reads column 1 as glucose and column 2 as glycated hemoglobin from getRecentGlucose,
	 * averaging each over its own positive values; a row with only glucose leaves the hemoglobin
	 * count unchanged.
	 */
	final void showGlucoseStats(final int days) {
		glucoseCursor = dbAdapter.getRecentGlucose(days, userId);
		int numGlucoseRecords = 0;
		int glycatedHemoglobinRecords = 0;
		float totalGlucose = 0;
		float totalGlycatedHemoglobin = 0;

		if (glucoseCursor.getCount() > 0) {
			glucoseCursor.moveToFirst();
			while (!glucoseCursor.isAfterLast()) {
				float glucoseValue = glucoseCursor.getFloat(1);
				if (glucoseValue > 0) {
					totalGlucose += glucoseValue;
					numGlucoseRecords++;
				}
				float glycatedHemoglobinValue = glucoseCursor.getFloat(2);
				if (glycatedHemoglobinValue > 0) {
					totalGlycatedHemoglobin += glycatedHemoglobinValue;
					glycatedHemoglobinRecords++;
				}
				glucoseCursor.moveToNext();
			}
		}
		glucoseCursor.close();
		// Averages are shown as stored; the unit chosen in preferences only changes the label
		// text, not the number.
		if (numGlucoseRecords > 0) {
			final float glucoseAvg = (float) totalGlucose
					/ (float) numGlucoseRecords;
			glucoseValue.setText(decimalFormat.format(glucoseAvg));
		} else {
			glucoseValue.setText("No Data");
		}
		if (glycatedHemoglobinRecords > 0) {
			final float glycatedHemoglobinAvg = (float) totalGlycatedHemoglobin
					/ (float) glycatedHemoglobinRecords;
			glycatedHemoglobinValue.setText(decimalFormat
					.format(glycatedHemoglobinAvg));
		} else {
			glycatedHemoglobinValue.setText("No Data");
		}
	}

	/**
	 * Replays the layout_in animation on the stats sections, the input field and the buttons only
	 * when the inherited active flag is set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (active) {
			// One Animation instance is shared by all the animated views, and setFillBefore
			// applies its starting transform before it begins.
			Animation loadAnimation = AnimationUtils.loadAnimation(
					statistics_activity.this, R.anim.layout_in);
			loadAnimation.setFillBefore(true);

			LinearLayout bodyStatsLayout = (LinearLayout) this
					.findViewById(R.id.linearLayout_body_stats);
			bodyStatsLayout.startAnimation(loadAnimation);

			LinearLayout glucoseLayout = (LinearLayout) this
					.findViewById(R.id.linearLayout_glucose_stats);
			glucoseLayout.startAnimation(loadAnimation);

			statsEditText.startAnimation(loadAnimation);

			calcButton.startAnimation(loadAnimation);
			calcWeekButton.startAnimation(loadAnimation);
			calcMonthButton.startAnimation(loadAnimation);
			calcSixMonthsButton.startAnimation(loadAnimation);
		}
	}

	/**
	 * The ad view and the database adapter are released before super.onDestroy, matching what
	 * onCreate acquired.
	 */
	@Override
	protected void onDestroy() {
		adView.destroy();
		dbAdapter.close();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// Analytics tracking brackets the visible lifetime: started here, stopped in onStop.
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
