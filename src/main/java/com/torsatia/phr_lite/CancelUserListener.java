/*
 * Cancel button handler for the user form: returns RESULT_CANCELED with an empty intent to the
 * caller and closes the form without saving.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelUserListener implements View.OnClickListener {

	final user_form_activity activity;

	CancelUserListener(user_form_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent modalResult = new Intent();

		activity.setResult(Activity.RESULT_CANCELED, modalResult);
		activity.finish();
	}
}
