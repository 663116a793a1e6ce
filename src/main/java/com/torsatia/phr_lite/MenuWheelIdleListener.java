package com.torsatia.phr_lite;

/**
 * Reloads the users in a() unless pendingRefresh is set. MenuWheelScrollListener sets that flag in
 * a() and clears it in b().
 */
final class MenuWheelIdleListener
    implements kankan.wheel.widget.b
{

    MenuWheelIdleListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void a()
    {
        if(!menu.pendingRefresh)
        {
            main_menu_icons main_menu_iconsvar = menu;
            main_menu_icons.reloadUsers(main_menu_iconsvar);
        }
    }

    final main_menu_icons menu;
}
