package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import model.PromotionItem

/**
 * The content invoked when the carousel component draws the Composable for an item.
 *
 * @param viewModel the lobby viewmodel.
 * @param items the items displayed in the carousel component.
 * @param client the offer tile web view client
 *
 * @see[SetCarouselOffersPromotions]
 */
internal class CarouselOffersPromotionsItemContent(
    private val viewModel: LobbyViewModel,
    private val items: List<PromotionItem>,
    private val client: OfferTileWebViewClient?,
    private val title: String?
) {

    /**
     * Called by the carousel once per item, with the width it gives that item.
     */
    @Composable
    operator fun invoke(item: PromotionItem, width: Dp) {
        // indexOf matches by equals, so an item not in items gives -1, and equal items repeated in
        // the list all get the first match's index.
        val index = items.indexOf(item)
        // Only the numeric dp value of width is passed on, not a pixel count.
        renderOfferPromotions(itemOfferPromotion = item, inputs = viewModel, width = width.value, carouselId = index, client = client, launcherOpen = title)
    }
}
