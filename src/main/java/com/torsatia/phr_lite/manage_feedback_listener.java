/*
 * Click handler that opens feedback_activity on top of the manage_activity it was built with,
 * without asking for a result.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class manage_feedback_listener implements View.OnClickListener {
	final manage_activity	activity;

	manage_feedback_listener(manage_activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent i = new Intent(activity, feedback_activity.class);
		activity.startActivity(i);
	}

}
