/*
 * Hosts the game search screen. It seeds the view model with the query from the "SEARCH_KEY"
 * arguments and collects selectedCasino to navigate to a game's information page, the lobby
 * category route or back. It draws SearchScreen from casinoState and games, and each navigation
 * target is cleared after it is handled.
 */
package com.velnedex.ballybet.casino.search.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.navigation2.GameNavigationTarget
import com.velnedex.ballybet.casino.search.presentation.screens.SearchScreen
import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import javax.inject.Inject

/**
 * The casino's game search (route IN_GAME_NAV_SEARCH, its SearchArguments under "SEARCH_KEY"): the
 * games matching the query typed; a game opens its information page.
 */
class SearchFragment : Hilt_SearchFragment() {

    private val searchViewModel: SearchViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Read once per view creation; the same arguments feed both the initial query and the
            // close-button flag below.
            val arguments = arguments?.getParcelable<SearchArguments>("SEARCH_KEY")
            // An empty or absent query leaves the view model's query as it was rather than
            // overwriting it.
            arguments?.query?.takeIf { it.isNotEmpty() }?.let(searchViewModel::updateSearchQuery)

            repeatOnLifecycleState(Lifecycle.State.RESUMED) {
                searchViewModel.selectedCasino.collect { target ->
                    when (target) {
                        is GameNavigationTarget.NavigateToGameInfo -> navigator.navigate(
                            requireContext(), CasinoNavigationRoute.GAME_INFO,
                            mapOf("game_name_key" to CasinoNavigationArgument.GameInformation(target.gameName)), false
                        )
                        GameNavigationTarget.OpenLobby ->
                            navigator.navigate(requireContext(), CasinoNavigationRoute.CATEGORY, emptyMap(), true)
                        // OpenHome pops this fragment from its navigation back stack.
                        GameNavigationTarget.OpenHome -> this@SearchFragment.findNavController().popBackStack()
                        // Clearing the value after each target feeds null back through this
                        // collector, which ends here with no action.
                        GameNavigationTarget.OpenSearch, null -> Unit
                    }
                    // Handled once: coming back to the search does not repeat it.
                    searchViewModel.selectedCasino.value = null
                }
            }

            setContent {
                BallyTheme {
                    val state by searchViewModel.casinoState.collectAsState()
                    val games by searchViewModel.games.collectAsState()
                    // Without arguments the close button is hidden; state and games are collected
                    // separately, so a change to either recomposes the screen.
                    SearchScreen(arguments?.showCloseButton ?: false, state, games, searchViewModel)
                }
            }
        }
}
