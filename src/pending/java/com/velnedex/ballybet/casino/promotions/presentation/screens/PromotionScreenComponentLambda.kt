/*
 * Keeps the arguments of one PromotionScreenComponent call, including the V_2 state, so the same
 * call can be made again whenever this object is invoked with a Composer.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.V_2
import androidx.compose.runtime.l0_2

import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

/**
 * Lambda class to run promotion screen component again with the captured arguments
 * and the updated changed flags
 */
internal class PromotionScreenComponentLambda(
    private val state: V_2,
    private val viewModel: PromotionViewModel,
    private val webViewClient: OfferTileWebViewClient,
    private val spacing: Float,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored. The call uses the captured changed value with bit 0 forced
     * on, so changed 0 becomes 1 before l0_2.a.
     */
    override fun invoke(composer: Composer, flags: Int) {
        PromotionScreenComponent(
            state = state,
            viewModel = viewModel,
            webViewClient = webViewClient,
            spacing = spacing,
            composer,
            l0_2.a(changed or 1)
        )
    }
}
