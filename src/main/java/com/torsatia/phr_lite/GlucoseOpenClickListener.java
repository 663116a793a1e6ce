/*
 * Opens the glucose form in AddNew mode for the user chosen on the menu's user wheel.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class GlucoseOpenClickListener
    implements android.view.View.OnClickListener
{

    GlucoseOpenClickListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(menu, glucose_rec_activity.class);
        // The wheel position indexes userIds and must be within its bounds.
        intent.putExtra("user_id", menu.userIds[menu.userWheel.getCurrentItem()]);
        intent.putExtra("EditState", FormMode.AddNew);
        menu.startActivity(intent);
    }

    final main_menu_icons menu;
}
