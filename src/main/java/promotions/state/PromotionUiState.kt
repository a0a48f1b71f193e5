package promotions.state

/** What an offer tile's page on the promotions tab asks the tab to open (PromotionWebBridge). */
sealed class PromotionUiState {
    /** A reward's page ("/reward/..."). */
    data class RewardPage(val url: String) : PromotionUiState()

    /** Any other page the offer names. */
    data class ExternalContent(val url: String) : PromotionUiState()
}
