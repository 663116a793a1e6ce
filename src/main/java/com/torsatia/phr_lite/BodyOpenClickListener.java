/*
 * Click handler that opens the body record screen for the user chosen on the menu's user wheel.
 */
package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class BodyOpenClickListener
    implements android.view.View.OnClickListener
{

    BodyOpenClickListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(menu, body_rec_activity.class);
        // The wheel position indexes userIds, so it must lie within that array's bounds.
        intent.putExtra("user_id", menu.userIds[menu.userWheel.getCurrentItem()]);
        menu.startActivity(intent);
    }

    final main_menu_icons menu;
}
