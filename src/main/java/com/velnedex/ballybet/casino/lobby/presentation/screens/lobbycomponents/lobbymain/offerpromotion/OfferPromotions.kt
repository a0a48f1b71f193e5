/*
 * Picks how one carousel entry is drawn: an image promotion goes to renderPromotion, which needs
 * the carousel id, and anything else goes to Offer, which needs the web client and launcherOpen
 * instead.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import androidx.compose.runtime.Composable
import model.PromotionItem
import com.velnedex.ballybet.casino.lobby.domain.entity.OfferPromotionType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient

@Composable
fun renderOfferPromotions(
    itemOfferPromotion: PromotionItem,
    inputs: LobbyViewModel,
    width: Float,
    carouselId: Int,
    client: OfferTileWebViewClient?,
    launcherOpen: String?,
) {
    // Promotions that carry an image get their own tile; everything else is rendered as an offer
    when {
        // Both conditions must hold, so an item typed PROMOTION but with a blank image falls
        // through to Offer.
        itemOfferPromotion.image.isNotBlank() && itemOfferPromotion.type == OfferPromotionType.PROMOTION -> renderPromotion(
            itemOfferPromotion,
            inputs,
            width,
            carouselId
        )

        else -> Offer(
            itemOfferPromotion,
            inputs,
            client,
            launcherOpen,
            width,
        )
    }
}
