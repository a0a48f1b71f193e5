/*
 * Hosts the promotions tab as a Compose view that draws PromotionScreenComponent inside the app
 * theme.
 */
package com.velnedex.ballybet.casino.promotions.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.velnedex.ballybet.casino.promotions.presentation.screens.PromotionScreenComponent
import com.velnedex.compose.theme.BallyTheme

/** The casino's promotions tab: the promotions page's banners and the member's offer tiles. */
class PromotionsFragment : Hilt_PromotionsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BallyTheme {
                    // BoxWithConstraints supplies maxWidth, so the screen component is given the
                    // width available to it; the uiState is collected as Compose state, so each
                    // change recomposes it.
                    BoxWithConstraints {
                        PromotionScreenComponent(promotionViewModel.uiState.collectAsState(), promotionViewModel, webViewClient, maxWidth)
                    }
                }
            }
        }
}
