package com.velnedex.ballybet.ui.features.featurenavigator.item

import com.velnedex.ballybet.R
import navigationitem.NavigationItem

/** The sports vertical's bottom-menu tabs, each by its menu item id. */
enum class SportsNavigationItem(val id: Int) : NavigationItem {
    HOME(R.id.menu_bottom_navigation_item_sports),
    BETS(R.id.menu_bottom_navigation_item_bets),
}
