/*
 * Opens a promotion page and maps what the page asks for onto app navigation. onCreate resolves
 * the "promo_url_key" argument to a full url, runs it through the view model's
 * getFinalPromotionUrlUseCase and passes the result to init. onCreateView draws
 * PromotionInfoScreen from the view model's _state with the injected web client, which also
 * supplies the base url. onViewCreated collects _effects and sends each one to the navigator, the
 * nav controller or the private category helper.
 */
package com.velnedex.ballybet.casino.promotioninfo.presentation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.promotion.info.PromotionInfoEffect
import com.velnedex.ballybet.casino.promotioninfo.presentation.screens.PromotionInfoScreen
import com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel
import com.velnedex.ballybet.casino.promotioninfo.presentation.webclient.PromotionWebViewClient
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import javax.inject.Inject

/**
 * A promotion's page (argument "promo_url_key", a path on the casino site or a full url) in a web
 * view; what the page asks for (log in, deposit, a game, a category, close) opens from here.
 */
class PromotionInfoFragment : Hilt_PromotionInfoFragment() {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var webViewClient: PromotionWebViewClient

    val viewModel: PromotionInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = arguments?.getParcelable<CasinoNavigationArgument.PromotionInfo>("promo_url_key")?.url.orEmpty()
        // A url with a scheme is kept as it is; anything else is joined to the base url with
        // exactly one slash, e.g. base "B/" and path "/summer" give "B/summer". An empty or
        // missing argument gives the base url followed by "/".
        val page = if (Uri.parse(url).isAbsolute) url else webViewClient.urlApi.baseUrl().trimEnd('/') + "/" + url.trimStart('/')
        viewModel.init(viewModel.getFinalPromotionUrlUseCase(page))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BallyTheme {
                    PromotionInfoScreen(viewModel, viewModel._state.collectAsState(), webViewClient)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner rather than the fragment, so the collector belongs to the
        // view's lifecycle.
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            // Close pops this fragment off the navigation back stack, while OpenExternalContent
            // and NavigateSports both hand their url to the navigator's openUrl.
            viewModel._effects.collect { effect ->
                when (effect) {
                    is PromotionInfoEffect.Close -> findNavController().popBackStack()
                    is PromotionInfoEffect.Login -> navigator.navigate(requireContext(), CasinoNavigationRoute.LOGIN)
                    is PromotionInfoEffect.ShowDeposit -> navigator.navigate(requireContext(), CasinoNavigationRoute.DEPOSIT)
                    is PromotionInfoEffect.NavigateHome -> category("homepage")
                    is PromotionInfoEffect.OpenCategory -> category(effect.category)
                    is PromotionInfoEffect.OpenExternalContent -> navigator.openUrl(requireContext(), effect.url)
                    is PromotionInfoEffect.NavigateSports -> navigator.openUrl(requireContext(), effect.url)
                    is PromotionInfoEffect.ShowMoreInfo -> navigator.navigate(
                        requireContext(), CasinoNavigationRoute.GAME_INFO,
                        mapOf("game_name_key" to CasinoNavigationArgument.GameInformation(effect.gameName)),
                    )
                    is PromotionInfoEffect.LaunchGame -> navigator.navigate(
                        requireContext(), CasinoNavigationRoute.GAME_PLAY,
                        mapOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame(effect.gameName)),
                    )
                }
            }
        }
    }

    /**
     * Every category opening goes through here, including NavigateHome, which asks for the
     * category "homepage"; the id travels as a LobbyCategory under "CATEGORY_KEY".
     */
    private fun category(category: String) = navigator.navigate(
        requireContext(), CasinoNavigationRoute.CATEGORY, mapOf("CATEGORY_KEY" to CasinoNavigationArgument.LobbyCategory(category)),
    )
}
