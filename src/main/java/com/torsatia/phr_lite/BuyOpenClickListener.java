package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class BuyOpenClickListener
    implements android.view.View.OnClickListener
{

    BuyOpenClickListener(manage_activity manage_activityVar)
    {
        activity = manage_activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens buy_activity with no extras.
        Intent intent = new Intent(activity, buy_activity.class);
        activity.startActivity(intent);
    }

    final manage_activity activity;
}
