/*
 * Shows a details dialog for a tapped body-measurement row. It stores the row id on the activity
 * and moves the activity's body cursor to the tapped position. It reads the measurement columns,
 * formats them with the activity's number format, date format and unit settings, fills an inflated
 * layout, and derives BMI from the displayed weight. Close only dismisses the dialog, while Edit
 * uses the stored id to open the body record form.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class BodyRecordItemListener implements AdapterView.OnItemClickListener {

	final view_records_activity activity;

	BodyRecordItemListener(view_records_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View v, int index, long id) {
		// Kept on the activity so the Edit button's listener can pass this id to the form after
		// the dialog is open.
		activity.selectedRecordId = id;

		// The list position is used as the cursor row, so the list must show cursor rows in cursor
		// order.
		activity.bodyCursor.moveToPosition(index);
		final String weightUnits;
		// Setting "2" selects pounds and any other value shows kilograms; the length setting below
		// follows the same rule with inches and centimetres.
		if (activity.weightUnits.equals("2")) {
			weightUnits = "lb";
		} else {
			weightUnits = "kg";
		}
		final String lengthUnits;
		if (activity.lengthUnits.equals("2")) {
			lengthUnits = "inch";
		} else {
			lengthUnits = "cm";
		}

		// Columns are read by index: 1 timestamp, 2 weight, 3 fat, 4 abdomen, 5 hip, 6 waist, 7
		// notes; a change to the cursor's column order must be mirrored here.
		final long timestamp = activity.bodyCursor.getLong(1);
		final String weight = activity.numberFormat.format(activity.bodyCursor.getFloat(2));
		final int fat = activity.bodyCursor.getInt(3);
		final String abdomen = activity.numberFormat.format(activity.bodyCursor.getFloat(4));
		final String waist = activity.numberFormat.format(activity.bodyCursor.getFloat(6));
		final String hip = activity.numberFormat.format(activity.bodyCursor.getFloat(5));
		final String notes = activity.bodyCursor.getString(7);

		// Format.format accepts the long timestamp as milliseconds since the epoch; the time part
		// is shown in 24-hour form.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat(activity.dateFormat);
		final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");

		final CustomDialogBuilder builder = new CustomDialogBuilder(activity);

		builder.setTitle(dateFormatter.format(timestamp) + "    " + timeFormatter.format(timestamp));

		LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View myLayout = inflater.inflate(R.layout.view_db_dialog_body, (ViewGroup) activity.findViewById(R.id.body_details_dialog));
		TextView weighText = (TextView) myLayout.findViewById(R.id.textView_dialog_weight_value);
		TextView bmiText = (TextView) myLayout.findViewById(R.id.textView_dialog_bmi_value);
		TextView fatText = (TextView) myLayout.findViewById(R.id.textView_dialog_fat_value);
		TextView hipText = (TextView) myLayout.findViewById(R.id.textView_dialog_hip_value);
		TextView abdomenText = (TextView) myLayout.findViewById(R.id.textView_dialog_abdomen_value);
		TextView waistText = (TextView) myLayout.findViewById(R.id.textView_dialog_waist_value);
		TextView notesText = (TextView) myLayout.findViewById(R.id.textView_dialog_notes);

		weighText.setText(weight + " " + weightUnits);

		fatText.setText(Integer.toString(fat) + " %");

		hipText.setText(hip + " " + lengthUnits);

		abdomenText.setText(abdomen + " " + lengthUnits);

		waistText.setText(waist + " " + lengthUnits);

		notesText.setText(notes);
		// A height of 0 means none is stored, so a prompt replaces the BMI.
		if (activity.height == 0) {
			bmiText.setText("Enter your heigh first");
		} else {
			try {
				// BMI uses the weight parsed back from the formatted text with the same format, so it
				// follows the displayed rounding in any locale.
				float current_weight = activity.numberFormat.parse(weight).floatValue();
				float current_bmi = view_records_activity.computeBmi(activity, current_weight);
				bmiText.setText("(" + view_records_activity.getBmiCategory(current_bmi) + ")   " + activity.numberFormat.format(current_bmi));
			} catch (ParseException e) {
				// Reached only when the formatted weight cannot be parsed back with the same
				// format.
				bmiText.setText("0");
			}
		}

		builder.setCustomView(myLayout);
		builder.setPositiveButton("Close", new BodyDialogCloseListener(this));
		builder.setNegativeButton("Edit", new EditBodyRecordListener(this));

		final StyledDialog dialog = builder.create();
		dialog.show();
	}

}
