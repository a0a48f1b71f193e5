/*
 * Shows a casino game's info screen in Compose and turns the view model's one-off effects into
 * navigation and window changes. When the view is created it reads the game name from the
 * arguments and asks GameInfoViewModel to load it. It then collects the view model's effects while
 * resumed and renders its state with the same actions object. Separately, from onCreate, it
 * watches the activity-wide XMPP effects and leaves the screen on Close. Navigation to cash play,
 * demo play and web pages goes through the injected Navigator with keyed argument maps.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation

import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoAction
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.gameinfo.presentation.screens.GameInfoScreen
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel.XmppActionsViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import javax.inject.Inject
import app.android.showToastResource
import web.client.HelpWebViewClient
import xmpp.XmppAction

class GameInfoFragment: Hilt_GameInfoFragment() {

    /**
     * Scoped to this fragment, so the loaded game info lives only as long as this screen's back
     * stack entry.
     */
    private val gameInfoViewModel: GameInfoViewModel by viewModels()
    /**
     * Scoped to the activity, so every fragment sharing it sees the same XMPP effects stream.
     */
    private val xmppActionsViewModel: XmppActionsViewModel by activityViewModels()

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var webViewClient: HelpWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment lifecycle rather than the view lifecycle, so this collection keeps
        // its scope across view recreation.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) { 
            xmppActionsViewModel.effects.collect {
                if (it == XmppAction.Close) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {

        // If the argument or its name is missing, this yields an empty name instead of throwing,
        // and loading still runs.
        val gameName = arguments
            ?.getParcelable<CasinoNavigationArgument.GameInformation>("game_name_key")
            ?.gameName.orEmpty()
        gameInfoViewModel.actions.loadGameInfo(gameName)

        // Uses the view lifecycle, so effects stop being handled once the view is torn down and
        // never reach a destroyed ComposeView.
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            gameInfoViewModel.effects.collect { action ->
                when (action) {
                    is GameInfoAction.NavigateBackAction -> {
                        this@GameInfoFragment.findNavController().popBackStack()
                    }
                    is GameInfoAction.PlayCash -> {
                        navigator.navigate(
                            requireContext(),
                            CasinoNavigationRoute.GAME_PLAY,
                            mapOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame(action.gameName)),
                            false
                        )
                    }
                    is GameInfoAction.PlayDemo -> {
                        navigator.navigate(
                            requireContext(),
                            CasinoNavigationRoute.GAME_DEMO,
                            mapOf("GAME_URL_KEY" to CasinoNavigationArgument.DemoGame(action.gameName)),
                            false
                        )
                    }
                    is GameInfoAction.SetStatusBarColor ->{
                        val color = action.color
                        // A transparent colour leaves the current status bar colour untouched.
                        if (color != Color.TRANSPARENT) {
                            // Setting statusBarColor only takes effect when the window draws
                            // system bar backgrounds, so the flag is added first.
                            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            activity?.window?.statusBarColor = color
                        }
                    }
                    is GameInfoAction.ShowMoreInfoAction -> {
                        // Opens the web route with the action's key passed under WEB_URL_KEY.
                        navigator.navigate(
                            requireContext(), CasinoNavigationRoute.WEB,
                            arguments = mapOf("WEB_URL_KEY" to action.urlKey)
                        )
                    }
                    is GameInfoAction.ShowError -> {
                        // Shows a generic error toast, then leaves the screen, so the user never
                        // stays on a screen with failed data.
                        this@GameInfoFragment.context?.showToastResource(R.string.text_error_occurred)
                        this@GameInfoFragment.findNavController().popBackStack()
                    }
                    // Expanding or collapsing the rules changes nothing outside the screen.
                    is GameInfoAction.ExpandRules, is GameInfoAction.CollapseRules -> Unit
                }
            }
        }

        setContent {
            BallyTheme {
                // collectAsState recomposes GameInfoScreen whenever the view model's state flow
                // emits.
                val uiState = gameInfoViewModel.state.collectAsState()
                GameInfoScreen(uiState, gameInfoViewModel.actions, webViewClient)
            }
        }
    }

    /**
     * Releases the Compose composition together with the view, so it does not outlive the
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (view as? ComposeView)?.disposeComposition()
    }
}
