package promotioninfo

import com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment

/** The fragment component as PromotionInfoFragment's Hilt base sees it. */
interface PromotionInfoComponent {
    fun inject(fragment: PromotionInfoFragment)
}
