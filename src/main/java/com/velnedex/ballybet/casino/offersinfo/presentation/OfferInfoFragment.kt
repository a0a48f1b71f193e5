/*
 * Opens an offer's page as a frameless, translucent dialog whose content is OfferInfoScreen, fed
 * by the view model's uiState and the injected web client. onCreate hands the view model the
 * argument's value, or an empty string when there is none. onViewCreated then collects the view
 * model's effects and turns them into a dismiss, the deposit route or an opened url, with Initial
 * leading to nothing.
 */
package com.velnedex.ballybet.casino.offersinfo.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.casino.offersinfo.presentation.screens.OfferInfoScreen
import com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel
import com.velnedex.ballybet.casino.offersinfo.presentation.webclient.OfferInfoWebViewClient
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import javax.inject.Inject
import offerinfo.OfferInfoAction

/**
 * An offer's page (argument "promo_url_key", from the lobby's offer tiles and XMPP offers) over the
 * dimmed screen, once the member's session is known; what the page asks for (close, deposit, a
 * link) opens from here.
 */
class OfferInfoFragment : Hilt_OfferInfoFragment() {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    internal lateinit var webViewClient: OfferInfoWebViewClient

    internal val viewModel: OfferInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page covers the whole window; the screen dims what is around it.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        // Runs in onCreate, so the view model is initialised once per fragment instance before any
        // view exists; a missing argument or value gives init an empty string.
        viewModel.init(arguments?.getParcelable<CasinoNavigationArgument.OfferInfo>("promo_url_key")?.value.orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BallyTheme {
                    // collectAsState recomposes the screen on each uiState change, and the screen
                    // always gets the one injected web client.
                    OfferInfoScreen(viewModel, viewModel.uiState.collectAsState(), webViewClient)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects are collected inside repeatOnLifecycleState with RESUMED, so navigation starts
        // only from within that block.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is OfferInfoAction.CloseAction -> dismiss()
                    is OfferInfoAction.DepositAction -> navigator.navigate(requireContext(), CasinoNavigationRoute.DEPOSIT)
                    is OfferInfoAction.UrlAction -> navigator.openUrl(requireContext(), effect.url)
                    is OfferInfoAction.Initial -> Unit
                }
            }
        }
    }
}
