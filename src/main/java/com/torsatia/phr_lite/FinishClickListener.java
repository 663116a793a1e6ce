/*
 * Button handler that closes the owning blood_rec_activity at once, saving nothing the form holds.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final blood_rec_activity activity;

	FinishClickListener(final blood_rec_activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// abort and quit.
		activity.finish();
	}
}
