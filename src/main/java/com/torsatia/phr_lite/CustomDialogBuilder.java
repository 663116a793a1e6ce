/*
 * Collects a title, buttons and either a message or a custom view through chained setters, then
 * builds a StyledDialog from the custom_dialog layout in create. The setters only store values and
 * nothing is applied until create runs, so a setter called afterwards does not change a dialog
 * already built. Button clicks are routed through PositiveButtonListener and
 * NegativeButtonListener, which are given this builder and the dialog.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CustomDialogBuilder {

	private Context	context;
	private String	title, message, positiveText, negativeText;
	private View	customView;

	/**
	 * Package-private, unlike the other fields, so classes in this package can reach them.
	 */
	DialogInterface.OnClickListener	positiveListener, negativeListener;

	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * When both a message and a custom view are set, the message wins and the custom view is not
	 * added; a custom view replaces every child of the content area.
	 */
	public final StyledDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final StyledDialog dialog = new StyledDialog(context);
		View layout = inflater.inflate(R.layout.custom_dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// set the dialog title
		((TextView) layout.findViewById(R.id.title)).setText(title);
		// set the confirm button
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
			// A button with text but no listener is still shown; only its click handler is left
			// unset.
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveButtonListener(this, dialog));
			}
		} else {
			// if no confirm button just set the visibility to GONE
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		// set the cancel button
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonListener(this, dialog));
			}
		} else {
			// if no cancel button just set the visibility to GONE
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// set the content message
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (customView != null) {
			// if no message set
			// add the custom view to the dialog
			((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	public final CustomDialogBuilder setCustomView(View v) {
		customView = v;
		return this;
	}

	public final CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The text decides visibility: a null text hides the button in create, whatever listener is
	 * given.
	 */
	public final CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public final CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}
}
