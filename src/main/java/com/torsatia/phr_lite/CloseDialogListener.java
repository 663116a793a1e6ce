/*
 * Handles the Close button of the blood record dialog: it only dismisses the dialog and leaves the
 * selected record id as it is.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

// dialog close button
final class CloseDialogListener implements DialogInterface.OnClickListener {
	final BloodItemClickListener listener;

	CloseDialogListener(BloodItemClickListener listener) {
		this.listener = listener;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
