package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

/**
 * On Enter, shows the hip error, clears the field and keeps focus on it, both when the text parses
 * and when it does not.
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
                    Float.parseFloat(sHipSize);
                    // No accepted range is defined, so every entered value is rejected
                    Toast.makeText(activity, R.string.hipDataInputError, 0).show();
                    activity.hipEdit.setText(R.string.Empty);
                    activity.hipEdit.setNextFocusDownId(R.id.EditText_hip);
                }
                catch (Exception e) {
                    Toast.makeText(activity, R.string.hipDataInputError, 0).show();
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
