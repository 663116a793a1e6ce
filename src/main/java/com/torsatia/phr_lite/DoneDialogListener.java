/*
 * Finishes the owning ImportCSV_Activity when the dialog button is tapped, which closes the import
 * screen.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class DoneDialogListener implements DialogInterface.OnClickListener {
	final ImportCSV_Activity activity;
	
	DoneDialogListener(ImportCSV_Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
