package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class PickFileListener implements DialogInterface.OnClickListener {
	final ImportCSV_Activity activity;

	PickFileListener(ImportCSV_Activity activity) {
		this.activity = activity;
	}

	/**
	 * which is the index of the tapped entry in the file list dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// Dismiss file list dialog
		activity.dismissDialog(activity.pickDialogId);
		// Start Loading the import progress bar
		activity.showDialog(activity.progressDialogId);

		// Start the file import
		activity.fileHelper.setFileIndex(which);
		// importFile returns before the counts below are read, so they hold this import's final
		// totals.
		activity.fileHelper.importFile();

		activity.itemsImported = activity.fileHelper.getImportedCount();
		activity.importErrors = activity.fileHelper.getErrorCount();

		// Dismiss progress bar
		activity.dismissDialog(activity.progressDialogId);
		// Summary dialog
		activity.showDialog(activity.summaryDialogId);
	}
}
