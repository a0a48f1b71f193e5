package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.AutoPlayGridEffectComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.CarouselLayout
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import lobbydata.GameLayoutState
import lobbydata.ItemSpacing
import lobbydata.PromotionItem
import lobbydata.RowConfig

@Composable
fun SetCarouselOffersPromotions(
    layout : GameLayoutState,
    content: List<PromotionItem>,
    inputs: LobbyViewModel,
    client: OfferTileWebViewClient?,
    title: String?,
    autoPlayEnable: Boolean,
    width: Float
) {
    val carousel = layout as GameLayoutState.LayoutConfigCarousel
    val carouselConfig = carousel.carousel
    val rowConfig: RowConfig? = carouselConfig.rowConfig
    val itemSpacing: ItemSpacing? = rowConfig?.itemSpacing
    // Skip items without a url
    val filteredItems = content.filter { it.url.isNotBlank() }
    // One extra slot when the item count leaves a remainder
    val isSeeAll = filteredItems.size.mod(1) != 0
    val size = if (isSeeAll) filteredItems.size + 1 else filteredItems.size
    val itemWidth = width / (itemSpacing?.columns ?: 1)
    val spacing = itemSpacing?.spacing ?: 100.dp

    val listState = rememberLazyGridState()
    val settings = carouselConfig.settings
    // Autoplay effect
    if (settings?.autoPlay == true && size > 1 && autoPlayEnable) {
        AutoPlayGridEffectComponent(listState, settings.delay)
    }
    if (size > 0) {
        CarouselLayout(
            state = listState,
            itemWidth = itemWidth,
            itemSpacing = spacing,
            cardList = content,
            showIndicator = size > 1,
            content = {
                CarouselOffersPromotionsContent(
                    viewModel = inputs,
                    items = content,
                    client = client,
                    title = title
                )
            }
        )
    }
}
