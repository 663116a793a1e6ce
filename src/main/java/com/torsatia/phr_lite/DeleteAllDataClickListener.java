/*
 * Dialog button handler that calls export_activity's dbAdapter.deleteAll() and then shows a short
 * "All data was deleted" toast. It acts the same whichever button index it receives.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteAllDataClickListener implements
		DialogInterface.OnClickListener {

	DeleteAllDataClickListener(export_activity export_activity) {
		activity = export_activity;
	}
	final export_activity activity;
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.dbAdapter.deleteAll();
		Toast.makeText(activity, "All data was deleted", Toast.LENGTH_SHORT).show();			
	}
}
