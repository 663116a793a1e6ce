/*
 * Opens chart_activity for the ChartType.CHART_BODY_WEIGHT chart on click, passing its code under
 * "chartKey" and the owning charts_activity's userId under "user_id".
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class BodyWeightChartClickListener implements
		android.view.View.OnClickListener {

	BodyWeightChartClickListener(charts_activity charts_activity) {
		this.activity = charts_activity;
	}
	final charts_activity activity;
	
	public final void onClick(View view) {
		Intent intent = new Intent(activity, chart_activity.class);
		intent.putExtra("chartKey", ChartType.CHART_BODY_WEIGHT.getCode());
		intent.putExtra("user_id", activity.userId);  //chart needs to know which user
		activity.startActivity(intent);
	}
}
