package com.velnedex.ballybet.casino.shared.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import javax.inject.Inject
import promotion.PromotionEntity
import promotions.state.PromotionUiState

/**
 * What the casino pages that show promotions share: the navigator, the offer tiles' web client and
 * the promotions' view model. A promotion chosen there opens its page, and an offer tile's page opens its offer.
 */
abstract class BasePromotionsFragment : Fragment() {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var webViewClient: OfferTileWebViewClient

    val promotionViewModel: PromotionViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            promotionViewModel.selection.collect { promotion ->
                if (promotion is PromotionEntity) {
                    promotionViewModel.selection.value = null
                    navigator.navigate(
                        requireContext(),
                        CasinoNavigationRoute.PROMOTION_INFO,
                        mapOf("promo_url_key" to CasinoNavigationArgument.PromotionInfo(promotion.url)),
                    )
                }
                // an offer tile's page (PromotionWebBridge): a reward or other page opens over the tab, as in the lobby
                val offer = when (promotion) {
                    is PromotionUiState.RewardPage -> CasinoNavigationRoute.OFFER_REWARD_INFO to promotion.url
                    is PromotionUiState.ExternalContent -> CasinoNavigationRoute.OFFER_INFO to promotion.url
                    else -> null
                }
                if (offer != null) {
                    promotionViewModel.selection.value = null
                    navigator.navigate(requireContext(), offer.first, mapOf("promo_url_key" to CasinoNavigationArgument.OfferInfo(offer.second)))
                }
            }
        }
    }
}
