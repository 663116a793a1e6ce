package com.torsatia.phr_lite;

import android.view.View;

/**
 * Opens dialog id 1 on the owning blood_rec_activity.
 */
final class ShowDialogClickListener2 implements View.OnClickListener {
	final blood_rec_activity activity;
	
	ShowDialogClickListener2(final blood_rec_activity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		activity.showDialog(1);
    }
}
