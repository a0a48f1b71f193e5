/*
 * Supplies the content of a flow row. When invoked, it either skips the whole group or emits the
 * offers block and then the promotions block. Both blocks share the captured modifier, spacing and
 * view model. The FlowRowScope argument is not read.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

import promotion.PromotionEntity

import ui.insets.FlowRowScope

import app.offers.model.OffersEntity

/**
 * Lambda class for the flow row content: offers block followed by promotions block
 */
internal class PromotionListItemLambda(
    private val offers: List<OffersEntity>,
    private val modifier: Modifier,
    private val spacing: Float,
    private val viewModel: PromotionViewModel,
    private val webViewClient: OfferTileWebViewClient,
    private val promotions: List<PromotionEntity>
) : (FlowRowScope, Composer, Int) -> Unit {
    /**
     * Skipping needs both conditions: the masked bits must equal 16 and the composer must report
     * skipping. For changed 16, 16 and 0x51 is 16, so the group can be skipped; for changed 17 the
     * result is 17, so both blocks are emitted.
     */
    override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump over the content group
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Emitted first, so the offer tiles come before the promotion tiles in the row
            // content; swapping the two calls swaps their order.
            OffersBlockComponent(
                offers = offers,
                modifier = modifier,
                spacing = spacing,
                viewModel = viewModel,
                webViewClient = webViewClient,
                composer,
                32776
            )
            // Unlike the offers block, this call gets no web view client, and its changed argument
            // is the fixed 8 rather than a value derived from changed.
            PromotionsBlockComponent(
                promotions = promotions,
                modifier = modifier,
                spacing = spacing,
                viewModel = viewModel,
                composer,
                8
            )
        }
    }
}
