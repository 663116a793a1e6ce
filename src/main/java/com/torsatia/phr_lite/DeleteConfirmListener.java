/*
 * Confirm handler for deleting a record. It keeps the name and record id given when it is built,
 * and on a tap passes both, with the activity, to view_records_activity.deleteRecord.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final view_records_activity activity;
	private final String name;
	private final long recordId;
	
	DeleteConfirmListener(view_records_activity activity, String name, long recordId) {
		this.activity = activity;
		this.name = name;
		this.recordId = recordId;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		view_records_activity.deleteRecord(activity, name, recordId);
	}
}
