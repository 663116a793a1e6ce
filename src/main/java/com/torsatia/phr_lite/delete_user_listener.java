/*
 * Delete button of the manage dialog; it hands the owner's activity to
 * manage_activity.confirmDeleteUser.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class delete_user_listener implements View.OnClickListener {
	final manage_user_listener owner;

	delete_user_listener(manage_user_listener owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		manage_activity.confirmDeleteUser(owner.activity);
	}
}
