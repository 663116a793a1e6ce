/*
 * Dialog button handler that calls the static main_menu_icons.refreshMenu on the stored menu
 * activity; the dialog and the button index are ignored.
 */
package com.torsatia.phr_lite;

import android.content.DialogInterface;

final class MenuRefreshDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    MenuRefreshDialogListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        main_menu_icons.refreshMenu(menu);
    }

    final main_menu_icons menu;
}
