/*
 * Routes external navigation requests to the app's bottom navigation controller, which is held in
 * delegate. switchToSports and switchTab act on that controller directly. navigate first maps an
 * ExternalScreen to a route, then turns the route into one of three things: a feature navigator
 * call, a nav controller destination, or a GeoComply step. If delegate is null, switchToSports
 * does nothing, switchTab returns false and navigate returns NavigationCompleted without acting.
 */
package com.velnedex.ballybet.ui.features.featurenavigator

import android.content.Context
import androidx.core.os.bundleOf
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.contracts.navigation.CasinoTabType
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.features.location_handler_contract.config.LocationHandlerFeatures
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.featurenavigator.item.CasinoNavigationItem
import config.RemoteFeatureConfigurationProvider
import externalnavigation.ExternalScreen
import externalnavigation.ExternalScreenNavigator
import externalnavigation.NavigationCompleted
import externalnavigation.NavigationResult
import core.features.isFeatureEnabled
import logging.Logger
import app.navigation.BottomNavigationController
import app.navigation.route.DepositRoute
import app.navigation.route.EmptyActionRoute
import routes.GeoComplyFailureRoute
import app.navigation.route.GeoComplyInProgressPopup
import app.navigation.route.GeoComplySuccessRoute
import app.navigation.route.LoginRoute
import routes.WebViewRoute
import routes.toTabRoute

class ExternalScreenNavigationProxy(
    private val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider
) : ExternalScreenNavigator {

    /**
     * delegate is set from outside and read on every call, so it must be assigned before any
     * request can take effect.
     */
    var delegate: BottomNavigationController? = null

    override fun switchToSports(url: String) {
        // The vertical type comes from the fixed "SPORTS" value and is passed to the controller's
        // listener together with the url.
        delegate?.run {
            switchVerticalListener(VerticalType.fromValue("SPORTS"), url)
        }
    }

    override fun switchTab(tab: CasinoTabType): Boolean {
        Logger.log("Navigation Proxy called (switchTab), delegate is $delegate")
        // The promotions tab is shown as the vault tab while the remote flag is on
        val stableTab = if (remoteFeatureConfigurationProvider.isVaultEnabled() && tab == CasinoTabType.PROMOTIONS) {
            toTabRoute(CasinoTabType.VAULT)
        } else {
            toTabRoute(tab)
        }
        // Looks up the mapped tab route in CasinoNavigationItem.items. A result of -1 means no
        // item matched, and switchTab then returns false.
        val menuItemId =
            CasinoNavigationItem.items.find { it.tabType == stableTab }?.itemId ?: -1
        if (delegate != null && menuItemId != -1) {
            // If the tab is already selected, or the menu has no item with that id, nothing is
            // checked or navigated, but true is still returned.
            delegate!!.navigationView.takeIf { it.selectedItemId != menuItemId }?.let {
                it.menu.findItem(menuItemId)?.let { menuItem ->
                    menuItem.isChecked = true
                    delegate!!.navigateIfInGraph(menuItemId)
                }
            }
            return true
        }
        return false
    }

    override suspend fun navigate(context: Context, screen: ExternalScreen): NavigationResult {
        // With no controller, nothing is shown, but the caller is still told that navigation
        // completed.
        val controller = delegate ?: return NavigationCompleted
        // A screen type not listed here throws IllegalArgumentException before any navigation
        // starts.
        val route = when (screen) {
            ExternalScreen.GeoComplyInProgress -> GeoComplyInProgressPopup
            ExternalScreen.Login -> LoginRoute
            ExternalScreen.GeoComplySuccess -> GeoComplySuccessRoute
            is ExternalScreen.GeoComplyFailure -> GeoComplyFailureRoute(screen.reason)
            is ExternalScreen.WebView -> WebViewRoute(screen.url, screen.flag)
            ExternalScreen.Deposit -> DepositRoute
            else -> throw IllegalArgumentException("Screen type not supported")
        }
        val featureNavigator = controller.featureNavigator
        // A WebViewRoute with a null flag is launched with the flag set to false.
        when (route) {
            is LoginRoute -> featureNavigator.navigateToFeature(context, NavigationDestination.Login(0))
            is DepositRoute -> featureNavigator.navigateToFeature(context, NavigationDestination.Deposit)
            is EmptyActionRoute -> featureNavigator.launchWebView(context, null, true)
            is WebViewRoute -> featureNavigator.launchWebView(
                context,
                route.url,
                route.flag ?: false
            )

            GeoComplyInProgressPopup -> {
                Logger.log("GEOCOMP - GeoComplyInProgressPopup")
                // The prompt dialog receives the string resource id itself under the in-progress
                // key, not the resolved text.
                controller.navController.navigate(
                    R.id.catGeoComplyPromptDialog,
                    bundleOf(
                        "is.geocomply.in.progress" to R.string.geocomply_toast_security_check_in_progress
                    )
                )
            }

            GeoComplySuccessRoute -> {
                Logger.log("GEOCOMP - GeoComplySuccess")
                controller.navController.p()
            }

            is GeoComplyFailureRoute -> {
                Logger.log("GEOCOMP - Failure")
                val reason = route.reason
                // If the locationhandler module has GEO_COMPLY enabled, the failure reason is
                // shown in the same prompt dialog. Otherwise the user is sent to location
                // verification and the geofencing verification is reset.
                if (controller.sdk.getModuleConfig("locationhandler").isFeatureEnabled(
                    LocationHandlerFeatures.GEO_COMPLY
                )){
                    controller.navController.p()
                    controller.navController
                        .navigate(
                            R.id.catGeoComplyPromptDialog,
                            bundleOf("extra.error.reason" to reason)
                        )
                } else {
                    featureNavigator.navigateToFeature(context, NavigationDestination.LocationVerification(true))
                    controller.geoFencingManager.resetVerification(true)
                }
            }
        }
        // Every handled route ends here with NavigationCompleted, whatever the navigation call
        // did.
        return NavigationCompleted
    }
}
