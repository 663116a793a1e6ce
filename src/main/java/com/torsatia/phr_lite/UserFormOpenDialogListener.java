package com.torsatia.phr_lite;

import android.content.DialogInterface;
import android.content.Intent;

final class UserFormOpenDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    UserFormOpenDialogListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Opens user_form_activity for the user at index userWheel.getCurrentItem() of userIds. Request code 3
        // tags the result returned to main_menu_icons.
        Intent intent = new Intent(menu, user_form_activity.class);
        intent.putExtra("user_id", menu.userIds[menu.userWheel.getCurrentItem()]);
        menu.startActivityForResult(intent, 3);
    }

    final main_menu_icons menu;
}
