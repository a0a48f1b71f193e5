/*
 * The destinations as one sealed hierarchy: data classes carry the arguments a screen opens with
 * and compare by them, and data objects stand for argument-free screens, each a single instance. A
 * few destinations also hold the route or key strings tied to them.
 */
package com.velnedex.ballybet.shared.models.navigation

/**
 * The screens FeatureNavigator opens, and the app links DeepLinkResolver turns into them.
 */
sealed class NavigationDestination {
    /**
     * With no argument the login state is Default, so LoginDestination() equals
     * LoginDestination(LoginNavigationType.Default).
     */
    data class LoginDestination(val loginState: LoginNavigationType = LoginNavigationType.Default) :
        NavigationDestination() {
        companion object {
            const val ROUTE = "login"
            const val ALT_ROUTE = "signin"
            /**
             * route repeats ROUTE, so LoginDestination.route is "login" too; ALT_ROUTE is the
             * second name.
             */
            const val route = ROUTE
        }
    }

    data class StateSelectionDestination(
        val state: StateSelectorParentScreen = StateSelectorParentScreen.SIDE_MENU,
    ) : NavigationDestination()

    /** The partner-app screen, with the configuration it shows. */
    data class ErrorDestination(val config: String?) : NavigationDestination()

    data class GeoVerification(val shouldCompleteAuthenticationFunnel: Boolean) : NavigationDestination()

    data class RegistrationWithPromo(val deepLink: String) : NavigationDestination()

    data class NavigateToStateDestination(val vertical: String) : NavigationDestination()

    /** The cookie consent popup; shouldForcePopup shows it even when consent was given. */
    data class NavigateBack(val shouldForcePopup: Boolean) : NavigationDestination()

    /**
     * WEB_ROUTE is private, so callers get "webview" only by omitting url; any string passed
     * replaces it.
     */
    data class WebDestination(val url: String = WEB_ROUTE) : NavigationDestination() {
        private companion object {
            const val WEB_ROUTE = "webview"
        }
    }

    data object Registration : NavigationDestination()
    data object QuickDeposit : NavigationDestination()
    data object OnboardingDestination : NavigationDestination()
    data object DevConfig : NavigationDestination()
    data object CasinoDestination : NavigationDestination()
    data object AccountSettings : NavigationDestination()
    data object ManageCookies : NavigationDestination()
    data object Sports : NavigationDestination()
    /**
     * Casino and CasinoDestination are separate objects and never compare equal.
     */
    data object Casino : NavigationDestination()
    data object OpenGalvoLix : NavigationDestination()

    /**
     * ShowRewardMessage, OpenRewardBalance and PelveDex each hold a key string on the object
     * itself, read as ShowRewardMessage.key and so on.
     */
    data object ShowRewardMessage : NavigationDestination() {
        const val key = "messages"
    }

    data object OpenRewardBalance : NavigationDestination() {
        const val key = "balance"
    }

    data object PelveDex : NavigationDestination() {
        const val key = "otp-setup"
    }

    data object HomeDestination : NavigationDestination() {
        const val HOME_ROUTE = "home"
    }

    data object PaymentLobbyDestination : NavigationDestination() {
        const val DEPOSIT_ROUTE = "deposit"
    }

    data object LimitsDestination : NavigationDestination() {
        const val LIMITS_ROUTE = "limit"
    }

    // The side menu's account button (its MY_ACCOUNT action); the navigator has no screen of its own for it
    data object MyAccountDestination : NavigationDestination()
}
