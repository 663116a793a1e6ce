/*
 * Checks the systolic field of the blood record form when Enter is pressed, warning and clearing
 * it when its text is not a whole number from 1 to 400.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class BloodSystolicKeyListener implements View.OnKeyListener {
    
    final blood_rec_activity  activity;
    
    BloodSystolicKeyListener(blood_rec_activity  activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // Only the Enter key-down is handled and consumed; key-up and every other key return false
        // so the field processes them normally.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            try {
                int temp;
                temp = Integer.parseInt(this.activity.systolicEdit.getText().toString());
                if ((temp <= 0) || (temp > 400)) {
                    Toast.makeText(this.activity, R.string.systolicDataInputError, Toast.LENGTH_SHORT).show();
                    this.activity.systolicEdit.setText(R.string.Empty);
                    // Downward focus navigation points back at this same field, so the user stays
                    // on it to enter a new value.
                    this.activity.systolicEdit.setNextFocusDownId(R.id.EditText_systolic);
                }
            } catch (Exception e) {
                Toast.makeText(this.activity, R.string.systolicDataInputError, Toast.LENGTH_SHORT).show();
                this.activity.systolicEdit.setText(R.string.Empty);
                this.activity.systolicEdit.setNextFocusDownId(R.id.EditText_systolic);
            }
            return true;
        }
        return false;
    }
    
}
