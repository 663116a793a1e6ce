package com.torsatia.phr_lite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class MailButtonListener
    implements android.view.View.OnClickListener
{

    MailButtonListener(Activity activityVar)
    {
        activity = activityVar;
    }

    @Override
    public final void onClick(View view)
    {
        // An e-mail whose subject is the app name, sent through the app the user picks.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, "Send your email in:"));
    }

    final Activity activity;
}
