/*
 * Click handler that shows the manage screen's export dialog by passing the stored activity to the
 * static manage_activity.showExportDialog.
 */
package com.torsatia.phr_lite;

import android.view.View;

final class ManageActionClickListener
    implements android.view.View.OnClickListener
{

    ManageActionClickListener(manage_activity manage_activityVar)
    {
        activity = manage_activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        manage_activity.showExportDialog(activity);
    }

    final manage_activity activity;
}
