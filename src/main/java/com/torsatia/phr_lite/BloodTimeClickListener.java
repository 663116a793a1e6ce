package com.torsatia.phr_lite;

import android.view.View;

/**
 * Opens the time picker, dialog id 1, on the owning blood_rec_activity.
 */
final class BloodTimeClickListener implements View.OnClickListener {
	final blood_rec_activity activity;
	
	BloodTimeClickListener(final blood_rec_activity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		activity.showDialog(1);
    }
}
