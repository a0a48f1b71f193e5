/*
 * Handles a click on one promotion in two steps. First it sends a click analytics event through
 * the view model's tracker, then it sets the view model's selection to a details state carrying
 * that promotion's url. A null promotion still runs both steps, with empty strings in place of the
 * title and url.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

import promotion.PromotionEntity

import promotionui.PromotionUiState

import casinoevent.CasinoEventProperties

/**
    Lambda class to run FireBase analytics/track and click handler for item click in promotion block
 */
internal class PromotionsBlockItemClickLambda(
    private val viewModel: PromotionViewModel, private val promotion: PromotionEntity?
) : () -> Unit {
    override fun invoke() {
        val promotionName = if (promotion != null) {
            CasinoFireBaseEventProperty.Name.RawValue(promotion.title)
        } else {
            CasinoFireBaseEventProperty.Name.RawValue("")
        }
        // Category, action and label are fixed values; only the name changes from one promotion to
        // another.
        viewModel.casinoTrackerHandlerProvider.track(
            eventName = CasinoFireBaseEventProperty.EventName.CLICK_PROMOTION,
            casinoEventProperties = CasinoEventProperties(
                category = CasinoFireBaseEventProperty.Category.APP_PROMOTIONS,
                action = CasinoFireBaseEventProperty.Action.CLICK,
                label = CasinoFireBaseEventProperty.Label.PROMOTION,
                name = promotionName,
            )
        )
        // Runs after the track call, so the event is sent before the selection changes. Any
        // earlier selection value is replaced.
        viewModel.selection.value = PromotionUiState.PromotionDetailsState(
            url = promotion?.url ?: ""
        )
    }
}
