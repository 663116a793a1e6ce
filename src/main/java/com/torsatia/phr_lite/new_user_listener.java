/*
 * New-person button of the manage dialog: it opens user_form_activity with no user_id extra, under
 * request code 2.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class new_user_listener implements View.OnClickListener {
	final   manage_user_listener owner;

	new_user_listener(manage_user_listener owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Intent privateEditForm = new Intent(owner.activity, user_form_activity.class);
		owner.activity.startActivityForResult(privateEditForm, 2);
	}
}
