/*
 * Confirm handler for deleting a person: it deletes the activity's current userId through the
 * activity's database adapter, reports the count, sets the result and closes the activity.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

final class delete_confirm_listener implements android.content.DialogInterface.OnClickListener {
	private final String dataName;
	final manage_activity activity;

	delete_confirm_listener(final manage_activity activity, final String dataName) {
		this.activity = activity;
		this.dataName = dataName;
	}

	public final void onClick(DialogInterface dialog, int which) {
		int affectedRows = this.activity.dbAdapter.deletePerson((long) this.activity.userId);
		// Zero deleted rows shows no notice and sets no result, yet finish() below still runs.
		if (affectedRows == 1) {
			Toast.makeText(this.activity, dataName + " data was deleted", Toast.LENGTH_SHORT).show();
			this.activity.setResult(Activity.RESULT_OK);
		} else if (affectedRows > 1) {
			Toast.makeText(this.activity, affectedRows + " users were deleted", Toast.LENGTH_SHORT).show();
			this.activity.setResult(Activity.RESULT_OK);
		} else if (affectedRows < 0) {
			Toast.makeText(this.activity, "no user was deleted", Toast.LENGTH_SHORT).show();
			this.activity.setResult(Activity.RESULT_CANCELED);
		}
		this.activity.finish();
	}

}
