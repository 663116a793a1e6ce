/*
 * Button handler that refreshes the body, blood pressure and glucose statistics for a fixed range
 * of 30 days.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class Days30ClickListener implements View.OnClickListener {

	final statistics_activity activity;

	Days30ClickListener(statistics_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.showBodyStats(30);
		activity.showBloodPressureStats(30);
		activity.showGlucoseStats(30);

	}
}
