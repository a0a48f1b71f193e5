/*
 * Stores the arguments of one PromotionsBlockComponent call and repeats that call with the same
 * promotions, modifier, spacing and view model whenever it is invoked.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l0_2
import androidx.compose.ui.Modifier

import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel

import promotion.PromotionEntity

/**
 * Lambda class to run promotions block component again with the captured arguments
 * and the updated changed flags
 */
internal class PromotionsBlockComponentLambda(
    private val promotions: List<PromotionEntity>,
    private val modifier: Modifier,
    private val spacing: Float,
    private val viewModel: PromotionViewModel,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * Only the Composer argument is used. changed or 1 keeps any bits already set and adds bit 0,
     * so 8 becomes 9.
     */
    override fun invoke(composer: Composer, flags: Int) {
        PromotionsBlockComponent(
            promotions = promotions,
            modifier = modifier,
            spacing = spacing,
            viewModel = viewModel,
            composer,
            l0_2.a(changed or 1)
        )
    }
}
