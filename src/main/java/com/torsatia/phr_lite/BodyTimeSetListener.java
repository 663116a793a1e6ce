/*
 * Applies a picked time to the owning body_rec_activity. It keeps the date and seconds of
 * dateTime, replaces hour and minute in the default time zone, and shows 24-hour "HH:mm" on
 * timeButton. It then writes the new milliseconds back to dateTime, for example 19:05 shows as
 * "19:05".
 */
package com.torsatia.phr_lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BodyTimeSetListener implements
		TimePickerDialog.OnTimeSetListener {

	BodyTimeSetListener(body_rec_activity body_rec_activity) {
		this.activity = body_rec_activity;
	}
	final body_rec_activity activity;
	
	public final void onTimeSet(TimePicker view, int hourOfDay,
			int minutes) {
		Date date = new Date(activity.dateTime);
		date.setHours(hourOfDay);
		date.setMinutes(minutes);
		
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		activity.timeButton.setText(formatter.format(date));
		activity.dateTime = date.getTime();
	}
}
