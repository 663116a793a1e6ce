package com.torsatia.phr_lite;

import android.content.Intent;
import android.view.View;

final class StatisticsOpenClickListener
    implements android.view.View.OnClickListener
{

    StatisticsOpenClickListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(View view)
    {
        // The value of userWheel.getCurrentItem() indexes userIds. It must be within the array's bounds or the
        // click throws.
        Intent intent = new Intent(menu, statistics_activity.class);
        intent.putExtra("user_id", menu.userIds[menu.userWheel.getCurrentItem()]);
        menu.startActivity(intent);
    }

    final main_menu_icons menu;
}
