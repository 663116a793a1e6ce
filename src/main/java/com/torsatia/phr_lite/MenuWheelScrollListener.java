package com.torsatia.phr_lite;

/**
 * Sets pendingRefresh in onScrollingStarted(). In onScrollingFinished() it clears the flag and then
 * reloads the users.
 */
final class MenuWheelScrollListener
    implements kankan.wheel.widget.OnWheelScrollListener
{

    MenuWheelScrollListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onScrollingStarted()
    {
        menu.pendingRefresh = true;
    }

    @Override
    public final void onScrollingFinished()
    {
        // While this flag is true, MenuWheelChangedListener skips its own reload.
        menu.pendingRefresh = false;
        main_menu_icons.reloadUsers(menu);
    }

    final main_menu_icons menu;
}
