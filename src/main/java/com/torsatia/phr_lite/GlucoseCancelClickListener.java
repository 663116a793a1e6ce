/*
 * Cancel handler for the glucose form that closes the form's database adapter and then finishes
 * the activity without saving anything.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class GlucoseCancelClickListener
    implements android.view.View.OnClickListener
{

    GlucoseCancelClickListener(glucose_rec_activity glucoserecactivity)
    {
        activity = glucoserecactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dbAdapter.close();
        activity.finish();
    }

    final glucose_rec_activity activity;
}
