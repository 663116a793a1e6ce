/*
 * Checks the abdomen entry when Enter is pressed, using the form activity's abdomenEdit view. The
 * text is parsed as a float. A value from 1 to 200 points the next downward focus at the waist
 * field. Any other number, or text that fails to parse, shows an error toast, clears the field and
 * points focus back at the abdomen field.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class AbdomenKeyListener implements View.OnKeyListener {
    final body_rec_activity activity;

    AbdomenKeyListener(body_rec_activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String sAbdomenWeight =
                    activity.abdomenEdit.getText().toString();
                try {
                    float dAbdomenWeight = Float.parseFloat(sAbdomenWeight);
                    // Both ends pass. For example, 1 and 200 are accepted, while 0.5 and 200.1 are
                    // rejected.
                    if (dAbdomenWeight < 1 || dAbdomenWeight > 200) {
                        Toast.makeText(activity, R.string.abomenDataInputError, Toast.LENGTH_SHORT).show();
                        activity.abdomenEdit.setNextFocusDownId(R.id.EditText_abdomn);
                        activity.abdomenEdit.setText(R.string.Empty);
                    }
                    else {
                        activity.abdomenEdit.setNextFocusDownId(R.id.EditText_waist);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(activity, R.string.abomenDataInputError, Toast.LENGTH_SHORT).show();
                    activity.abdomenEdit.setNextFocusDownId(R.id.EditText_abdomn);
                    activity.abdomenEdit.setText(R.string.Empty);
                }
                // Every Enter press is consumed, valid or not. Key-up events and all other keys
                // return false and go on to the view as usual.
                return true;
            }
        }
        return false;
    }
}
