/*
 * Bundles the promotion info view model with a base URL string so they can be passed together.
 */
package app.promotion.info

import com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel

class PromotionInfoInputs(
    val promotionViewModel: PromotionInfoViewModel,
    val baseUrl: String
)
