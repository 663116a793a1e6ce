/*
 * Applies the number of days typed in the statistics field to the body, blood pressure and glucose
 * statistics.
 */
package com.torsatia.phr_lite;

import android.view.View;
import android.widget.Toast;

final class CustomRangeClickListener implements View.OnClickListener {

	final statistics_activity activity;

	CustomRangeClickListener(statistics_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		int days = 0;
		String num = activity.statsEditText.getText().toString().trim();
		try {
			days = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			Toast.makeText(activity, "Please enter legitimate number", Toast.LENGTH_SHORT).show();
			activity.statsEditText.setText(R.string.Empty);
		}
		// The field text is trimmed before parsing; on a parse failure days stays 0 and these
		// three refreshes still run with that value.
		activity.showBodyStats(days);
		activity.showBloodPressureStats(days);
		activity.showGlucoseStats(days);

	}

}
