package com.velnedex.ballybet.features.devconfig.microapp

import com.velnedex.ballybet.webview.model.MicroAppType

/**
 * The dev menu's micro-app page rows: each micro-app the in-app web page hosts, with its title and
 * its route on the site (MicroAppFragment opens it through the feature navigator, under the
 * environment's base url).
 */
enum class MicroAppDevItems(val title: String, val url: String) {
    OXA("account", MicroAppType.OXA.urlPath),
    PAYMENTS_LOBBY("payments lobby", MicroAppType.PAYMENTS_LOBBY.urlPath),
    PAYMENT_HISTORY("payment history", MicroAppType.PAYMENT_HISTORY.urlPath),
    RESPONSIBLE_GAMING("responsible gaming", MicroAppType.RESPONSIBLE_GAMING.urlPath),
    GAMING_HISTORY("gaming history", MicroAppType.GAMING_HISTORY.urlPath),
    W2G_HISTORY("W-2G history", MicroAppType.W2G_HISTORY.urlPath),
    OTP_SETUP("OTP setup", MicroAppType.OTP_SETUP.urlPath),
    FINANCIAL_SUMMARY("financial summary", MicroAppType.FINANCIAL_SUMMARY.urlPath),
    PROMOTION("promotions", MicroAppType.PROMOTION.urlPath),
    SELF_EXCLUSION("self exclusion", MicroAppType.SELF_EXCLUSION.urlPath),
    EMAIL_VERIFICATION("email verification", MicroAppType.EMAIL_VERIFICATION.urlPath),
    MANAGE_DETAILS("manage details", MicroAppType.MANAGE_DETAILS.urlPath),
    TERMS_AND_CONDITIONS("terms and conditions", MicroAppType.TERMS_AND_CONDITIONS.urlPath),
}
