/*
 * Turns navigation requests into screen launches for the app's feature navigator.
 * navigateToFeature switches on the NavigationDestination type. Plain screens start at once
 * through IntentHelper or the intent wrapper. Login, registration, payments, rewards, PelveDex
 * setup and web links first ask the router, inside a coroutine on the shared lifecycle scope. The
 * router callbacks then open the screen, or send the user to login or geo verification when a
 * requirement fails, and a failed login parks the original action with router.setPendingAction.
 * openRouted and navigateToWebView form the shared tail for routed web pages, and launchWebView
 * reuses them for any link.
 */
package com.velnedex.ballybet.ui.features.featurenavigator

import Be.IntentHelper
import Be.IntentWrapper
import routing.Router2 as Router
import logging.Logger
import login.ObserveLoggedInStatusUseCase
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import navigation.FeatureNavigator
import deposit.QuickDepositNavigationMapper
import environment.EnvironmentProvider
import cookies.CookieManager2 as CookieManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.CookieConsentPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.DownloadPartnerAppActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
import com.velnedex.ballybet.features.onboarding.view.OnBoardingActivity
import com.velnedex.ballybet.features.onboarding.view.verticalselection.VerticalSelectionActivity
import com.velnedex.ballybet.features.pelvedex.presentation.PelveDexWebViewActivity
import com.velnedex.ballybet.features.registration.presentation.view.RegistrationActivity
import com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsActivity
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Category
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.routing.models.RouteRequest
import com.velnedex.ballybet.routing.models.RouteRequirement
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.constants.WebViewRoute
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.sports.view.SportsActivity
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.config4.RemoteFeatureConfigurationProvider
import app.tracking4.AnalyticsTracker
import java.net.URL

/**
 * Holds no mutable state of its own. Every routed call is launched on lifecycleScope, so work
 * still pending when that lifecycle is destroyed is cancelled with it. Each callback captures the
 * Context it was given.
 */
