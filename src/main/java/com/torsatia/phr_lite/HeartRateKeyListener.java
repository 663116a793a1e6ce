package com.torsatia.phr_lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

final class HeartRateKeyListener implements View.OnKeyListener {

    final blood_rec_activity activity;

    HeartRateKeyListener(blood_rec_activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // On Enter key-down the text of heartRateEdit must be a whole number from 1 to 400. Otherwise,
        // including empty text, heartDataInputError is shown and the field cleared. The Enter is
        // consumed either way and other keys pass through.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            try {
                int temp;
                temp = Integer.parseInt(this.activity.heartRateEdit.getText()
                                                    .toString());
                if ((temp <= 0) || (temp > 400)) {
                    Toast.makeText(this.activity, R.string.heartDataInputError,
                            Toast.LENGTH_SHORT).show();
                    this.activity.heartRateEdit.setNextFocusDownId(
                            R.id.EditText_user_age);
                    this.activity.heartRateEdit.setText(R.string.Empty);
                }
            } catch (Exception e) {
                Toast.makeText(this.activity, R.string.heartDataInputError,
                        Toast.LENGTH_SHORT).show();
                this.activity.heartRateEdit.setNextFocusDownId(
                        R.id.EditText_user_age);
                this.activity.heartRateEdit.setText(R.string.Empty);
            }
            return true;
        }
        return false;
    }

}
