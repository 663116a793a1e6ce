/*
 * Dialog button handler whose click does nothing; the stored manage_activity is never read.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class ManageCancelDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    ManageCancelDialogListener(manage_activity manage_activityVar)
    {
        activity = manage_activityVar;
    }

    /**
     * Both the dialog and the button index are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final manage_activity activity;
}
