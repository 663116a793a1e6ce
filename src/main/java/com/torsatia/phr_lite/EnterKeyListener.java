/*
 * Validates the days field of the statistics screen when Enter is pressed.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class EnterKeyListener implements View.OnKeyListener {
	final statistics_activity activity;

	EnterKeyListener(statistics_activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// Only the key-down of Enter is handled and consumed by returning true; release events and
		// other keys return false, so the field processes them normally.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			int days = 0;
			try {
				days = Integer.parseInt(activity.statsEditText.getText().toString().trim());
				// Zero, negative and non-numeric input all show the same message and clear the
				// field.
				if (days <= 0) {
					Toast.makeText(activity, "Please enter legitimate number", Toast.LENGTH_SHORT).show();
					activity.statsEditText.setText(R.string.Empty);
				}
			} catch (Exception e) {
				Toast.makeText(activity, "Please enter legitimate number", Toast.LENGTH_SHORT).show();
				activity.statsEditText.setText(R.string.Empty);
			}
			return true;
		}
		return false;
	}

}
