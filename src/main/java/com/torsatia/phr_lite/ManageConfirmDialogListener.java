/*
 * Dialog button handler that writes CSV data through manage_activity.exportCsv, using the
 * activity's csvFileName field.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class ManageConfirmDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    ManageConfirmDialogListener(manage_activity manage_activityVar)
    {
        activity = manage_activityVar;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // csvFileName is read when the button is clicked, not when the listener is built.
        manage_activity.exportCsv(activity, activity.csvFileName);
    }

    final manage_activity activity;
}
