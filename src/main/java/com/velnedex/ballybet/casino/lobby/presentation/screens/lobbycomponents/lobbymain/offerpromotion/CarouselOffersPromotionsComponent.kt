package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.CarouselLayout
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import model.GameLayoutState
import model.ItemSpacing
import model.PromotionItem
import model.RowConfig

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
    val carouselConfig = carousel.config
    val rowConfig: RowConfig? = carouselConfig.rows
    val itemSpacing: ItemSpacing? = rowConfig?.spacing
    // Skip items without a url
    val filteredItems = content.filter { it.url.isNotBlank() }
    // One extra slot when the item count leaves a remainder
    val isSeeAll = filteredItems.size.mod(itemSpacing?.columns ?: 1) != 0
    val size = if (isSeeAll) filteredItems.size + 1 else filteredItems.size
    val itemWidth = width / (itemSpacing?.columns ?: 1)
    val spacing = itemSpacing?.itemHeight?.dp ?: 100.dp

    val listState = rememberLazyGridState()
    // The lobby's carousel settings carry no autoplay (rows and arrows only), so this carousel
    // moves only by touch.
    if (size > 0) {
        // The carousel is a row's height high; each tile is itemWidth wide, and the carousel
        // scrolls only when there is more than one tile.
        CarouselLayout(
            gridState = listState,
            height = spacing,
            spacing = itemWidth.dp,
            items = filteredItems,
            userScrollEnabled = size > 1,
        ) { item, itemWidthDp ->
            CarouselOffersPromotionsItemContent(
                viewModel = inputs,
                items = content,
                client = client,
                title = title
            )(item as PromotionItem, itemWidthDp)
        }
    }
}
