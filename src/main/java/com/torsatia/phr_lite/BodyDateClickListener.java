/*
 * On click, asks the owning body_rec_activity to show its managed dialog with id 0;
 * BodyTimeClickListener asks for id 1.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class BodyDateClickListener implements
		android.view.View.OnClickListener {

	BodyDateClickListener(body_rec_activity body_rec_activity) {
		this.activity = body_rec_activity;
	}
	final body_rec_activity activity;
	
	public final void onClick(View view) {
		activity.showDialog(0);
	}
}
