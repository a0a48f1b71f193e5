/*
 * Shows an in-game navigation menu as a full-screen dialog with a transparent window and draws its
 * content with Compose, fed by two view-model state flows. While the fragment is resumed it
 * collects one-shot effects from the view model. It turns each effect into a dismiss, a route
 * change through the injected navigator, or a popup. It also pauses and resumes the view model's
 * session tracker in step with the fragment's own lifecycle.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.ingamenav.presentation.screens.InGameNavScreen
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
import com.velnedex.ballybet.casino.search.presentation.SearchArguments
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import model.InGameNavEffect

@AndroidEntryPoint
class InGameNavFragment : Hilt_InGameNavFragment() {

    /**
     * Filled in by Hilt during attach, before onCreateView, so the effect handlers can use it
     * without a null check.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Scoped to this fragment and created lazily on first access, so the composition and the
     * effect handlers share one instance.
     */
    val viewModel: InGameNavViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog style
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The safe calls make this a no-op if the fragment has no dialog or window at this point.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return ComposeView(requireContext()).apply {
            // Collection runs under the RESUMED state passed here, so effects are handled only
            // while the menu is in the foreground.
            repeatOnLifecycleState(Lifecycle.State.RESUMED) {
                viewModel.effectEmitter.effects.collect { result: InGameNavEffect ->
                    when (result) {
                        // Dismisses the dialog
                        is InGameNavEffect.Dismiss -> dismiss()

                        is InGameNavEffect.OpenGame -> {
                            // The game URL is wrapped as a CashGame argument, and the navigator is
                            // told to clear the back stack for the game route.
                            val argumentList =
                                mapOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame(result.url))
                            navigator.navigate(
                                requireContext(),
                                CasinoNavigationRoute.GAME_PLAY,
                                arguments = argumentList,
                                clearBackStack = true,
                            )
                        }

                        is InGameNavEffect.OpenHomepage -> {
                            // Opens the lobby category "homepage" and keeps the back stack, unlike
                            // the game branch.
                            val argumentList =
                                mapOf("CATEGORY_KEY" to CasinoNavigationArgument.LobbyCategory("homepage"))
                            navigator.navigate(
                                requireContext(),
                                CasinoNavigationRoute.CATEGORY,
                                arguments = argumentList,
                                clearBackStack = false,
                            )
                            // Only this branch forces the host activity to portrait; if the
                            // fragment is detached, activity is null and nothing happens.
                            activity?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }

                        is InGameNavEffect.OpenSearch -> {
                            // The search argument is read from the view model when the effect
                            // arrives, not when the effect was emitted.
                            val argumentList =
                                mapOf("SEARCH_KEY" to SearchArguments(viewModel.searchArgument, true))
                            navigator.navigate(
                                requireContext(),
                                CasinoNavigationRoute.IN_GAME_NAV_SEARCH,
                                arguments = argumentList,
                                clearBackStack = false,
                            )
                        }

                        is InGameNavEffect.ShowMarketingSuppressed -> {
                            // A new popup is shown on the parent fragment manager, so it sits
                            // beside this dialog rather than inside it.
                            MarketingSuppressedPopupFragment().show(
                                parentFragmentManager,
                                "marketing_suppressed_dialog"
                            )
                        }
                    }
                }
            }

            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view and not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    // Each collectAsState subscribes to a view-model flow, and a new value from
                    // either one recomposes the screen.
                    InGameNavScreen(
                        items = viewModel.currentCategory.collectAsState().value,
                        viewModel = viewModel,
                        scope = viewModel.categoryList.collectAsState().value,
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This is paired with the resume call below, so the tracker follows the fragment's
        // foreground time.
        viewModel.sessionTracker.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.sessionTracker.resume()
    }
}
