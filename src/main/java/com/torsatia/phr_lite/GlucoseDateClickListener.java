/*
 * On click, asks the owning glucose_rec_activity to show its managed dialog with id 0;
 * GlucoseTimeClickListener asks for id 1.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class GlucoseDateClickListener implements
		android.view.View.OnClickListener {
	
	GlucoseDateClickListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	public final void onClick(View view) {
		activity.showDialog(0);
	}
}
