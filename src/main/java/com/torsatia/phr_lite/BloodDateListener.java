/*
 * Writes a date picked in the dialog into the blood form's shared dateTime, keeping its time of
 * day, and shows it on the date button in the activity's dateFormat.
 */
package com.torsatia.phr_lite;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BloodDateListener implements DatePickerDialog.OnDateSetListener {

    final blood_rec_activity  activity;
    
    BloodDateListener(blood_rec_activity  activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        Date d = new Date(this.activity.dateTime);
        // The day goes to 1 first, so a 31st does not roll over into the next month.
        d.setDate(1);
        // Date counts years from 1900, so 2024 is stored as 124.
        d.setYear(year - 1900);
        d.setMonth(month);
        d.setDate(day);
        SimpleDateFormat sdf = new SimpleDateFormat(this.activity.dateFormat);
        this.activity.dateButton.setText(sdf.format(d));
        this.activity.dateTime = d.getTime();
    }
    
}
