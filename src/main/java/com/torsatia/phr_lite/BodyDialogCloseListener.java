/*
 * Dialog button handler that closes the record details dialog by dismissing it, whatever button
 * index it receives.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class BodyDialogCloseListener implements DialogInterface.OnClickListener {

	final BodyRecordItemListener owner;

	BodyDialogCloseListener(BodyRecordItemListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
