package com.torsatia.phr_lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

final class GlucoseTimeSetListener implements
		TimePickerDialog.OnTimeSetListener {

	GlucoseTimeSetListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	/**
	 * Replaces only hour and minute of recordDate, keeping date, seconds and milliseconds. The
	 * button shows 24-hour "HH:mm", for example "19:05".
	 */
	public final void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
		Date date = new Date(activity.recordDate);
		date.setHours(hourOfDay);
		date.setMinutes(minutes);

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		activity.timeButton.setText(formatter.format(date));
		activity.recordDate = date.getTime();
	}
}
