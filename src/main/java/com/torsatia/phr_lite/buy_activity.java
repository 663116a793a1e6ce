/*
 * Screen that shows the buy layout and hands its buy button to BuyButtonClickListener; onStart and
 * onStop report the screen's visibility to EasyTracker analytics.
 */
package com.torsatia.phr_lite;

import android.os.Bundle;
import android.widget.Button;

public class buy_activity extends phr_manager_base
{

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.buy_activity);
        Button button = (Button)findViewById(R.id.button_buy);
        button.setOnClickListener(new BuyButtonClickListener(this));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Each activityStart here is paired with the activityStop in onStop.
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
    }

}
