/*
 * Applies a picked date to the owning glucose_rec_activity. It keeps the time of day in
 * recordDate, replaces year, month and day, shows the result on dateButton in the activity's
 * dateFormat, and stores the new milliseconds in recordDate.
 */
package com.torsatia.phr_lite;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

final class GlucoseDateSetListener implements
		DatePickerDialog.OnDateSetListener {

	GlucoseDateSetListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Date date = new Date(activity.recordDate);
		// The day goes to 1 first, so a 31st does not roll over into the next month.
		date.setDate(1);
		// Date.setYear counts from 1900, and the picker's month is zero-based as Date.setMonth
		// expects.
		date.setYear(year-1900);
		date.setMonth(monthOfYear);
		date.setDate(dayOfMonth);
		
		SimpleDateFormat formatter = new SimpleDateFormat(activity.dateFormat);
		activity.dateButton.setText(formatter.format(date));
		activity.recordDate = date.getTime();
	}
}
