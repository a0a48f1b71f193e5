package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import Z.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import casinomodel.CasinoSectionModel
import casinomodel.PromotionItem
import com.velnedex.ballybet.casino.lobby.domain.entity.OfferPromotionType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient

@Composable
fun renderPromotionSection(
    entity: CasinoSectionModel.CarouselEntity,
    inputs: LobbyViewModel,
    client: OfferTileWebViewClient?,
    launcherOpen: String?,
    fullFrameSwipeEnabled: Boolean,
    scaletag: Float
) {
    // Offers get a blank image so renderOfferPromotions always routes them to Offer. Their
    // identifier comes from originName.
    val offersItems = entity.offers.map {
        PromotionItem(
            url = it.url,
            scale = it.size.scale,
            priority = it.size.priority,
            image = "",
            type = OfferPromotionType.OFFER,
            identifier = it.originName
        )
    }

    // Promotions use their title as identifier. The image is passed through, so a blank one still
    // renders as an offer.
    val promotionItems = entity.promotions.map {
        PromotionItem(
            url = it.url,
            scale = it.size.scale,
            priority = it.size.priority,
            image = it.image,
            type = OfferPromotionType.PROMOTION,
            identifier = it.title
        )
    }

    // Offers always come before promotions. Priority is copied but not used for ordering here.
    val offersAndPromotions = offersItems + promotionItems
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.c,
        horizontalAlignment = c_2.a_2.n,
    ) {
        SetCarouselPromotionTitle(entity)
        SetCarouselOffersPromotions(
            entity.loading,
            offersAndPromotions,
            inputs,
            client,
            launcherOpen,
            fullFrameSwipeEnabled,
            scaletag
        )
    }

}
