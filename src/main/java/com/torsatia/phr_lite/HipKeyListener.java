package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Checks the hip entry on Enter. Values from 1 to 200 move focus to the note. Anything else shows a
 * toast, clears the field and keeps focus on hip.
 */
final class HipKeyListener implements View.OnKeyListener {
     
	final body_rec_activity activity;

    HipKeyListener(body_rec_activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String sHipSize = activity.hipEdit.getText().toString();
                try {
                    float hip = Float.parseFloat(sHipSize);
                    // Values outside 1 to 200 are rejected
                    if (hip < 1 || hip > 200) {
                        Toast.makeText(activity, R.string.hipDataInputError, Toast.LENGTH_SHORT).show();
                        activity.hipEdit.setText(R.string.Empty);
                        activity.hipEdit.setNextFocusDownId(R.id.EditText_hip);
                    } else {
                        activity.hipEdit.setNextFocusDownId(R.id.EditText_note);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(activity, R.string.hipDataInputError, Toast.LENGTH_SHORT).show();
                    activity.hipEdit.setText(R.string.Empty);
                    activity.hipEdit.setNextFocusDownId(R.id.EditText_hip);
                }
                // An Enter key-down is always consumed. Other keys and key-up return false, so
                // normal editing still works.
                return true;
            }
        }
        return false;
    }

}
