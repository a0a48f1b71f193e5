/*
 * Builds one banner section by turning the section's offers and promotions into a single
 * PromotionItem list. It shows the section title above a carousel that the section layout selects.
 * Offers come first and promotions after them, each group in source order.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import model.PromotionItem
import com.velnedex.ballybet.casino.lobby.domain.entity.OfferPromotionType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient

@Composable
fun renderPromotionSection(
    entity: CasinoSectionModel.SectionItemBanner,
    inputs: LobbyViewModel,
    client: OfferTileWebViewClient?,
    launcherOpen: String?,
    fullFrameSwipeEnabled: Boolean,
    scaletag: Float
) {
    // Offer items get a blank image and the OFFER type, so renderOfferPromotions always sends them
    // to Offer; their priority comes from the size entry.
    val offersItems = entity.offers.map {
        PromotionItem(
            url = it.url,
            scale = it.size.height.toFloat(),
            priority = it.size.priority,
            image = "",
            type = OfferPromotionType.OFFER,
            identifier = it.originName
        )
    }

    // Promotions take displayPriority, and a missing value counts as 0. They keep their image URL
    // so they can be shown as image tiles.
    val promotionItems = entity.promotions.map {
        PromotionItem(
            url = it.url,
            scale = it.size.height.toFloat(),
            priority = it.displayPriority ?: 0,
            image = it.image,
            type = OfferPromotionType.PROMOTION,
            identifier = it.title
        )
    }

    // For example, two offers and three promotions give five items: offers at positions 0 and 1,
    // and promotions at positions 2 to 4.
    val offersAndPromotions = offersItems + promotionItems
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SetCarouselPromotionTitle(entity)
        SetCarouselOffersPromotions(
            entity.layout,
            offersAndPromotions,
            inputs,
            client,
            launcherOpen,
            fullFrameSwipeEnabled,
            scaletag
        )
    }

}
