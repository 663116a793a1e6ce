/*
 * Dialog button handler that finishes the main menu activity when clicked, ignoring which dialog
 * or button raised the call.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class MenuExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    MenuExitDialogListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        menu.finish();
    }

    final main_menu_icons menu;
}
