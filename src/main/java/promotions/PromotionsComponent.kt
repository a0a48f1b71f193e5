package promotions

import com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment

/** The fragment component as PromotionsFragment's Hilt base sees it. */
interface PromotionsComponent {
    fun inject(fragment: PromotionsFragment)
}
