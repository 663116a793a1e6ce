package com.torsatia.phr_lite;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final body_rec_activity activity;

    DatePickerListener(body_rec_activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {

        // Get the current value of the date/time field
        Date date = new Date(activity.dateTime);

        // Set the date of the date/time field
        // The day goes to 1 first, so a 31st does not roll over into the next month.
        date.setDate(1);
        date.setYear(year - 1900);
        // setYear takes the year minus 1900. The picker's month is already zero-based, as Date
        // expects.
        date.setMonth(month);
        date.setDate(day);

        // Format and display
        SimpleDateFormat dateFormatter = new SimpleDateFormat(activity.dateFormat);
        activity.dateButton.setText(dateFormatter.format(date));

        // Store the date in the date/time field
        activity.dateTime = date.getTime();
    }

}
