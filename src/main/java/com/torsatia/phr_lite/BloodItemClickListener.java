/*
 * Shows a details dialog for a tapped blood-pressure row. onItemClick moves the activity's
 * bloodCursor to the tapped position, reads the time, systolic, diastolic, pulse and notes, fills
 * an inflated layout with them and shows it through CustomDialogBuilder. The row id is stored on
 * the activity first, because the dialog's Edit button later reads selectedRecordId to open the
 * editor.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

// blood row click dialog
final class BloodItemClickListener implements
	AdapterView.OnItemClickListener {
	final view_records_activity activity;

	BloodItemClickListener(view_records_activity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView av, View v, int position, long id) {
		// Stored before the dialog exists so that the Edit handler sends this row's id and not a
		// previous one.
		activity.selectedRecordId = id;
		activity.bloodCursor.moveToPosition(position);
		// Columns 1 to 5 are read as timestamp, systolic, diastolic, pulse and notes, so the
		// cursor's query must keep that order.
		long timestamp = activity.bloodCursor.getLong(1);
		int systolic = activity.bloodCursor.getInt(2);
		int diastolic = activity.bloodCursor.getInt(3);
		int pulse = activity.bloodCursor.getInt(4);
		String notes = activity.bloodCursor.getString(5);
		SimpleDateFormat sdf1 = new SimpleDateFormat(activity.dateFormat);
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String message = "Systolic : \t\t\t\t" + systolic + " mmHg\n"
				+ "Diastolic : \t\t\t" + diastolic + " mmHg\n"
				+ "Heart Rate : \t\t" + pulse + " bpm\n" + "Notes : \n"
				+ notes;
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		// The title joins the date in the user's chosen format and the 24-hour time, separated by
		// four spaces.
		builder.setTitle(sdf1.format(timestamp) + "    "
				+ sdf2.format(timestamp));
		// ------custom dialog view
		LayoutInflater li = (LayoutInflater) (activity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		// With a non-null root, inflate adds the dialog layout to it and returns that root; with a
		// null root it returns the new layout itself.
		View layout = li.inflate(R.layout.view_db_dialog_blood,
				(ViewGroup) activity.findViewById(R.id.blood_details_dialog));

		TextView tv2 = (TextView) layout
				.findViewById(R.id.textView_dialog_systolic_value);
		TextView tv3 = (TextView) layout
				.findViewById(R.id.textView_dialog_diastolic_value);
		TextView tv4 = (TextView) layout
				.findViewById(R.id.textView_dialog_heart_value);
		TextView tvSC = (TextView) layout
				.findViewById(R.id.textView_dialog_systolic_category_value);
		TextView tvDC = (TextView) layout
				.findViewById(R.id.textView_dialog_diastolic_category_value);
		TextView tv6 = (TextView) layout
				.findViewById(R.id.textView_dialog_notes);
		tv2.setText(Integer.toString(systolic) + " mmHg");
		tv3.setText(Integer.toString(diastolic) + " mmHg");
		tv4.setText(Integer.toString(pulse) + "bpm");
		String recomendation = "Your Systolic pressure is "
				+ activity.getSystolicCategory(systolic) + "\n"
				+ "Your Diastolic pressure is "
				+ activity.getDiastolicCategory(diastolic);
		// Both category labels come from the activity's own classification of the two readings.
		tvSC.setText(activity.getSystolicCategory(systolic));
		tvDC.setText(activity.getDiastolicCategory(diastolic));
		tv6.setText(notes);

		builder.setCustomView(layout);
		// Both buttons hold this listener so they can reach the activity and its selected row.
		builder.setPositiveButton("Close", new CloseDialogListener(this));
		builder.setNegativeButton("Edit", new EditRecordListener(this));
		StyledDialog dd = builder.create();
		dd.show();
	}
}
