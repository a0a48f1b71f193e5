package com.velnedex.ballybet.shared.constants

/**
 * The web pages the app opens by name, each at its path on the site. A deep link naming an enabled
 * page's route opens it (AppDeeplinkMapper): the whole link, or the route alone where [trimURL] is
 * set, with the page's close button where [showSignInOverlay] is set.
 */
enum class WebViewRoute(
    val path: String,
    val enabled: Boolean = true,
    val trimURL: Boolean = false,
    val showSignInOverlay: Boolean = true,
) {
    HELP_MAIN("help"),
    PRIVACY_POLICY("privacy-policy"),
    TERMS_AND_CONDITIONS("terms-of-service"),
    OXA("oxa"),
    PAYMENT_LOBBY("paymentsLobby"),
    MY_ACCOUNT_DEPOSIT("myaccount/deposit"),
    ;

    /** The page's path, as the deep-link mapper names it. */
    val route: String get() = path
}
