/*
 * Edit button of the manage dialog: it opens user_form_activity for the current person.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class edit_user_listener implements View.OnClickListener {
	final manage_user_listener owner;

	edit_user_listener(manage_user_listener owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent privateEditForm = new Intent(owner.activity, user_form_activity.class);
		privateEditForm.putExtra("user_id", owner.activity.userId);
		// Request code 3 marks an edit; new_user_listener uses 2 for a new person.
		owner.activity.startActivityForResult(privateEditForm, 3);
	}
}
