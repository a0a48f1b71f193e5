/*
 * Routes actions from the SoldaVan side menu to native screens, web views and Firebase analytics,
 * implementing the analytics interface imported under an alias. trackEvent and trackSoldaVanEvent
 * decide where to go: a native destination through navigateTo, a relative web path through
 * launchWebView, or a route through handleSoldaVanMenuRouteNavigation. trackFirebaseEvent,
 * setUserProperty and the settings branch of trackEvent report clicks. Every one of these reports
 * goes through trackAppGlobalMenuEvent, which fixes category APP_GLOBAL_MENU and action CLICK.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.handlers

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.features.utils.extensions.runWithCreated
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import navigation.FeatureNavigator
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType
import environment.EnvironmentProvider
import app.analytics2.AnalyticsTracker as SoldaVanEventHandler
import logout.LogoutUseCase

class SoldaVanEventHandlerImpl(
    private val featureNavigator: FeatureNavigator,
    private val lifeCycleOwner: LifecycleOwner,
    private val logoutUseCase: LogoutUseCase,
    private val environmentProvider: EnvironmentProvider,
    private val behaviorTrackerHandler: AnalyticsTracker
): SoldaVanEventHandler {

    override fun trackEvent(
        context: Context,
        relativeUrl: String,
        shareUrl: Boolean
    ) {
        // Only the exact path "settings" opens native account settings; a value such as
        // "settings/x" falls through to the web view.
        if (relativeUrl == SETTINGS_ENDPOINT) {
            navigateTo(context, NavigationDestination.AccountSettings)
            // The click is tracked after navigation has been requested, and only for the settings
            // case.
            trackAppGlobalMenuEvent(
                FireBaseEventProperty.EventName.CLICK_SETTINGS_DROP_DOWN,
                FireBaseEventProperty.Label.SETTINGS_DROP_DOWN
            )
        } else {
            featureNavigator.launchWebView(context, relativeUrl, shareUrl)
        }
    }

    override fun trackFirebaseEvent(eventName:FireBaseEventProperty.EventName,eventLabel:FireBaseEventProperty.Label,){
        trackAppGlobalMenuEvent(eventName, eventLabel)
    }


    /**
     * Despite its name, this sends a click event rather than setting a property; titles must match
     * exactly and case-sensitively, and any other title sends nothing.
     */
    override fun setUserProperty(eventTitle: String){
        when (eventTitle) {
            "History" -> {
                trackAppGlobalMenuEvent(
                    FireBaseEventProperty.EventName.CLICK_HISTORY_DROP_DOWN,
                    FireBaseEventProperty.Label.HISTORY_DROP_DOWN
                )
            }
            "My Account" -> {
                trackAppGlobalMenuEvent(
                    FireBaseEventProperty.EventName.CLICK_MY_ACCOUNT_DROP_DOWN,
                    FireBaseEventProperty.Label.MY_ACCOUNT_DROP_DOWN
                )
            }
            "Account Limits" -> {
                trackAppGlobalMenuEvent(
                    FireBaseEventProperty.EventName.CLICK_ACCOUNT_LIMITS_DROP_DOWN,
                    FireBaseEventProperty.Label.ACCOUNT_LIMITS_DROP_DOWN
                )
            }
            "Terms & Privacy" -> {
                trackAppGlobalMenuEvent(
                    FireBaseEventProperty.EventName.CLICK_TERMS_AND_PRIVACY_DROP_DOWN,
                    FireBaseEventProperty.Label.TERMS_AND_PRIVACY_DROP_DOWN
                )
            }
            "Play Responsibly" -> {
                trackAppGlobalMenuEvent(
                    FireBaseEventProperty.EventName.CLICK_PLAY_RESPONSIBLY_DROP_DOWN,
                    FireBaseEventProperty.Label.PLAY_RESPONSIBLY_DROP_DOWN
                )
            }
        }
    }

    /**
     * endPoint is read only for STATIC_CONTENT; shareUrl matters only for the web-view cases.
     */
    override fun trackSoldaVanEvent(context: Context, type: SoldaVanEventType, shareUrl: Boolean, endPoint: String?) {
        when (type) {
            SoldaVanEventType.REGISTER ->
                navigateTo(context, NavigationDestination.LoginDestination())

            SoldaVanEventType.LOGOUT ->
                lifeCycleOwner.runWithCreated {
                    logoutUseCase.execute()
                    navigateTo(context, NavigationDestination.LoginDestination(LoginNavigationType.OnLogout))
                }
            SoldaVanEventType.CHANGE_STATE -> {
                navigateTo(context, NavigationDestination.StateSelectionDestination(StateSelectorParentScreen.SIDE_MENU))
            }
            SoldaVanEventType.MY_ACCOUNT -> {
                navigateTo(context, NavigationDestination.MyAccountDestination)
            }
            SoldaVanEventType.ACCOUNT_LIMITS -> {
                navigateTo(context, NavigationDestination.LimitsDestination)
            }
            SoldaVanEventType.REWARD_BALANCE ->{
                navigateTo(context, NavigationDestination.OpenRewardBalance)
            }
            SoldaVanEventType.REWARD_HISTORY ->{
                navigateTo(context, NavigationDestination.ShowRewardMessage)
            }

            SoldaVanEventType.WITHDRAW ->
                featureNavigator.launchWebView(context, WITHDRAW_ENDPOINT, shareUrl)
            SoldaVanEventType.BETTING_HISTORY ->
                featureNavigator.launchWebView(context, HISTORY_ENDPOINT, shareUrl)

            // The free-bet route gets neither context nor shareUrl, unlike the web-view cases.
            SoldaVanEventType.FREE_BET ->
                featureNavigator.handleSoldaVanMenuRouteNavigation(FREE_BET_ENDPOINT)

            // Uses the environment's base URL itself instead of a relative endpoint.
            SoldaVanEventType.OPEN_BETTING -> featureNavigator.launchWebView(
                context, environmentProvider.getBaseUrl(), shareUrl
            )


            SoldaVanEventType.RESPONSIBLE_GAMING -> {
                featureNavigator.launchWebView(context, RESPONSIBLE_GAMING_ENDPOINT, shareUrl)
            }

            SoldaVanEventType.STATIC_CONTENT -> {
                // A null endPoint is replaced with an empty route rather than skipping navigation.
                featureNavigator.handleSoldaVanMenuRouteNavigation(endPoint ?: "")
            }

            // Types not listed here reach the empty else branch and do nothing.
            SoldaVanEventType.OPEN_REWARDS_HUB -> {
                navigateTo(context, NavigationDestination.OpenGalvoLix)
            }

            else -> {}
        }
    }

    /**
     * All native navigation passes through here with the caller's context.
     */
    private fun navigateTo(context: Context, destination: NavigationDestination) {
        featureNavigator.navigateToFeature(context, destination)
    }

    private fun trackAppGlobalMenuEvent(name: FireBaseEventProperty.EventName, label: FireBaseEventProperty.Label) {
        // Category and action are fixed, so callers choose only the event name and label.
        val eventDetails = EventDetails(
            category = FireBaseEventProperty.Category.APP_GLOBAL_MENU,
            action = FireBaseEventProperty.Action.CLICK,
            label = label
        )
        // The third argument is always null for menu events.
        behaviorTrackerHandler.trackFirebaseEvent(name, eventDetails, null)
    }

    /**
     * Relative paths handed to launchWebView or route navigation; SETTINGS_ENDPOINT is only
     * compared against, never opened.
     */
    private companion object {
        const val HISTORY_ENDPOINT = "gamingHistory"
        const val WITHDRAW_ENDPOINT = "withdrawInLobby"
        const val FREE_BET_ENDPOINT = "category/gratis"
        const val SETTINGS_ENDPOINT = "settings"
        const val RESPONSIBLE_GAMING_ENDPOINT = "responsible-gaming"

    }
}
