/*
 * Forwards a click on the custom dialog's positive button view to the listener stored in the
 * builder, passing the dialog and BUTTON_POSITIVE as a standard dialog would.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	private final StyledDialog dialog;

	PositiveButtonListener(CustomDialogBuilder builder, StyledDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
