/*
 * Keeps every argument of one PromotionListComponent call, including a selected index that may be
 * null, so invoking this object with a Composer repeats the call with the same values.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l0_2

import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

import promotion.PromotionEntity

import app.offers.model.OffersEntity

/**
 * Lambda class to run list of promotion component again with the captured arguments
 * and the updated changed flags
 */
internal class PromotionListComponentLambda(
    private val offers: List<OffersEntity>,
    private val promotions: List<PromotionEntity>,
    private val selectedIndex: Int?,
    private val viewModel: PromotionViewModel,
    private val webViewClient: OfferTileWebViewClient,
    private val spacing: Float,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * selectedIndex is passed on exactly as captured, null included. Only the changed mask is
     * altered, by forcing bit 0 on (changed 4 becomes 5) before l0_2.a, and the flags parameter is
     * ignored.
     */
    override fun invoke(composer: Composer, flags: Int) = PromotionListComponent(
        offers = offers,
        promotions = promotions,
        selectedIndex = selectedIndex,
        viewModel = viewModel,
        webViewClient = webViewClient,
        spacing = spacing,
        composer,
        l0_2.a(changed or 1)
    )
}
