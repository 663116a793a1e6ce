package com.torsatia.phr_lite;

import android.view.View;

final class BloodDateClickListener implements View.OnClickListener {

    final blood_rec_activity activity;

    BloodDateClickListener(blood_rec_activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the date picker, dialog id 0, which the activity's showDialog handling supplies.
        this.activity.showDialog(0);
    }

}
