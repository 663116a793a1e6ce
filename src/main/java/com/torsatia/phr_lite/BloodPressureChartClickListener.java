/*
 * Opens chart_activity for the blood pressure chart on click, passing
 * ChartType.CHART_BLOOD_PRESSURE's code under "chartKey" and the owning charts_activity's userId
 * under "user_id".
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class BloodPressureChartClickListener implements
		android.view.View.OnClickListener {

	BloodPressureChartClickListener(charts_activity charts_activity) {
		this.activity = charts_activity;
	}
	final charts_activity activity;
	
	public final void onClick(View view) {
		Intent intent = new Intent(activity, chart_activity.class);
		intent.putExtra("chartKey", ChartType.CHART_BLOOD_PRESSURE.getCode());
		intent.putExtra("user_id", activity.userId);  //chart needs to know which user
		activity.startActivity(intent);
	}
}
