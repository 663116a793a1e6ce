/*
 * On an Enter key-down, checks glucose_rec_activity's glucoseInput for a whole number from 1 to
 * 400. Out-of-range or unparsable text shows systolicDataInputError, clears the field and sets its
 * next-focus-down target to EditText_systolic. That Enter key-down is always consumed by returning
 * true, while every other key event returns false.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class SystolicKeyListener implements
		android.view.View.OnKeyListener {
	
	SystolicKeyListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// If the enter-key is pressed, check if valid data entered for systolic 
	    if ((event.getAction() == KeyEvent.ACTION_DOWN) 
	    		&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
	    	int systolicInt;
	    	try {
				// For example "120" passes and "0" fails. An empty field throws
				// NumberFormatException and takes the catch path.
				systolicInt = Integer.parseInt(activity.glucoseInput.getText().toString());
				// Systolic must be above 0 and at most 400
				if( (systolicInt <= 0) || (systolicInt > 400)) {
					Toast.makeText(activity, R.string.systolicDataInputError, Toast.LENGTH_SHORT).show();
					activity.glucoseInput.setText(R.string.Empty);
					activity.glucoseInput.setNextFocusDownId(R.id.EditText_systolic);
				}
			} catch (Exception e) {
				Toast.makeText(activity, R.string.systolicDataInputError, Toast.LENGTH_SHORT).show();
				activity.glucoseInput.setText(R.string.Empty);
				activity.glucoseInput.setNextFocusDownId(R.id.EditText_systolic);
			}
	        return true;
	    }
	    return false;
	}
}
