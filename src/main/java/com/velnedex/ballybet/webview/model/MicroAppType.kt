package com.velnedex.ballybet.webview.model

/**
 * The web micro-apps the in-app web page hosts, each under its route on the site (the routes the
 * bridges and url handlers navigate to). BaseWebViewClient picks each one's init script by
 * ordinal, so the order is the order of its branches; hex is the starting data the e-mail
 * verification page is handed (none is given).
 */
enum class MicroAppType(val urlPath: String, val hex: String? = null) {
    OXA("oxa"),
    PAYMENTS_LOBBY("paymentsLobby"),
    PAYMENT_HISTORY("myaccount/transactionhistory"),
    RESPONSIBLE_GAMING("responsible-gaming"),
    GAMING_HISTORY("myaccount/gaminghistory"),
    W2G_HISTORY("myaccount/taxhistory"),
    OTP_SETUP("otp-setup"),
    FINANCIAL_SUMMARY("myaccount/summary"),
    PROMOTION("promotions"),
    SELF_EXCLUSION("account/self-exclusion"),
    EMAIL_VERIFICATION("email-verification"),
    MANAGE_DETAILS("myaccount/managedetails"),
    TERMS_AND_CONDITIONS("terms-of-service"),
}
