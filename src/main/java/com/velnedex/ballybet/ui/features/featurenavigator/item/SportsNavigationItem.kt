package com.velnedex.ballybet.ui.features.featurenavigator.item

import app.navigation.route.ExploreRoute
import app.navigation.route.HomeRoute
import app.navigation.route.LiveRoute
import app.navigation.route.MyBetsRoute
import app.navigation.route.TabRoute
import com.velnedex.ballybet.R
import navigationitem.NavigationItem

/** The sports vertical's bottom-menu tabs, each by its menu item id and its route. */
enum class SportsNavigationItem(val id: Int, val route: TabRoute) : NavigationItem {
    HOME(R.id.menu_bottom_navigation_item_sports, HomeRoute.INSTANCE),
    LIVE(R.id.menu_bottom_navigation_item_live, LiveRoute.INSTANCE),
    EXPLORE(R.id.menu_bottom_navigation_item_explore, ExploreRoute.INSTANCE),
    BETS(R.id.menu_bottom_navigation_item_bets, MyBetsRoute.INSTANCE);

    /** The sports activity's name for the menu item id. */
    val menuId: Int get() = id

    companion object {
        /** The tab a deep link names (e.g. "bets"); any other path opens the home tab. */
        fun fromPath(path: String): SportsNavigationItem = entries.firstOrNull { it.name.equals(path, ignoreCase = true) } ?: HOME

        /** The tab of a route name (a SportsTabType's name); any other opens the home tab. */
        fun getByRoute(route: String): SportsNavigationItem = fromPath(route)
    }
}
