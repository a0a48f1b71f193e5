/*
 * Opens casino routes once route verification has answered. navigate starts a coroutine that hands
 * the route's config to routeVerification. Both the success and default callbacks reach open. open
 * navigates the casino graph with the arguments turned into a Bundle, or passes routes that have
 * no graph destination to featureNavigator. A failed requirement shows the age-verification popup
 * or the login instead.
 */
package com.velnedex.ballybet.casino.shared.presentation.navigation.navigator

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.routing.Router2
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteAction
import com.velnedex.ballybet.casino.contracts.routing.CasinoRouteRequirement
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.popups.AgeVerificationFragment
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import kotlinx.coroutines.launch
import navigation.FeatureNavigator

/**
 * Opens casino routes in the casino navigation graph once [routeVerification] lets them through
 * (a route denied for age verification shows its popup, any other denial the login);
 * login, deposit, web pages and the geo popup belong to the app and go to [featureNavigator].
 */
class CasinoNavigator(
    private val navController: NavController,
    private val lifecycleOwner: LifecycleOwner,
    private val routeVerification: Router2,
    private val featureNavigator: FeatureNavigator
) : Navigator {

    override fun navigate(
        context: Context,
        route: CasinoNavigationRoute,
        arguments: Map<String, Any>,
        clearBackStack: Boolean
    ) {
        // Verification runs in a coroutine, so the screen opens after navigate has returned.
        // lifecycleScope is cancelled when the owner is destroyed, so a request still pending then
        // opens nothing.
        lifecycleOwner.lifecycleScope.launch {
            // The success and default callbacks open the route in the same way. Only failure,
            // which receives the unmet requirement, takes another path.
            routeVerification.route(
                route.routeConfig,
                CasinoRouteAction(
                    success = { open(context, route, arguments, clearBackStack) },
                    failure = { requirement ->
                        // A logged-out member where the brand asks for age verification gets its popup
                        if (requirement == CasinoRouteRequirement.AGE_VERIFICATION) {
                            // The popup needs a FragmentActivity's fragment manager. When the
                            // context chain holds none, fragmentActivity returns null and no popup
                            // is shown.
                            context.fragmentActivity()?.let { AgeVerificationFragment().show(it.supportFragmentManager, AGE_VERIFICATION_TAG) }
                        } else {
                            // Every other unmet requirement sends the user to the app's login
                            // instead of the requested screen.
                            featureNavigator.navigateToFeature(context, NavigationDestination.LoginDestination())
                        }
                    },
                    default = { open(context, route, arguments, clearBackStack) }
                )
            )
        }
    }

    override fun openUrl(context: Context, url: String) {
        featureNavigator.launchWebView(context, url, true)
    }

    private fun open(context: Context, route: CasinoNavigationRoute, arguments: Map<String, Any>, clearBackStack: Boolean) {
        val destination = destinationOf(route)
        if (destination == null) {
            openOutside(context, route, arguments)
            return
        }
        val options = if (clearBackStack) {
            // Pops every screen above the graph's start destination but keeps the start
            // destination itself, because inclusive is false, so Back from the new screen returns
            // there.
            NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
        } else {
            null
        }
        // Without clearBackStack, options is null and the new screen goes on top of the current
        // back stack.
        navController.navigate(destination, arguments.toBundle(), options)
    }

    private fun openOutside(context: Context, route: CasinoNavigationRoute, arguments: Map<String, Any>) {
        // Only WEB reaches the else branch, because destinationOf returns null just for WEB,
        // LOGIN, DEPOSIT and GEOCOMPLY_POPUP. Its url comes from WEB_URL_KEY, and the close button
        // shows unless SHOW_WEB_CLOSE_BUTTON is false.
        when (route) {
            CasinoNavigationRoute.LOGIN ->
                featureNavigator.navigateToFeature(context, NavigationDestination.LoginDestination())
            CasinoNavigationRoute.DEPOSIT ->
                featureNavigator.navigateToFeature(context, NavigationDestination.PaymentLobbyDestination)
            CasinoNavigationRoute.GEOCOMPLY_POPUP ->
                featureNavigator.navigateToFeature(context, NavigationDestination.GeoVerification(false))
            else -> featureNavigator.launchWebView(
                context,
                arguments[WEB_URL_KEY] as? String ?: "",
                arguments[SHOW_WEB_CLOSE_BUTTON] as? Boolean ?: true
            )
        }
    }

    // The activity a (fragment's wrapped) context belongs to
    private tailrec fun Context.fragmentActivity(): FragmentActivity? =
        this as? FragmentActivity ?: (this as? ContextWrapper)?.baseContext?.fragmentActivity()

    companion object {
        // openOutside reads these argument keys for WEB routes. AGE_VERIFICATION_TAG names the
        // popup's fragment transaction.
        const val WEB_URL_KEY = "WEB_URL_KEY"
        const val AGE_VERIFICATION_TAG = "age_verification_dialog"
        const val SHOW_WEB_CLOSE_BUTTON = "SHOW_WEB_CLOSE_BUTTON"

        /** The casino graph's destination for a route, or null when the app opens it. */
        fun destinationOf(route: CasinoNavigationRoute): Int? = when (route) {
            // This when lists every route and has no else, so a new enum entry fails to compile
            // until it is given a destination or null.
            CasinoNavigationRoute.GAME_PLAY,
            CasinoNavigationRoute.GAME_DEMO,
            CasinoNavigationRoute.GAME_PLAY_UNICORN -> R.id.casino_game
            CasinoNavigationRoute.GAME_INFO -> R.id.casino_game_info
            CasinoNavigationRoute.OFFER_INFO,
            CasinoNavigationRoute.OFFER_REWARD_INFO -> R.id.casino_offer_info
            CasinoNavigationRoute.PROMOTION_INFO,
            CasinoNavigationRoute.PROMOTION_UNICORN -> R.id.casino_promotion_info
            CasinoNavigationRoute.PROMOTIONS -> R.id.casino_promotions
            CasinoNavigationRoute.CATEGORY -> R.id.casino_lobby
            CasinoNavigationRoute.IN_GAME_NAV -> R.id.casino_in_game_nav
            CasinoNavigationRoute.IN_GAME_NAV_SEARCH -> R.id.casino_search
            CasinoNavigationRoute.WEB,
            CasinoNavigationRoute.LOGIN,
            CasinoNavigationRoute.DEPOSIT,
            CasinoNavigationRoute.GEOCOMPLY_POPUP -> null
        }

        // Parcelable is checked first, so every CasinoNavigationArgument goes in with
        // putParcelable. A value of any other type is stored as its toString, so a Long 5 becomes
        // the string "5".
        internal fun Map<String, Any>.toBundle(): Bundle = Bundle().also { bundle ->
            forEach { (key, value) ->
                when (value) {
                    is Parcelable -> bundle.putParcelable(key, value)
                    is String -> bundle.putString(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Int -> bundle.putInt(key, value)
                    else -> bundle.putString(key, value.toString())
                }
            }
        }
    }
}
