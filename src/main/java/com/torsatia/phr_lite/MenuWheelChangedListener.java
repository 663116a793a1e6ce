package com.torsatia.phr_lite;

/**
 * Reloads the users in onChanged() unless pendingRefresh is set. MenuWheelScrollListener sets that
 * flag in onScrollingStarted() and clears it in onScrollingFinished().
 */
final class MenuWheelChangedListener
    implements kankan.wheel.widget.OnWheelChangedListener
{

    MenuWheelChangedListener(main_menu_icons main_menu_iconsVar)
    {
        menu = main_menu_iconsVar;
    }

    @Override
    public final void onChanged()
    {
        if(!menu.pendingRefresh)
        {
            main_menu_icons.reloadUsers(menu);
        }
    }

    final main_menu_icons menu;
}