@Suppress("TooManyFunctions")
class FeatureNavigatorImpl(
    private val router: Router,
    private val environmentProvider: EnvironmentProvider,
    private val cookiesManager: CookieManager,
    private val eventHandler: EventHandler,
    private val intentWrapper: IntentWrapper,
    private val behaviorTrackerHandler: AnalyticsTracker,
    private val quickDepositNavigationMapper: QuickDepositNavigationMapper,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,
    private val observeLoggedInStatusUseCase: ObserveLoggedInStatusUseCase
) : FeatureNavigator {

    /**
     * Does not navigate by itself: it wraps the route in a RegistrationEvent.OpenRoute tagged with
     * EventSource.Navigation and hands it to the event handler inside a coroutine, so the call
     * returns before the event is handled.
     */
    override fun handleSoldaVanMenuRouteNavigation(route: String) {
        lifecycleScope.launch { eventHandler.handleEvent(RegistrationEvent.OpenRoute(route), EventSource.Navigation) }
    }

    /**
     * Shared routed launch. The fallback serves as the success callback and runs again, after
     * logging, when no route matches, so the same screen opens either way. A LOGGED_IN failure
     * opens login and stores the fallback as the router's pending action. GEO_VERIFICATION opens
     * geo verification with the funnel-completion flag set, and other requirements are ignored.
     */
    private fun openRouted(context: Context, link: String, urlString: String, fallback: () -> Unit) {
        lifecycleScope.launch {
            // The link is resolved against the given base URL. A string that java.net.URL cannot
            // parse throws MalformedURLException inside this coroutine, before the router is
            // reached.
            router.routeWithBaseUrl(
                destination = link,
                baseUrl = URL(urlString),
                request = RouteRequest(
                    fallback,
                    {
                        when (it) {
                            RouteRequirement.LOGGED_IN -> {
                                navigateToFeature(context, NavigationDestination.LoginDestination())
                                // Set right after login is requested, so the pending action is the
                                // same fallback that would have run had routing succeeded.
                                router.setPendingAction(fallback)
                            }
                            RouteRequirement.GEO_VERIFICATION -> {
                                navigateToFeature(
                                    context,
                                    NavigationDestination.GeoVerification(shouldCompleteAuthenticationFunnel = true)
                                )
                            }
                            else -> Unit
                        }
                    },
                    {
                        // noop
                    },
                    {
                        // Logging before the fallback leaves an unmatched link visible in the logs
                        // while the user still gets the fallback screen.
                        Logger.log("FeatureNavigatorImpl: Cannot find any matching Route")
                        fallback()
                    }
                )
            )
        }
    }

    /**
     * Each destination either launches an activity at once or starts a coroutine and returns
     * before routing finishes. Routed failures can call back into this method with
     * LoginDestination or GeoVerification.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun navigateToFeature(context: Context, type: NavigationDestination) {
        Logger.log("FeatureNavigatorImpl: navigateToFeature $type")
        when (type) {
            is NavigationDestination.LoginDestination -> {
                // Login is itself routed. On success, cookies are cleared before LoginActivity
                // starts, with the destination's loginState as the LOGIN_STATE extra. SINGLE_TOP
                // plus CLEAR_TOP brings an existing login screen in the task forward and closes
                // the activities above it, instead of stacking a second copy.
                lifecycleScope.launch {
                    router.route(
                        destination = NavigationDestination.LoginDestination.route,
                        request = RouteRequest(
                            {
                                Logger.log("FeatureNavigatorImpl: clearCookies in FeatureNavigator")
                                cookiesManager.clearCookies()
                                intentWrapper.startActivity(
                                    context = context,
                                    activityClass = LoginActivity::class.java,
                                    extraMap = mapOf("LOGIN_STATE" to type.loginState),
                                    flags = listOf(
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                )
                            },
                            {
                                // Only a geo-verification requirement is acted on here; any other
                                // failed requirement leaves the current screen in place.
                                when (it) {
                                    RouteRequirement.GEO_VERIFICATION -> {
                                        navigateToFeature(
                                            context,
                                            NavigationDestination.GeoVerification(shouldCompleteAuthenticationFunnel = true)
                                        )
                                    }
                                    else -> {
                                        // no operation
                                    }
                                }
                            },
                        )
                    )
                }
            }
            is NavigationDestination.StateSelectionDestination -> IntentHelper.launchActivity(
                intentWrapper = intentWrapper,
                context = context,
                activityClass = StateSelectorActivity::class.java,
                argumentsBundle = mapOf("state_selector_key" to type.state.name))
            is NavigationDestination.ErrorDestination -> IntentHelper.launchActivity(
                intentWrapper = intentWrapper,
                context = context,
                activityClass = DownloadPartnerAppActivity::class.java,
                argumentsBundle = mapOf("download_partner_app_config" to type.config)
            )
            is NavigationDestination.GeoVerification -> IntentHelper.launchActivity(
                intentWrapper = intentWrapper,
                context = context,
                activityClass = GeoVerificationActivity::class.java,
                argumentsBundle = mapOf("ROUTE_TO_MAIN_UPON_COMPLETION" to type.shouldCompleteAuthenticationFunnel)
            )
            // Plain registration passes an empty promo, which toHttpUrlOrNull turns into null, so
            // RegistrationActivity gets no promo extra.
            NavigationDestination.Registration -> handleRegistrationNavigation(context, "")
            is NavigationDestination.RegistrationWithPromo -> handleRegistrationNavigation(context, type.deepLink)
            NavigationDestination.QuickDeposit, NavigationDestination.PaymentLobbyDestination -> {
                // The mapper is read before the coroutine starts, so route is fixed when
                // navigation is requested; the payments lobby's own destination opens it directly.
                val route =
                    if (type == NavigationDestination.QuickDeposit) quickDepositNavigationMapper.getRoute() else WebViewRoute.PAYMENT_LOBBY

                // Both destinations check the same paymentsLobby route, so they share its login
                // requirement. Only a LOGGED_IN failure is handled, and the web view opens without
                // a close button.
                lifecycleScope.launch {
                    router.route(
                        "paymentsLobby",
                        RouteRequest(
                            onSuccess = { navigateToWebView(context, route.path, false) },
                            onRequirementFailed = {
                                if (it == RouteRequirement.LOGGED_IN) {
                                    // Login is requested through this same method, so it passes
                                    // through the routed login branch above before the pending
                                    // action is set.
                                    navigateToFeature(context, NavigationDestination.LoginDestination())

                                    // After the login prompt, the pending action opens
                                    // the chosen route in the web view.
                                    router.setPendingAction { navigateToWebView(context, route.path, false) }
                                }
                            },
                        )
                    )
                }
            }
            NavigationDestination.OnboardingDestination -> IntentHelper.launchActivity(
                intentWrapper = intentWrapper,
                context = context,
                activityClass = OnBoardingActivity::class.java
            )
            NavigationDestination.DevConfig -> IntentHelper.launchActivity(
                intentWrapper = intentWrapper,
                context = context,
                activityClass = DevConfigActivity::class.java
            )
            // A page's "casino" and "home" links open the casino, on its lobby tab.
            NavigationDestination.CasinoDestination, NavigationDestination.Casino, NavigationDestination.HomeDestination ->
                IntentHelper.launchActivity(
                    intentWrapper = intentWrapper,
                    context = context,
                    activityClass = CasinoActivity::class.java
                )
            NavigationDestination.AccountSettings ->
                IntentHelper.launchActivity(
                    intentWrapper = intentWrapper,
                    context = context,
                    activityClass = AccountSettingsActivity::class.java
                )
            is NavigationDestination.NavigateToStateDestination -> IntentHelper.launchActivity(
                intentWrapper = intentWrapper,
                context = context,
                argumentsBundle = mapOf("vertical_selection_key" to type.vertical),
                activityClass = VerticalSelectionActivity::class.java
            )
            // The two key-based reward destinations open the same screen and differ only in the
            // key sent as bally_reward_key.
            NavigationDestination.ShowRewardMessage -> navigateToBallyIxvoNex(
                context = context,
                key = NavigationDestination.ShowRewardMessage.key
            )
            NavigationDestination.OpenRewardBalance -> navigateToBallyIxvoNex(
                context = context,
                key = NavigationDestination.OpenRewardBalance.key
            )
            // Unlike the key-based reward destinations, this one is routed through rewardpoints
            // and opens the reward screen with no key. A failed login requirement parks that same
            // launch as the pending action, and other failures are ignored.
            NavigationDestination.OpenGalvoLix -> lifecycleScope.launch {
                router.route(
                    destination = "rewardpoints",
                    request = RouteRequest(
                        {
                            navigateToBallyIxvoNex(context)
                        },
                        {
                            if (it == RouteRequirement.LOGGED_IN) {
                                navigateToFeature(context, NavigationDestination.LoginDestination())
                                router.setPendingAction { navigateToBallyIxvoNex(context) }
                            }
                        },
                    )
                )
            }

            // OTP setup is routed against the environment base URL; PelveDexWebViewActivity opens
            // with the PelveDex key whether the route resolves or no route matches.
            NavigationDestination.PelveDex -> {
                // Because openRouted handles requirement failures, a logged-out user is sent to
                // login with this launch parked as the pending action.
                openRouted(
                    context = context,
                    link = NavigationDestination.PelveDex.key,
                    urlString = environmentProvider.getBaseUrl(),
                    fallback = {
                        IntentHelper.launchActivity(
                            intentWrapper = intentWrapper,
                            context = context,
                            argumentsBundle = mapOf("otp_setup_key" to NavigationDestination.PelveDex.key),
                            activityClass = PelveDexWebViewActivity::class.java
                        )
                    }
                )
            }

            is NavigationDestination.NavigateBack -> {
                IntentHelper.launchActivity(
                    intentWrapper = intentWrapper,
                    context = context,
                    argumentsBundle = mapOf("SHOULD_FORCE_POPUP" to type.shouldForcePopup),
                    activityClass = CookieConsentPopupActivity::class.java
                )
            }

            NavigationDestination.ManageCookies -> {
                IntentHelper.launchActivity(
                    intentWrapper = intentWrapper,
                    context = context,
                    activityClass = ManageCookiesPopupActivity::class.java
                )
            }
            NavigationDestination.Sports -> {
                IntentHelper.launchActivity(
                    intentWrapper = intentWrapper,
                    context = context,
                    activityClass = SportsActivity::class.java
                )
            }
            // A page's web link opens that page; a limits link opens the responsible-gaming page,
            // which holds the limits.
            is NavigationDestination.WebDestination -> launchWebView(context, type.url, false)
            NavigationDestination.LimitsDestination -> launchWebView(context, "responsible-gaming", false)
            else -> {
                Logger.log("FeatureNavigatorImpl: Unknown screen type....")
            }
        }
    }

    /**
     * Routes the oxa destination. On success, native RegistrationActivity opens only when remote
     * config enables native registration and the logged-in status reads false; otherwise the oxa
     * web view opens. The registration step-one tracking event fires after either launch. Only a
     * geo-verification failure is handled, so a failed login requirement does nothing.
     */
    private fun handleRegistrationNavigation(context: Context, promo: String) {
        lifecycleScope.launch {
            router.route(
                destination = "oxa",
                request = RouteRequest(
                    onSuccess = {
                        if (remoteFeatureConfigurationProvider.isNativeRegistrationEnabled() &&
                            !observeLoggedInStatusUseCase.value.value
                        ) {
                            Logger.log("Deeplink - extractPromoCodeFromDeepLinkIfAny - $promo")
                            // toHttpUrlOrNull yields null for an empty or non-http(s) string, so
                            // referrer is null and no arguments bundle is passed. For example, a
                            // deep link whose query holds referrer=ABC gives referrer ABC, which
                            // is sent as PROMO_CODE_DEEPLINK.
                            val url = promo.toHttpUrlOrNull()
                            val referrer = url?.queryParameter("referrer")
                            Logger.log("Deeplink - referrer = - $referrer")

                            IntentHelper.launchActivity(
                                intentWrapper = intentWrapper,
                                context = context,
                                argumentsBundle = referrer?.let { mapOf("PROMO_CODE_DEEPLINK" to it) },
                                activityClass = RegistrationActivity::class.java
                            )
                        } else {
                            navigateToWebView(context, "oxa", false)
                        }

                        behaviorTrackerHandler.trackFirebaseEvent(
                            EventName.VIEW_REGISTRATION_STEP_1,
                            EventDetails(
                                category = Category.APP_REGISTRATION,
                                action = Action.VIEW,
                                label = Label.REGISTRATION_STEP_1
                            ),
                            null
                        )
                    },
                    onRequirementFailed = {
                        if (it == RouteRequirement.GEO_VERIFICATION) {
                            navigateToFeature(
                                context,
                                NavigationDestination.GeoVerification(shouldCompleteAuthenticationFunnel = true)
                            )
                        }
                    },
                )
            )
        }
    }

    /**
     * Shared web-view launch: the link travels as WEBVIEW_EVENT and the close-button choice as
     * SHOW_CLOSE_BUTTON. FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not
     * an Activity.
     */
    private fun navigateToWebView(context: Context, link: String, showCloseButton: Boolean) {
        intentWrapper.startActivity(
            context = context,
            activityClass = WebViewActivity::class.java,
            extraMap = mapOf(
                "WEBVIEW_EVENT" to link,
                "SHOW_CLOSE_BUTTON" to showCloseButton
            ),
            flags = listOf(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * A null key sends no arguments bundle, which is how the routed rewardpoints path opens the
     * screen.
     */
    private fun navigateToBallyIxvoNex(context: Context, key: String? = null) {
        IntentHelper.launchActivity(
            intentWrapper = intentWrapper,
            context = context,
            activityClass = BallyIxvoNexActivity::class.java,
            argumentsBundle = key?.let { mapOf("bally_reward_key" to it) }
        )
    }

    /**
     * Public entry for any link. The link is routed against the environment base URL, and on
     * success or when no route matches, the same link opens in the web view with the caller's
     * close-button choice. For example, LimitsDestination passes responsible-gaming with
     * showCloseButton false. If login is required, the login screen opens and that web-view launch
     * becomes the pending action.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) {
        val fallback = { navigateToWebView(context, link, showCloseButton) }
        openRouted(
            context = context,
            link = link,
            urlString = environmentProvider.getBaseUrl(),
            fallback = fallback
        )
    }
}
