package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import lobbyactions.URLForwarder
import lobbydata.PromotionItem

class PromotionClick (private val viewModel: LobbyViewModel,  private val promotion: PromotionItem, private val index: Int) : () -> Unit {
    override fun invoke() {
        viewModel.promotionTracker.trackClick(promotion.id, index, false, true)
        viewModel.handleAction(URLForwarder.OpenUrl(promotion.url))
    }
}
