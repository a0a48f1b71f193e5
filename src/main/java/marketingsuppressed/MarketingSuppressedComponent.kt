package marketingsuppressed

import com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment

/** The fragment component as MarketingSuppressedPopupFragment's Hilt base sees it. */
interface MarketingSuppressedComponent {
    fun inject(fragment: MarketingSuppressedPopupFragment)
}
