/*
 * Click handler for one promotion, usable as a plain function: it reports the click with the
 * promotion's id and index, then has the lobby open its url.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import app.lobby.action.LobbyAction
import model.PromotionItem

class PromotionClick (private val viewModel: LobbyViewModel,  private val promotion: PromotionItem, private val index: Int) : () -> Unit {
    override fun invoke() {
        viewModel.promotionTracker.trackBannerClick(promotion.id, index, false, true)
        viewModel.handleAction(LobbyAction.OpenUrl(promotion.url))
    }
}
