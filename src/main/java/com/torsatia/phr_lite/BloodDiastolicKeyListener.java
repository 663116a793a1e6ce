/*
 * Validates the diastolic reading of blood_rec_activity when the user presses Enter in its
 * diastolic field, reading and clearing the activity's diastolicEdit directly.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class BloodDiastolicKeyListener implements View.OnKeyListener {

    final blood_rec_activity activity;
    BloodDiastolicKeyListener(blood_rec_activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // On Enter key-down the diastolic text must be a whole number from 1 to 400. Anything
        // else, including empty text, shows a toast and clears the field. The Enter is consumed
        // either way.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            try {
                int temp;
                temp = Integer.parseInt(this.activity.diastolicEdit.getText()
                                                    .toString());
                // Bounds are 1 to 400 inclusive: 0 and 401 are rejected, while 400 passes and the
                // text stays as typed.
                if ((temp <= 0) || (temp > 400)) {
                    Toast.makeText(activity, R.string.diastolicDataInputError,
                            Toast.LENGTH_SHORT).show();
                    this.activity.diastolicEdit.setText(R.string.Empty);
                    // Pointing the field's down-focus at itself keeps focus on the field after a
                    // rejected value.
                    this.activity.diastolicEdit
                            .setNextFocusDownId(R.id.EditText_diastolic);
                }
            } catch (Exception e) {
                // Integer.parseInt throws for empty text, a decimal such as "80.5" or a number
                // past int range, and this branch treats those like an out-of-range value.
                Toast.makeText(this.activity, R.string.diastolicDataInputError,
                        Toast.LENGTH_SHORT).show();
                this.activity.diastolicEdit.setText(R.string.Empty);
                this.activity.diastolicEdit
                        .setNextFocusDownId(R.id.EditText_diastolic);
            }
            return true;
        }
        // Key-up events and every other key return false, so the field still handles ordinary
        // typing.
        return false;
    }

}
