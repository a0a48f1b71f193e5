package com.velnedex.ballybet.ui.features.featurenavigator.item

import com.velnedex.ballybet.R
import navigationitem.NavigationItem

/** The casino vertical's bottom-menu tabs, each by its menu item id. */
enum class CasinoNavigationItem(val id: Int) : NavigationItem {
    LOBBY(R.id.menu_bottom_navigation_item_casino),
    PROMOTIONS(R.id.menu_bottom_navigation_item_promotions),
    VAULT(R.id.menu_bottom_navigation_item_vault),
    REWARDS(R.id.navigation_host_fragment),
}
