/*
 * Button handler that refreshes the body, blood pressure and glucose statistics for a fixed range
 * of 7 days.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class Days7ClickListener implements View.OnClickListener {

	final statistics_activity activity;

	Days7ClickListener(statistics_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.showBodyStats(7);
		activity.showBloodPressureStats(7);
		activity.showGlucoseStats(7);

	}

}
