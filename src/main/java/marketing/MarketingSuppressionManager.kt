package marketing

import sdk.SharedSdk

/** Whether a game is kept from a marketing-suppressed member: every game is, while the member's session says so. */
class MarketingSuppressionManager(private val sdk: SharedSdk) {
    fun isSuppressed(gameName: String): Boolean = sdk.sessionSource.observeSession().value.isMarketingSuppressed
}
