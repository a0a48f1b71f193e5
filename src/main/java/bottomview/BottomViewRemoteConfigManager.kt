/*
 * Maps four bottom-menu item ids to the app features that gate them. It removes each item that is
 * present in the menu and whose feature is disabled in the given FeatureConfig.
 */
package bottomview

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velnedex.ballybet.R
import com.velnedex.ballybet.config.AppFeatures
import core.features.FeatureConfig
import core.features.isFeatureEnabled

/** Applies the remote app features to a vertical's bottom menu: a tab whose feature is off goes. */
class BottomViewRemoteConfigManager {

    /**
     * The rewards entry is keyed by navigation_host_fragment's id. It therefore only matches a
     * menu item that carries that id.
     */
    private val tabFeatures = mapOf(
        R.id.menu_bottom_navigation_item_promotions to AppFeatures.PROMOTIONS_TAB,
        R.id.menu_bottom_navigation_item_vault to AppFeatures.VAULT,
        R.id.navigation_host_fragment to AppFeatures.REWARDS_TAB,
        R.id.menu_bottom_navigation_item_bets to AppFeatures.BETS_TAB,
    )

    fun updateMenuItems(features: FeatureConfig, navigationView: BottomNavigationView) {
        // Items whose feature is enabled are left alone. Nothing removed here is ever added back.
        tabFeatures.forEach { (itemId, feature) ->
            if (navigationView.menu.findItem(itemId) != null && !isFeatureEnabled(features, feature)) {
                navigationView.menu.removeItem(itemId)
            }
        }
    }
}
