/*
 * Finishes the owning body_rec_activity on click; this listener writes nothing to the database.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class BodyCancelClickListener implements
		android.view.View.OnClickListener {
	
	BodyCancelClickListener(body_rec_activity body_rec_activity) {
		this.activity = body_rec_activity;
	}
	final body_rec_activity activity;
	
	public final void onClick(View view) {
		activity.finish();
	}
}
