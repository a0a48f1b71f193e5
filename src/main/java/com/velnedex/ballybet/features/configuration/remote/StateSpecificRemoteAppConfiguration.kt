/*
 * Each entry names one state's configuration document by its path. allConfigurations lists every
 * entry in the order they are declared, so a document is included there just by adding its entry.
 * The path is the only data an entry carries; a caller joins it to the root URL.
 */
package com.velnedex.ballybet.features.configuration.remote

/** The configurations loaded once the state is known, each under its path below the state's root URL. */
enum class StateSpecificRemoteAppConfiguration(val path: String) {
    FOOTER_CONFIG("configs/footer.json"),
    LINKS_CONFIG("configs/links.json"),
    LOCALISABLE_CONFIG("configs/localizable.json"),
    COOKIE_CONSENT_CONFIG("configs/cookie-consent.json"),
    OTP_CONFIG("configs/otp.json"),
    LITTLE_MAN_MENU_CONFIG("configs/menu.json"),
    MANAGE_MY_DETAILS_CONFIG("configs/manage-my-details.json"),
    BALLY_REWARD_CONFIG("configs/rewards.json"),
    XMPP_MESSAGES("configs/xmpp-messages.json"),
    TRACKING_CONFIG("configs/tracking.json"),
    ADVANCED_BOT_PROTECTION_CONFIG("configs/bot-protection.json"),
    SESSION_REMINDER_CONFIG("configs/session-reminder.json"),
    PAYMENTS_MICROAPP_CONFIG("configs/payments-microapp.json"),
    MFE_CONFIG("configs/mfe.json"),
    SPORTS_VERTICAL_BADGE_AND_GROWL("configs/sports-badge-and-growl.json"),
    SEARCH_CONFIG("configs/search.json"),
    LOBBY_CACHE("configs/lobby-cache.json"),
    CAMPAIGN_CONFIG("configs/campaign.json"),
    LIMIT_NEARING_BREACH_CONFIG("configs/limit-nearing-breach.json");

    companion object {
        /**
         * Taken from entries once, when the companion is first used, in declaration order.
         */
        val allConfigurations: List<StateSpecificRemoteAppConfiguration> = entries
    }
}
