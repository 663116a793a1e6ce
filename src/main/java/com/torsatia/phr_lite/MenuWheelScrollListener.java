package com.torsatia.phr_lite;

/**
 * Sets pendingRefresh in a(). In b() it clears the flag and then reloads the users.
 */
final class MenuWheelScrollListener
    implements kankan.wheel.widget.c
{

    MenuWheelScrollListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void a()
    {
        menu.pendingRefresh = true;
    }

    @Override
    public final void b()
    {
        // While this flag is true, MenuWheelIdleListener skips its own reload.
        menu.pendingRefresh = false;
        main_menu_icons main_menu_iconsvar = menu;
        main_menu_icons.reloadUsers(main_menu_iconsvar);
    }

    final main_menu_icons menu;
}
