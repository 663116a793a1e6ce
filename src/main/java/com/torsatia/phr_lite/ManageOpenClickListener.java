package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class ManageOpenClickListener
    implements android.view.View.OnClickListener
{

    ManageOpenClickListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens manage_activity for the user at index userWheel.getCurrentItem() of userIds. That index must be
        // within the array's bounds.
        Intent intent = new Intent(menu, manage_activity.class);
        intent.putExtra("user_id", menu.userIds[menu.userWheel.getCurrentItem()]);
        intent.putExtra("user_name", menu.userNames[menu.userWheel.getCurrentItem()]);
        menu.startActivity(intent);
    }

    final main_menu_icons menu;
}
