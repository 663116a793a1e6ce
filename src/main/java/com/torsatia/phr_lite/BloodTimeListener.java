/*
 * Writes a time picked in the dialog into the blood form's shared dateTime, keeping its date, and
 * shows it on the time button as 24-hour HH:mm.
 */
package com.torsatia.phr_lite;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BloodTimeListener implements TimePickerDialog.OnTimeSetListener {

    final blood_rec_activity activity;
    BloodTimeListener(blood_rec_activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Date d = new Date(this.activity.dateTime);

        // Seconds and milliseconds of the earlier value stay as they were.
        d.setHours(hourOfDay);
        d.setMinutes(minute);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        this.activity.timeButton.setText(sdf.format(d));
        this.activity.dateTime = d.getTime();
    }

}
