/*
 * Checks the waist entry when Enter is pressed. A value from 1 to 200 sends the next focus to the
 * hip field; anything else shows an error toast, clears the field and keeps focus on it.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class WaistKeyListener implements View.OnKeyListener {
	private final body_rec_activity activity;
	WaistKeyListener(body_rec_activity act) {
		activity = act;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// If the event is a key-down event on the "enter" button
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
			(keyCode == KeyEvent.KEYCODE_ENTER)) {

			// Empty or non-numeric text such as "abc" throws in parseFloat and takes the catch
			// path, while "250" takes the out-of-range path.
			String oldValueStr = activity.waistEdit.getText().toString();
			Float waist = Float.valueOf(0);
			try {
				waist = Float.parseFloat(oldValueStr);
				if (waist < 1 || waist > 200) {
					Toast.makeText(activity, R.string.waistDataInputError, Toast.LENGTH_SHORT).show();
					activity.waistEdit.setNextFocusDownId(R.id.EditText_waist);
					activity.waistEdit.setText(R.string.Empty);
				} else {
					activity.waistEdit.setNextFocusDownId(R.id.EditText_hip);
				}
			} catch (Exception e) {
				// non numerical... error..
				Toast.makeText(activity, R.string.waistDataInputError, Toast.LENGTH_SHORT).show();
				activity.waistEdit.setNextFocusDownId(R.id.EditText_waist);
				activity.waistEdit.setText(R.string.Empty);
			}

			// Only the Enter key-down is consumed; other events return false and keep their
			// default handling.
			return true;
		}
		return false;
	}

}
