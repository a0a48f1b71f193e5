package com.velnedex.ballybet.shared.constants

/** The web pages the app opens by name, each at its path on the site. */
enum class WebViewRoute(val path: String) {
    HELP_MAIN("help"),
    PRIVACY_POLICY("privacy-policy"),
    TERMS_AND_CONDITIONS("terms-of-service"),
    OXA("oxa"),
    PAYMENT_LOBBY("paymentsLobby"),
    MY_ACCOUNT_DEPOSIT("myaccount/deposit"),
}
