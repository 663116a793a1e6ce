/*
 * Opens the manage dialog for the current person. It inflates the dialog layout, names the edit
 * and delete buttons after the person and shows the dialog through a CustomDialogBuilder. It then
 * wires the new, edit and delete handlers, each given this listener so that it reaches the
 * activity through it.
 */
package com.torsatia.phr_lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

final class manage_user_listener implements View.OnClickListener {
	final manage_activity activity;

	manage_user_listener(manage_activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		LayoutInflater factory = (LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View formElementsView = factory.inflate(R.layout.dialog_user_manage, null);

		Button bNew = (Button) formElementsView.findViewById(R.id.button_new_user);
		Button bChange = (Button) formElementsView.findViewById(R.id.button_edit_user);
		Button bDelete = (Button) formElementsView.findViewById(R.id.button_delete_user);

		// set button texts
		bChange.setText("Edit "+activity.userName+" info");
		bDelete.setText("Delete "+activity.userName);

		// The dialog is kept in the activity's dialogBuilder field, not a local, so the activity
		// holds the open builder.
		activity.dialogBuilder = new CustomDialogBuilder(activity);
		activity.dialogBuilder.setTitle("Manage "+activity.userName + " Information");
		activity.dialogBuilder.setCustomView(formElementsView);
		activity.dialogBuilder.create().show();

		// Handlers are attached after show(); they bind to the same inflated buttons, so clicks
		// still reach them.
		bNew.setOnClickListener(new new_user_listener(this));
		bChange.setOnClickListener(new edit_user_listener(this));
		bDelete.setOnClickListener(new delete_user_listener(this));
	}

}
