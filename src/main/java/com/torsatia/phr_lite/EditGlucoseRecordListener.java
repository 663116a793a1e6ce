/*
 * Edit button handler of the glucose details dialog: it starts the glucose record form in update
 * mode, then dismisses the dialog.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.content.Intent;

final class EditGlucoseRecordListener implements DialogInterface.OnClickListener {

	final GlucoseRecordItemListener owner;

	EditGlucoseRecordListener(GlucoseRecordItemListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent modalGlucoseForm = new Intent(owner.activity, glucose_rec_activity.class);
		// selectedRecordId was set by GlucoseRecordItemListener on the tap; the status extra is 1,
		// the int code of FormMode.Update.
		modalGlucoseForm.putExtra("record_id", owner.activity.selectedRecordId);
		modalGlucoseForm.putExtra("user_id", owner.activity.userId);
		modalGlucoseForm.putExtra("status", FormMode.toInt(FormMode.Update));

		owner.activity.startActivityForResult(modalGlucoseForm, 0);
		dialog.dismiss();
	}
}
