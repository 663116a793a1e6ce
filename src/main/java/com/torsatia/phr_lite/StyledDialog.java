/*
 * A plain Dialog that always uses the app's R.style.Dialog theme.
 */
package com.torsatia.phr_lite;

import android.app.Dialog;
import android.content.Context;

public final class StyledDialog extends Dialog
{

    public StyledDialog(Context context)
    {
        super(context, R.style.Dialog);
    }
}
