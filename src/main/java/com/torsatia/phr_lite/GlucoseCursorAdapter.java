package com.torsatia.phr_lite;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/*
 * Custom Glucose history Items adapter
 * Enable multiple views, layout and custom summary view
 */
public final class GlucoseCursorAdapter extends SimpleCursorAdapter {
	private Cursor cursor;
	private Context context;
	private int layoutId;
	private String dateFormat;
	private String glucoseUnits;
	private String glycatedUnits;
	/** The glucose bands are in mg/dL, so mmol/L readings are compared at 18 times their value. */
	private float glucoseBandScale = 1;
	/** The glycated bands are in mmol/mol; DCCT percentages are turned into it to be compared. */
	private boolean glycatedPercent = false;
	/**
	 * Always one decimal and at least one integer digit: 98 gives "98.0", 0.5 gives "0.5".
	 */
	NumberFormat decimalFormat = new DecimalFormat("#0.0");

	public GlucoseCursorAdapter(Context context, Cursor cursor,
			String colNames[], int textViewIds[], String dateFormat,
			String glucoseUnitsPrefs, String glycatedUnitsPrefs) {
		super(context, R.layout.view_glucose_db_item, cursor, colNames,
				textViewIds);

		this.context = context;
		layoutId = R.layout.view_glucose_db_item;
		this.cursor = cursor;
		this.dateFormat = dateFormat;

		// Get resource by preferences
		if (glucoseUnitsPrefs.equals("1")) {
			// Preference "1" picks global units, "2" US units; any other value leaves the units
			// null and the label empty.
			glucoseUnits = context.getString(R.string.glucose_units_global);
			glucoseBandScale = 18;
		} else if (glucoseUnitsPrefs.equals("2")) {
			glucoseUnits = context.getString(R.string.glucose_units_usa);
		}

		// Same mapping for glycated units: "1" IFCC, "2" DCCT, otherwise null.
		if (glycatedUnitsPrefs.equals("1")) {
			glycatedUnits = context
					.getString(R.string.glycated_hemoglobin_units_IFCC);
		} else if (glycatedUnitsPrefs.equals("2")) {
			glycatedUnits = context
					.getString(R.string.glycated_hemoglobin_units_DCCT);
			glycatedPercent = true;
		}

	}

	/**
	 * Builds one history row; reads columns 1 time, 2 glucose, 4 glycated and 5 note, leaving
	 * column 3 unread.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// get data from db
		cursor.moveToPosition(position);
		long time = cursor.getLong(1);
		float glucose = cursor.getFloat(2);
		float glycated = cursor.getFloat(4);
		String note = cursor.getString(5);
		// Notes over 32 characters are cut to the first 29 plus "...", so a 40-character note
		// shows as 32.
		if (note.length() > 32) {
			note = note.substring(0, 29) + "...";
		}
		// A recycled row is reset to the plain look below before its fields are set.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(this.layoutId, null);
		}

		view_records_activity.resetRow(v, R.id.glucose_list_item, R.id.glucose_note_image,
				R.id.diary_glucose, R.id.diary_glucose_units, R.id.diary_glycated, R.id.diary_glycated_units);
		// ----
		SimpleDateFormat sdf1 = new SimpleDateFormat(this.dateFormat);

		// Set date
		TextView dateTextView = (TextView) v.findViewById(R.id.diary_date);
		dateTextView.setText(sdf1.format(time));

		// Handle Note only measurement
		if (((glucose + glycated) <= 1) && (note.length() > 0)) {
			// Note only entry
			// Reached when glucose plus glycated is at most 1 and a note exists: 0 and 0.8 sum to
			// 0.8 and show as note only.
			LinearLayout ll = (LinearLayout) v
					.findViewById(R.id.glucose_list_item);
			ll.setBackgroundColor(Color.YELLOW);
			TextView valueTextView = (TextView) v.findViewById(R.id.diary_glucose);
			valueTextView.setText(note);
			valueTextView.setTextSize(20);
			valueTextView.setBackgroundColor(Color.YELLOW);
		} else {
			// This entry has glucose or glycated measurement
			// Handle Notes

			ImageView noteImage = (ImageView) v
					.findViewById(R.id.glucose_note_image);
			if (note.length() > 0) {
				noteImage.setVisibility(View.VISIBLE);
				noteImage
						.setImageDrawable(context.getResources().getDrawable(
								(R.drawable.note_org)));
			} else {
				noteImage.setVisibility(View.GONE);
			}
			// Handle glucose entry
			if (glucose > 0) {
				TextView valueTextView = (TextView) v.findViewById(R.id.diary_glucose);
				valueTextView.setText(decimalFormat.format(glucose));
				TextView unitsTextView = (TextView) v
						.findViewById(R.id.diary_glucose_units);
				unitsTextView.setText(glucoseUnits);
				// Bands in mg/dL: under 90 blue, 90 to 120 green, over 120 to 140 magenta, over 140
				// red; 130 mg/dL or 7.2 mmol/L is magenta.
				float band = glucose * glucoseBandScale;
				if (band < 90) {
					// Hypo
					valueTextView.setTextColor(context.getResources().getColor(
							R.color.blue_bp));
				} else if (band >= 90 && band <= 120) {
					// Normal
					valueTextView.setTextColor(context.getResources().getColor(
							R.color.green_bp));
				} else if (band > 120 && band <= 140) {
					// Pre Hyper
					valueTextView.setTextColor(Color.MAGENTA);
				} else if (band > 140) {
					// hyper
					valueTextView.setTextColor(context.getResources().getColor(
							R.color.red_bp));
				}
			} else {
				// Zero or negative glucose shows "--" but still shows the units label.
				TextView valueTextView = (TextView) v.findViewById(R.id.diary_glucose);
				valueTextView.setText("--");
				valueTextView = (TextView) v
						.findViewById(R.id.diary_glucose_units);
				valueTextView.setText(glucoseUnits);
			}

			if (glycated > 0) {
				TextView valueTextView = (TextView) v.findViewById(R.id.diary_glycated);
				valueTextView.setText(decimalFormat.format(glycated));
				TextView unitsTextView = (TextView) v
						.findViewById(R.id.diary_glycated_units);
				unitsTextView.setText(glycatedUnits);
				// Bands in mmol/mol: under 60 blue, 60 to 80 green, over 80 to 90 magenta, over 90
				// red; 85 is magenta.
				float band = glycatedPercent ? (glycated - 2.15f) * 10.929f : glycated;
				if (band < 60) {
					// Hypo
					valueTextView.setTextColor(context.getResources().getColor(
							R.color.blue_bp));
				} else if (band >= 60 && band <= 80) {
					// Normal
					valueTextView.setTextColor(context.getResources().getColor(
							R.color.green_bp));
				} else if (band > 80 && band <= 90) {
					// Pre Hyper
					valueTextView.setTextColor(Color.MAGENTA);
				} else if (band > 90) {
					// hyper
					valueTextView.setTextColor(context.getResources().getColor(
							R.color.red_bp));
				}
			} else {
				// Zero or negative glycated shows "--" but still shows the units label.
				TextView valueTextView = (TextView) v.findViewById(R.id.diary_glycated);
				valueTextView.setText("--");
				valueTextView = (TextView) v
						.findViewById(R.id.diary_glycated_units);
				valueTextView.setText(glycatedUnits);
			}

		}

		return v;
	}
}
