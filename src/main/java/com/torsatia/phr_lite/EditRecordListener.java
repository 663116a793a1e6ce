/*
 * Handles the Edit button of the blood record dialog. It starts blood_rec_activity in Update mode
 * for the row that the item listener stored, then dismisses the dialog.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.content.Intent;

// dialog edit button
final class EditRecordListener implements DialogInterface.OnClickListener {
	final BloodItemClickListener listener;

	EditRecordListener(BloodItemClickListener listener) {
		this.listener = listener;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(listener.activity, blood_rec_activity.class);
		// build intent data packet
		intent.putExtra("record_id", listener.activity.selectedRecordId);
		intent.putExtra("user_id", listener.activity.userId);
		intent.putExtra("status", FormMode.toInt(FormMode.Update));
		// Request code 0 sends the editor's result back to the records activity's
		// onActivityResult.
		listener.activity.startActivityForResult(intent, 0);
		arg0.dismiss();
	}
}
