/*
 * Button handler that refreshes the body, blood pressure and glucose statistics for a fixed range
 * of 182 days.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class Days182ClickListener implements View.OnClickListener {

	final statistics_activity activity;

	Days182ClickListener(statistics_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.showBodyStats(182);
		activity.showBloodPressureStats(182);
		activity.showGlucoseStats(182);

	}
}
