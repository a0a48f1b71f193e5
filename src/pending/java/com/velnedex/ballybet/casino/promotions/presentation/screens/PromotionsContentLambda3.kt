/*
 * Captures one PromotionsContent call, both masks included, and makes the same call again when
 * invoked. The flags passed to invoke are not read, so every repeat uses the values fixed at
 * construction.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l0_2

import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

import promotion.PromotionsResponseEntity

import app.offers.model.OffersEntityList

/**
 * Lambda class to run promotions content again with the captured arguments,
 * the updated changed flags and the default parameter mask
 */
internal class PromotionsContentLambda3(
    private val contentState: PromotionsResponseEntity,
    private val config: OffersEntityList,
    private val viewModel: PromotionViewModel,
    private val webViewClient: OfferTileWebViewClient,
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
    private val visible: Boolean,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {

    /**
     * Bit 0 of changed is forced on (changed 10 becomes 11), while defaults goes through as
     * captured. The repeated call therefore sees the same default mask as the call that created
     * this object.
     */
    override fun invoke(composer: Composer, flags: Int) = PromotionsContent(
        contentState = contentState,
        config = config,
        viewModel = viewModel,
        webViewClient = webViewClient,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        visible = visible,
        composer,
        l0_2.a(changed or 1),
        defaults
    )
}
