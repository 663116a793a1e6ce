/*
 * Finishes the import activity when the summary dialog's button is tapped, so the import screen
 * closes once the results have been shown.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class SummaryDialogListener implements DialogInterface.OnClickListener {
	final ImportCSV_Activity activity;
	
	SummaryDialogListener(ImportCSV_Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
