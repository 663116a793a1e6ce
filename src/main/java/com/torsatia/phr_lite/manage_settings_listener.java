/*
 * Click handler that opens main_settings_activity from the manage_activity it was built with,
 * without asking for a result.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class manage_settings_listener implements View.OnClickListener {
	final manage_activity	activity;

	manage_settings_listener(manage_activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent i = new Intent(activity, main_settings_activity.class);
		activity.startActivity(i);
	}

}
