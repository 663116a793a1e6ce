/*
 * Forwards a click on the custom dialog's negative button view to the listener stored in the
 * builder, passing the dialog and BUTTON_NEGATIVE as a standard dialog would.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	private final StyledDialog dialog;

	NegativeButtonListener(CustomDialogBuilder builder, StyledDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
