package com.velnedex.ballybet.ui.features.featurenavigator.item

import com.velnedex.ballybet.R
import navigationitem.NavigationItem

/** The sports vertical's bottom-menu tabs, each by its menu item id. */
enum class SportsNavigationItem(val id: Int) : NavigationItem {
    HOME(R.id.menu_bottom_navigation_item_sports),
    BETS(R.id.menu_bottom_navigation_item_bets);

    companion object {
        /** The tab a deep link names (e.g. "bets"); any other path opens the home tab. */
        fun fromPath(path: String): SportsNavigationItem = entries.firstOrNull { it.name.equals(path, ignoreCase = true) } ?: HOME
    }
}
