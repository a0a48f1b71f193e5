/*
 * Hosts the vault screen as a Compose view and routes the view model's one-off effects to
 * navigation. The composed screen renders the uiState of the view model's stateHolder, plus the
 * web view client and promotion view model provided by the base class. The same stateHolder also
 * emits effects, which onViewCreated collects. An OpenGame effect leads to the game information
 * route, carrying the game's name.
 */
package com.velnedex.ballybet.casino.vault.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.vault.presentation.screen.VaultScreenComponent
import com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import vaultmodel.VaultUiEffect

// The base class (BasePromotionsFragment, through its Hilt base) provides the web view client, the
// navigator and the promotion view model.
@AndroidEntryPoint
class VaultFragment : Hilt_VaultFragment() {
    /**
     * Scoped to this fragment by viewModels, so one instance serves both the composed screen and
     * the effect collector below.
     */
    private val viewModel by viewModels<VaultViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            BallyTheme {
                // collectAsState recomposes the screen each time the state holder emits a new
                // uiState.
                val uiState by viewModel.stateHolder.uiState.collectAsState()
                // The view model itself is passed as the reward section's input sink, so events
                // from that section reach the same stateHolder.
                VaultScreenComponent(
                    vaultUiState = uiState,
                    webViewClient = webViewClient,
                    promotionViewModelInputs = promotionViewModel,
                    dfgInputs = viewModel,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to viewLifecycleOwner at RESUMED, the view's lifecycle rather than
        // the fragment's.
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            // Only OpenGame is acted on, and every other effect is consumed and dropped.
            viewModel.stateHolder.effects.collect { effect ->
                when (effect) {
                    is VaultUiEffect.OpenGame -> {
                        // The game name is wrapped in a GameInformation argument under the key the
                        // GAME_INFO navigation is given.
                        val arguments =
                            mapOf("game_name_key" to CasinoNavigationArgument.GameInformation(gameName = effect.game))
                        navigator.navigate(
                            context = requireContext(),
                            route = CasinoNavigationRoute.GAME_INFO,
                            arguments = arguments,
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
