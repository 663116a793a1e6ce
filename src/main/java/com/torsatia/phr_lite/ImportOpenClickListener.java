/*
 * Starts ImportCSV_Activity from the export_activity screen for the user id fixed at construction.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class ImportOpenClickListener
    implements android.view.View.OnClickListener
{

    ImportOpenClickListener(export_activity export_activityVar, short userIdVar)
    {
        activity = export_activityVar;
        userId = userIdVar;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens the CSV import for the user whose tools screen this is.
        Intent intent = new Intent(activity, ImportCSV_Activity.class);
        // The id goes in as a short under "user_id", so the receiving screen has to read it with
        // getShortExtra.
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    final export_activity activity;
    final short userId;
}
