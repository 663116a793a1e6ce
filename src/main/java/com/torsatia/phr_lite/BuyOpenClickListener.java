/*
 * One handler serves both a view click and a dialog button, and either path opens buy_activity
 * from the stored activity with no extras.
 */
package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

final class BuyOpenClickListener
    implements android.view.View.OnClickListener, android.content.DialogInterface.OnClickListener
{

    BuyOpenClickListener(Activity activityVar)
    {
        activity = activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        // The view argument is never read, which is what lets the dialog callback pass null.
        Intent intent = new Intent(activity, buy_activity.class);
        activity.startActivity(intent);
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // A dialog's buy button opens the same screen.
        onClick((View) null);
    }

    final Activity activity;
}
