/*
 * Holds the arguments for a promotions carousel so the carousel can be drawn later by calling the
 * object with no arguments. Every stored value is forwarded unchanged to
 * SetCarouselOffersPromotions.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import lobbymodel.GameLayoutState
import lobbymodel.PromotionItem

/**
 * The `@Composable` content that displays a carousel of Promotions
 */
internal class CarouselOffersPromotionsContent(
    private val section: GameLayoutState,
    private val items: List<PromotionItem>,
    private val viewModel: LobbyViewModel,
    private val client: OfferTileWebViewClient,
    private val title: String,
    private val canShowTitle: Boolean,
    private val componentHeight: Float,
) {

    /**
     * As an operator invoke, an instance can be called like a function, for example content(),
     * from any composable scope.
     */
    @Composable
    operator fun invoke() {
        SetCarouselOffersPromotions(state = section, items = items, viewModel = viewModel, client = client, title = title, canShowTitle = canShowTitle, componentHeight = componentHeight)
    }

}
