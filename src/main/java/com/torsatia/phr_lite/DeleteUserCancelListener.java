/*
 * Dialog button handler that sets RESULT_CANCELED on the management activity and finishes it,
 * closing the whole screen rather than only the dialog.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.DialogInterface;

final class DeleteUserCancelListener implements DialogInterface.OnClickListener {

	final manage_activity activity;

	DeleteUserCancelListener(manage_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
