/*
 * Cancel handler for a delete confirmation; its onClick does nothing, so the record stays in
 * place.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final view_records_activity activity;

	DeleteCancelListener(view_records_activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
