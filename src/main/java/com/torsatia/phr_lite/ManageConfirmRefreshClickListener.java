package com.torsatia.phr_lite;

import android.view.View;

final class ManageConfirmRefreshClickListener
    implements android.view.View.OnClickListener
{

    ManageConfirmRefreshClickListener(manage_activity manage_activityVar)
    {
        activity = manage_activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        // exportCsv runs first, and sendCsvByEmail follows with no check between them.
        manage_activity.exportCsv(activity, activity.csvFileName);
        manage_activity.sendCsvByEmail(activity);
    }

    final manage_activity activity;
}
