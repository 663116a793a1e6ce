/*
 * Sends the user to the store's details page for this app through a market: URI.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateButtonListener
    implements android.view.View.OnClickListener
{

    RateButtonListener(feedback_activity feedback_activityVar)
    {
        activity = feedback_activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens this app's page in the store, where it can be rated.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    final feedback_activity activity;
}
