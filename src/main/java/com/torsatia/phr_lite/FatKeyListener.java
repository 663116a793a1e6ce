/*
 * Checks the fat entry when Enter is pressed, using the form activity's fatEdit view. The text
 * must parse as a whole number above 0 and at most 100; then the next downward focus points at the
 * abdomen field. Otherwise an error toast shows, the field is cleared and focus stays on the fat
 * field.
 */
package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class FatKeyListener implements View.OnKeyListener {
    final body_rec_activity activity;

    FatKeyListener(body_rec_activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String fatStr = activity.fatEdit.getText().toString();
                try {
                    // Integer.parseInt rejects decimals, so "12.5" goes to the catch branch, just
                    // as empty text does.
                    int fat = Integer.parseInt(fatStr);
                    // 1 and 100 pass; 0, negative values and 101 fail.
                    if (fat <= 0 || fat > 100) {
                        Toast.makeText(activity, R.string.fatDataInputError, Toast.LENGTH_SHORT).show();
                        activity.fatEdit.setNextFocusDownId(R.id.EditText_fat);
                        activity.fatEdit.setText(R.string.Empty);
                    }
                    else {
                        activity.fatEdit.setNextFocusDownId(R.id.EditText_abdomn);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(activity, R.string.fatDataInputError, Toast.LENGTH_SHORT).show();
                    activity.fatEdit.setNextFocusDownId(R.id.EditText_fat);
                    activity.fatEdit.setText(R.string.Empty);
                }
                return true;
            }
        }
        return false;
    }
}
