/*
 * Stores the arguments of one OffersBlockComponent call so that the call can be made again with
 * the same values. The instance is itself a function that takes a Composer and an Int.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l0_2
import androidx.compose.ui.Modifier

import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

import app.offers.model.OffersEntity

/**
 * Lambda class to run offers block component again with the captured arguments
 * and the updated changed flags
 */
internal class OffersBlockComponentLambda(
    private val offers: List<OffersEntity>,
    private val modifier: Modifier,
    private val spacing: Float,
    private val viewModel: PromotionViewModel,
    private val webViewClient: OfferTileWebViewClient,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * The flags argument is never read. The call uses the captured changed value with its lowest
     * bit set by or 1, so changed 6 becomes 7 and changed 7 stays 7 before it goes to l0_2.a.
     */
    override fun invoke(composer: Composer, flags: Int) = OffersBlockComponent(
        offers = offers,
        modifier = modifier,
        spacing = spacing,
        viewModel = viewModel,
        webViewClient = webViewClient,
        composer,
        l0_2.a(changed or 1)
    )
}
