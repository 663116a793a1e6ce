/*
 * Shows a details dialog for a tapped glucose row. It stores the row id on the activity and reads
 * the activity's glucose cursor at the tapped position. It then maps the unit settings to unit
 * labels and the category code to a label through MeasurementContext, and fills an inflated
 * layout. Close dismisses the dialog and Edit opens the glucose form for the stored id.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

final class GlucoseRecordItemListener implements AdapterView.OnItemClickListener {

	final view_records_activity activity;

	GlucoseRecordItemListener(view_records_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View v, final int index, final long id) {

		// Kept on the activity for EditGlucoseRecordListener, which reads it after this method
		// returns.
		activity.selectedRecordId = id;
		activity.glucoseCursor.moveToPosition(index);
		// Columns are read by index: 1 timestamp, 2 glucose, 3 category code, 4 glycated
		// hemoglobin, 5 notes.
		final long timestamp = activity.glucoseCursor.getLong(1);
		final float glucose = activity.glucoseCursor.getFloat(2);
		final int glucoseCategory = activity.glucoseCursor.getInt(3);
		final float glycatedHemoglobin = activity.glucoseCursor.getFloat(4);
		final String notes = activity.glucoseCursor.getString(5);
		final SimpleDateFormat dateFormatter = new SimpleDateFormat(activity.dateFormat);
		final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
		final CustomDialogBuilder builder = new CustomDialogBuilder(activity);

		builder.setTitle(dateFormatter.format(timestamp) + "    " + timeFormatter.format(timestamp));
		String glucoseUnits = null;
		// Setting "1" selects mmol/L and "2" selects mg/dL; the hemoglobin setting below maps "1"
		// to IFCC and "2" to DCCT in the same way.
		if (activity.glucoseUnits.equals("1")) {
			glucoseUnits = "mmol/L";
		} else if (activity.glucoseUnits.equals("2"))
			glucoseUnits = "mg/dL";

		String hemoglobinUnits = null;
		if (activity.glycatedHemoglobinUnits.equals("1")) {
			hemoglobinUnits = "mmol/mol (IFCC)";
		} else if (activity.glycatedHemoglobinUnits.equals("2"))
			hemoglobinUnits = "% (DCCT)";

		LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View myLayout = inflater.inflate(R.layout.view_db_dialog_glucose, (ViewGroup) activity.findViewById(R.id.glucose_details_dialog));
		TextView glucoseText = (TextView) myLayout.findViewById(R.id.textView_dialog_glucose_value);
		TextView glucoseCategoryText = (TextView) myLayout.findViewById(R.id.textView_dialog_glucose_category_value);
		TextView glycatedHemoglobinText = (TextView) myLayout.findViewById(R.id.textView_glycated_hemoglobin_value);
		TextView notesText = (TextView) myLayout.findViewById(R.id.textView_dialog_notes);

		String temp_str = activity.numberFormat.format(glucose);
		glucoseText.setText(temp_str + " " + glucoseUnits);
		// Category codes 0 to 12 become labels; for example, 3 gives Pre Lunch.
		glucoseCategoryText.setText(MeasurementContext.labelFor(glucoseCategory));
		temp_str = activity.numberFormat.format(glycatedHemoglobin);
		glycatedHemoglobinText.setText(temp_str + " " + hemoglobinUnits);
		notesText.setText(notes);

		builder.setCustomView(myLayout);
		builder.setPositiveButton("Close", new GlucoseDialogCloseListener(this));
		builder.setNegativeButton("Edit", new EditGlucoseRecordListener(this));
		final StyledDialog dialog = builder.create();
		dialog.show();
	}
}
