package com.torsatia.phr_lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BuyButtonClickListener
    implements android.view.View.OnClickListener
{

    BuyButtonClickListener(buy_activity buy_activityVar)
    {
        activity = buy_activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens the store's search for the app by its name; nothing is bought here.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=" + Uri.encode(activity.getString(R.string.app_name))));
        activity.startActivity(intent);
    }

    final buy_activity activity;
}
