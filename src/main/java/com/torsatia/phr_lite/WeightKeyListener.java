/*
 * Checks the weight entry when Enter is pressed. Values from 1 to 500 send the next focus to the
 * fat field; anything else shows a toast, empties the field and keeps focus on it.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class WeightKeyListener implements View.OnKeyListener {
	private final body_rec_activity activity;
	WeightKeyListener(body_rec_activity act) {
		activity = act;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// If the event is a key-down event on the "enter" button
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
			(keyCode == KeyEvent.KEYCODE_ENTER)) {

			String oldValueStr = activity.weightEdit.getText().toString();
			try {
				// Parsing failures, including an empty field, reach the catch block and get the
				// same handling as an out-of-range value such as 600.
				float newWeight = Float.parseFloat(oldValueStr);
				if (newWeight < 1 || newWeight > 500) {
					Toast.makeText(activity, R.string.weightDataInputError, Toast.LENGTH_SHORT).show();
					activity.weightEdit.setNextFocusDownId(R.id.EditText_weight);
					activity.weightEdit.setText(R.string.Empty);
				} else {
					activity.weightEdit.setNextFocusDownId(R.id.EditText_fat);
				}
			} catch (Exception e) {
				// non numerical... error..
				Toast.makeText(activity, R.string.weightDataInputError, Toast.LENGTH_SHORT).show();
				activity.weightEdit.setNextFocusDownId(R.id.EditText_weight);
				activity.weightEdit.setText(R.string.Empty);
			}

			// Consumes only the Enter key-down; other events fall through with false.
			return true;
		}
		return false;
	}

}
