/*
 * Dialog button handler for export_activity whose onClick is empty, so pressing it changes no
 * data.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class CancelDialogClickListener implements
		DialogInterface.OnClickListener {

	CancelDialogClickListener(export_activity export_activity) {
		this.activity = export_activity;
	}
	final export_activity activity;
	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
