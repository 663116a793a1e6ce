/*
 * Edit button handler of the body details dialog: opens the body record form in update mode for
 * the record chosen in the list, then dismisses the dialog.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.content.Intent;

final class EditBodyRecordListener implements DialogInterface.OnClickListener {

	final BodyRecordItemListener owner;

	EditBodyRecordListener(BodyRecordItemListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The record id is the one BodyRecordItemListener stored when the row was tapped; the
		// status extra is 1, the code of FormMode.Update.
		Intent modalBodyForm = new Intent(owner.activity, body_rec_activity.class);
		modalBodyForm.putExtra("record_id", owner.activity.selectedRecordId);
		modalBodyForm.putExtra("user_id", owner.activity.userId);
		modalBodyForm.putExtra("status", FormMode.toInt(FormMode.Update));
		owner.activity.startActivityForResult(modalBodyForm, 0);
		dialog.dismiss();
	}
}
