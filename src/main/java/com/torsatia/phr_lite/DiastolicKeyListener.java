/*
 * On an Enter key-down, checks glucose_rec_activity's glycatedInput for a whole number from 1 to
 * 400. Out-of-range or unparsable text shows diastolicDataInputError, clears the field and sets
 * its next-focus-down target to EditText_diastolic. That Enter key-down is always consumed by
 * returning true, while every other key event returns false.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class DiastolicKeyListener implements
		android.view.View.OnKeyListener {
	
	DiastolicKeyListener(glucose_rec_activity glucose_rec_activity) {
		this.activity = glucose_rec_activity;
	}
	final glucose_rec_activity activity;
	
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// If the enter-key is pressed, check if valid data entered for diastolic 
	    if ((event.getAction() == KeyEvent.ACTION_DOWN) 
	    		&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
	    	int diastolicInt;
	    	try {
				// For example "400" passes and "401" fails. An empty field throws
				// NumberFormatException and takes the catch path.
				diastolicInt = Integer.parseInt(activity.glycatedInput.getText().toString());
				// Diastolic must be above 0 and at most 400
				if( (diastolicInt <= 0) || (diastolicInt > 400)) {
					Toast.makeText(activity, R.string.diastolicDataInputError, Toast.LENGTH_SHORT).show();
					activity.glycatedInput.setText(R.string.Empty);
					activity.glycatedInput.setNextFocusDownId(R.id.EditText_diastolic);
				}
			} catch (Exception e) {
				Toast.makeText(activity, R.string.diastolicDataInputError, Toast.LENGTH_SHORT).show();
				activity.glycatedInput.setText(R.string.Empty);
				activity.glycatedInput.setNextFocusDownId(R.id.EditText_diastolic);
			}
	        return true;
		}		
		return false;
	}
}
