/*
 * Lobby tile of type CONTENT carrying nullable terms-and-conditions texts, including labels and
 * intro text for the community jackpot.
 */
package com.velnedex.core.legacy.network.model

data class Content(
        val retentionPromotionTerms: String?,
        val collapsibleLabelTermsAndConditions: String?,
        val collapsibleLabelTermsAndConditionsCommunityJackpot: String?,
        val termsAndConditionsCommunityJackpotIntroText : String?
) : LobbyTile {

    override val type: Int get() {
        return LobbyTile.CONTENT
    }
}
