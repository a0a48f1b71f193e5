/*
 * Hosts the casino lobby as a Compose screen and turns lobby and push events into navigation.
 * onCreate picks the starting category from the fragment arguments and sends XMPP offer actions to
 * the offer screens. onViewCreated fills a bare ComposeView with LobbyScreen, built from the view
 * model's flows, feature toggles and the injected footer and growl components. The same method
 * also consumes the view model's one-shot UI effects, clearing each after it navigates. It also
 * resets the lobby to the homepage when the shared reward view model reports its page as visible,
 * and every onResume asks the lobby to refresh.
 */
package com.velnedex.ballybet.casino.lobby.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velnedex.ballybet.casino.lobby.presentation.screens.LobbyScreen
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel.XmppActionsViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import effects.UiEffect
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.rewards2.RewardViewModel
import app.contracts.StringProvider
import xmpp.XmppAction
import androidx.compose.runtime.Composable
import app.contracts.StateSource
import com.velnedex.ballybet.ui.features.casino.footer.FooterComponentProvider
import config.provider.ConfigRepository
import login.ObserveLoggedInStatusUseCase
// The lobby's jackpot flags
import com.velnedex.ballybet.config.AppFeatures

@AndroidEntryPoint
class LobbyFragment : Hilt_LobbyFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var webViewClient: OfferTileWebViewClient

    // The offer tiles' user agent (the app's web views' one)
    @Inject
    lateinit var headersProvider: StringProvider

    // The footer (the state's footer configuration) and the sports growl, shown until the
    // member closes it (kept in the player's preferences), under the lobby
    @Inject
    lateinit var footerComponentProvider: FooterComponentProvider

    @Inject
    lateinit var playerPreferences: StateSource

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var loggedInStatus: ObserveLoggedInStatusUseCase

    /**
     * Scoped to this fragment, so it is rebuilt together with the fragment.
     */
    private val viewModel: LobbyViewModel by viewModels()

    /**
     * Activity-scoped, so it is shared with any other fragment of the same activity that asks for
     * it.
     */
    private val xmppActionsViewModel: XmppActionsViewModel by activityViewModels()

    private val rewardViewModel: RewardViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, or no LobbyCategory parcelable under "CATEGORY_KEY", the lobby opens
        // on "homepage".
        viewModel.selectCategory(
            arguments?.getParcelable<CasinoNavigationArgument.LobbyCategory>("CATEGORY_KEY")?.category ?: "homepage"
        )

        // Collects from onCreate, before any view exists; requireContext() in the branches needs
        // the fragment attached when an action arrives.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            // Only Offer and OfferReward are handled; every other action is dropped by the empty
            // else branch.
            xmppActionsViewModel.actions.collect { action ->
                when (action) {
                    is XmppAction.Offer -> {
                        // Offer and OfferReward differ only in route; both wrap the action value
                        // in OfferInfo under "promo_url_key".
                        navigator.navigate(
                            requireContext(),
                            CasinoNavigationRoute.OFFER_INFO,
                            mapOf("promo_url_key" to CasinoNavigationArgument.OfferInfo(action.value))
                        )
                    }

                    is XmppAction.OfferReward -> {
                        navigator.navigate(
                            requireContext(),
                            CasinoNavigationRoute.OFFER_REWARD_INFO,
                            mapOf("promo_url_key" to CasinoNavigationArgument.OfferInfo(action.value))
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Returns an empty ComposeView; its content is set in onViewCreated, which casts the view back
     * to ComposeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            BallyTheme {
                // Set inside the composition so the status bar follows the theme colours and is
                // applied again on recomposition (Material's status bar colour, primaryVariant).
                activity?.window?.statusBarColor =
                    MaterialTheme.colors.primaryVariant.toArgb()
                // The lobby's menu, sections and video banners' players, its footer and growl; the
                // member's name is not given to the screen.
                val state = viewModel.state
                // The member's login and the jackpot sections' feature flags
                val sdk = state.sdk
                // Arguments are positional, so their order must match LobbyScreen's parameters.
                // The remembered state reads LEGENDARY_JACKPOTS only on the first composition,
                // while NEW_JACKPOT_GAMES_DESIGN is read again on every recomposition.
                LobbyScreen(
                    state.menuState.collectAsState(),
                    state.lobbyState.collectAsState(),
                    webViewClient,
                    headersProvider(),
                    viewModel,
                    "",
                    false,
                    state.videoPlayers.collectAsState(),
                    remember { mutableStateOf(sdk.featureToggles.isOn(AppFeatures.LEGENDARY_JACKPOTS)) },
                    sdk.lobbyState.asState().collectAsState().value,
                    sdk.featureToggles.isOn(AppFeatures.NEW_JACKPOT_GAMES_DESIGN),
                    true,
                    // The footer after the sections; the growl under the lobby
                    footerComponentProvider.provideFooterComponent(requireContext(), loggedInStatus.value.collectAsState().value),
                    sportsGrowl(),
                )
            }
        }

        // Tied to the view lifecycle, so collection ends with the view. repeatOnLifecycle cancels
        // the block when the view leaves RESUMED and restarts it on the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels handling of an earlier effect if a new one arrives first.
                // Null values are skipped by the let.
                viewModel.state.uiEffects.collectLatest { effect ->
                    effect?.let {
                        when (effect) {

                            is UiEffect.Game -> {
                                // isDemo picks both route and argument type: true gives GAME_DEMO
                                // with DemoGame, false gives GAME_PLAY with CashGame. The same url
                                // is used in both cases.
                                navigator.navigate(
                                    requireContext(),
                                    if (effect.isDemo) CasinoNavigationRoute.GAME_DEMO else CasinoNavigationRoute.GAME_PLAY,
                                    mapOf("GAME_URL_KEY" to if (effect.isDemo) CasinoNavigationArgument.DemoGame(effect.url) else CasinoNavigationArgument.CashGame(
                                        effect.url
                                    )),
                                    false
                                )
                            }

                            is UiEffect.GameInfo -> {
                                navigator.navigate(
                                    requireContext(),
                                    CasinoNavigationRoute.GAME_INFO,
                                    mapOf(
                                        "game_name_key" to CasinoNavigationArgument.GameInformation(effect.value)
                                    )
                                )
                            }

                            is UiEffect.Offer -> {
                                navigator.navigate(
                                    requireContext(),
                                    CasinoNavigationRoute.OFFER_INFO,
                                    mapOf("promo_url_key" to CasinoNavigationArgument.OfferInfo(effect.value))
                                )
                            }

                            is UiEffect.OfferReward -> {
                                navigator.navigate(
                                    requireContext(),
                                    CasinoNavigationRoute.OFFER_REWARD_INFO,
                                    mapOf("promo_url_key" to CasinoNavigationArgument.OfferInfo(effect.value))
                                )
                            }

                            is UiEffect.OpenUrl -> {
                                navigator.openUrl(requireContext(), effect.url)
                            }

                            is UiEffect.Promotion -> {
                                // The only effect here that passes true as the fourth argument to
                                // navigate.
                                navigator.navigate(
                                    requireContext(),
                                    CasinoNavigationRoute.PROMOTION_INFO,
                                    mapOf("promo_url_key" to CasinoNavigationArgument.PromotionInfo(effect.value)),
                                    true
                                )
                            }

                            is UiEffect.ResponsibleGaming -> {
                                // Both web effects open the WEB route with a relative path and the
                                // close button shown; only the path differs.
                                navigator.navigate(
                                    requireContext(),
                                    CasinoNavigationRoute.WEB,
                                    mapOf(
                                        "WEB_URL_KEY" to "responsible-gaming",
                                        "SHOW_WEB_CLOSE_BUTTON" to true
                                    )
                                )
                            }

                            is UiEffect.VipUnicorn -> {
                                navigator.navigate(
                                    requireContext(),
                                    CasinoNavigationRoute.WEB,
                                    mapOf(
                                        "WEB_URL_KEY" to "api/content/vip-unicorn-page/index.html",
                                        "SHOW_WEB_CLOSE_BUTTON" to true
                                    )
                                )
                            }

                        }

                        // Clears the effect once it is handled. Because collection restarts on
                        // every resume, an effect left set would otherwise reach this block again
                        // if the flow replays its latest value.
                        viewModel.setUiEffect(null)
                    }
                }
            }
        }

        // Uses CREATED rather than the RESUMED state used by the effect collector above.
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.CREATED) {
            rewardViewModel.rewardPageVisible.collect {
                // On true, the lobby returns to "homepage" and reloads, then the reward view
                // model's offer URL is replaced with an empty string. False values do nothing.
                if (it) {
                    viewModel.lobby.selectCategory("homepage")
                    viewModel.lobby.reload()
                    rewardViewModel.onOfferUrlChanged("")
                }
            }
        }
    }

    // The sports growl until the member closes it
    @Composable
    private fun sportsGrowl(): @Composable () -> Unit {
        // The growl config is kept only while playerPreferences.isReady() is false; once the
        // member has closed the growl, the value starts as null. remember keeps the value across
        // recompositions, so the preference is read once per composition.
        val growl = remember { mutableStateOf(configRepository.sportsBadgeAndGrowlConfig.takeUnless { playerPreferences.isReady() }) }
        // Example: on a first launch, isReady() is false, so the config is passed and the growl
        // shows. Closing it calls setReady(), which persists the choice, and sets the state to
        // null, which removes the growl at once without waiting for the preference to be read
        // again.
        return footerComponentProvider.provideSportsGrowlComponent(requireContext(), growl.value) {
            playerPreferences.setReady()
            growl.value = null
        }
    }

    /**
     * Disposes the composition set in onViewCreated. The as? cast turns this into a no-op when
     * view is null or is not a ComposeView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (view as? ComposeView)?.disposeComposition()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated.
        viewModel.lobby.refreshIfVisible()
    }
}
