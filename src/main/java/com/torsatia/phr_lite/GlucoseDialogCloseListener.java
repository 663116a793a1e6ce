/*
 * Dialog button handler that closes the glucose details dialog by dismissing it, whatever button
 * index it receives.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class GlucoseDialogCloseListener implements DialogInterface.OnClickListener {

	final GlucoseRecordItemListener owner;

	GlucoseDialogCloseListener(GlucoseRecordItemListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
