/*
 * Hosts a casino game inside a Compose view and turns events from several sources into view-model
 * calls or navigation. When the view is created it reads the game argument and starts the game in
 * cash or demo mode. It then collects view-model effects and general casino events, and, in
 * onCreate, session actions from an activity-scoped handler; each one becomes a view-model input,
 * a Navigator route or a call to exitGame. exitGame pops the back stack, reports the game finished
 * and sets loadingComplete, which onDestroyView checks so the finish is not reported twice. A
 * broadcast receiver registered in onResume and removed in onPause lets session reminders
 * interrupt play.
 */
package com.velnedex.ballybet.casino.game.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.contracts.events.CasinoEvent
import com.velnedex.ballybet.casino.game.presentation.screens.GameScreen
import com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent.SlotLimitScreen
import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel
import com.velnedex.ballybet.casino.game.presentation.webclient.GameWebViewClient
import com.velnedex.ballybet.features.account.presentation.view.component.screen.LoadingIndicator
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationRoute
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel.XmppActionsViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import dagger.hilt.android.AndroidEntryPoint
import app.gameplay.state.GamePlayEffect
import app.gameplay.state.GamePlayState
import app.gameplay.state.WebViewResult
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import logging.Logger
import sessionevents.SessionEvent
import app.android.showToastResource
import usecases.ObserveGeneralEventsUseCase
import java.util.Locale

@AndroidEntryPoint
class GameFragment : Hilt_GameFragment() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and is reached
     * through the public gameViewModel getter below.
     */
    private val gameViewModelLazy by viewModels<GameViewModel>()
    /**
     * Scoped to the activity, so this fragment shares the session action stream with other screens
     * of the same activity.
     */
    private val xmppActionsViewModelLazy by activityViewModels<XmppActionsViewModel>()

    @Inject
    lateinit var observeGeneralEventsUseCase: ObserveGeneralEventsUseCase

    @Inject
    lateinit var webViewClient: GameWebViewClient

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the game rotate by user setting while it is open; exitGame sets the orientation
        // back to portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        // Session actions are only handled in the RESUMED state, so a paused game screen does not
        // react to logout, refresh or IP change.
        repeatOnLifecycleState(Lifecycle.State.RESUMED) {
            xmppActionsViewModelLazy.xmppActionsHandler.actions.collect { xmppAction ->
                when (xmppAction) {
                    // Logout and Back both leave the game the same way, through the back stack pop
                    // in exitGame.
                    SessionEvent.Logout, SessionEvent.Back -> exitGame()
                    SessionEvent.Refresh -> {
                        // A refresh first notifies the view model and then restarts skin session
                        // observation, in that order.
                        gameViewModel.inputs.onSessionRefresh(false)
                        gameViewModel.inputs.observeGameSkinSessionState()
                    }
                    is SessionEvent.SkinSession -> gameViewModel.inputs.observeGameSkinSessionState()
                    is SessionEvent.Interrupted -> gameViewModel.inputs.onGameInterrupted()
                    is SessionEvent.Stopped -> gameViewModel.inputs.onGameInterrupted()
                    SessionEvent.Error -> gameViewModel.inputs.showErrorState()
                    is SessionEvent.IpChange -> {
                        // The IP change reason is passed under "REASON" so the location check
                        // popup can show why it opened.
                        val arguments = mapOf("REASON" to xmppAction.reason)
                        Logger.appLogger.debug("IPCHANGE, navigating")
                        navigator.navigate(requireContext(), CasinoNavigationRoute.GEOCOMPLY_POPUP, arguments)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // The game to launch arrives as a parcelable under "GAME_URL_KEY"; its subtype picks cash
        // or demo mode.
        val navArgument = arguments?.getParcelable<CasinoNavigationArgument>("GAME_URL_KEY")
        when (navArgument) {
            is CasinoNavigationArgument.CashGame -> gameViewModel.inputs.initGameFromName(navArgument.name, isDemo = false)
            is CasinoNavigationArgument.DemoGame -> gameViewModel.inputs.initGameFromName(navArgument.name, isDemo = true)
            else -> {
                // A missing argument, or any other argument type, shows a generic error toast and
                // closes the screen instead of loading a game.
                context?.showToastResource(R.string.text_error_occurred)
                exitGame()
            }
        }
        // Effects are tied to the view lifecycle, so collection stops once the view is destroyed
        // and never touches a dead ComposeView.
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.CREATED) {
            gameViewModel.outputs.effects.collect { effect ->
                if (effect is GamePlayEffect.ExitGame) {
                    exitGame()
                } else if (effect == GamePlayEffect.GoBack) {
                    // GoBack leads to the deposit route, not to the previous screen.
                    navigator.navigate(requireContext(), CasinoNavigationRoute.DEPOSIT)
                } else if (effect is GamePlayEffect.LoadCashGame) {
                    val arguments = mapOf(
                        "GAME_URL_KEY" to CasinoNavigationArgument.CashGame(effect.gameName),
                    )
                    // The current game is popped before the cash game route is opened, so the new
                    // game does not stack on top of this one.
                    exitGame()
                    navigator.navigate(requireContext(), CasinoNavigationRoute.GAME_PLAY, arguments)
                } else if (effect == GamePlayEffect.Dismiss) {
                    // Dismiss sends the user to login without closing the game screen.
                    navigator.navigate(requireContext(), CasinoNavigationRoute.LOGIN)
                } else if (effect == GamePlayEffect.Retry) {
                    exitGame()
                } else if (effect is GamePlayEffect.PlayCashGame) {
                    val arguments = mapOf(
                        "GAME_URL_KEY" to
                            CasinoNavigationArgument.CashGame(effect.state.name ?: ""),
                    )
                    navigator.navigate(requireContext(), CasinoNavigationRoute.GAME_PLAY, arguments)
                } else if (effect is GamePlayEffect.ShowGameInfo) {
                    val arguments = mapOf(
                        "game_name_key"
                            to CasinoNavigationArgument.GameInformation(effect.gameName),
                    )
                    navigator.navigate(requireContext(), CasinoNavigationRoute.GAME_INFO, arguments)
                } else if (effect is GamePlayEffect.NavigateToUrl) {
                    val arguments = mapOf("WEB_URL_KEY" to effect.url)
                    navigator.navigate(requireContext(), CasinoNavigationRoute.WEB, arguments)
                } else if (effect is GamePlayEffect.ShowGameIsNotAvailableToast) {
                    // An unavailable game gets the same error toast and exit as a missing launch
                    // argument.
                    context?.showToastResource(R.string.text_error_occurred)
                    exitGame()
                } else if (effect is GamePlayEffect.InGameNav) {
                    val arguments = mapOf(
                        "GAME_URL_KEY"
                            to effect.state,
                    )
                    // The whole effect state is forwarded under "GAME_URL_KEY" for the in-game
                    // navigation route.
                    navigator.navigate(requireContext(), CasinoNavigationRoute.IN_GAME_NAV, arguments)
                } else if (effect is GamePlayEffect.ShowSpendAndTimeLimitNearingBreachPopup) {
                    val nearBreachDetails = effect.nearBreachConfig
                    val isSpendingNearBreach = effect.isSpendingLimitNearBreach
                    val isTimeNearBreach = effect.isTimeLimitNearBreach
                    // The title prefers the spending warning, then the time warning, then the
                    // general one. For example, with both limits near breach the spending title is
                    // shown.
                    val defaultMessage = if (isSpendingNearBreach) {
                        nearBreachDetails.spendingLimitNearingBreachTitle
                    } else {
                        if (isTimeNearBreach) {
                            nearBreachDetails.timeLimitNearingBreachTitle
                        } else {
                            nearBreachDetails.generalLimitsNearingBreachTitle
                        }
                    }

                    // If timeRemaining has a fraction, toInt truncates it, so 12.9 is shown as 12.
                    val timeMessage = nearBreachDetails.remainingTimeBodyText + " " + effect.timeRemaining.toInt()
                    val spendMessage = nearBreachDetails.remainingAmountBodyText + " " + effect.spendRemaining

                    // The breached limit is listed first
                    val message = if (isTimeNearBreach) {
                        // Example: with only the time limit near breach, the message is the time
                        // title, then the time line, then the spend line.
                        defaultMessage + " \n" + timeMessage + "\n" + spendMessage
                    } else {
                        defaultMessage + " \n" + spendMessage + "\n" + timeMessage
                    }
                    // The message is shown for 3000 ms. Three lines are allowed so the title and
                    // both remaining-value lines fit.
                    Snackbar.make(composeView, String.format(Locale.getDefault(), "%s", message), 3000)
                        .apply {
                            (view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView)
                                .maxLines = 3
                            // The snackbar is moved to the top only when its parent gives
                            // CoordinatorLayout params; otherwise it keeps its default position.
                            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                            params?.let {
                                it.gravity = Gravity.TOP
                                view.layoutParams = it
                            }
                            animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                            view.backgroundTintList = ColorStateList.valueOf(Color.DKGRAY)
                            val layout = (view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                            layout.messageView.setTextColor(Color.WHITE)
                        }.show()
                } else if (effect is GamePlayEffect.Close) {
                    // Close only shows a toast; the game screen stays open.
                    Toast.makeText(requireContext(), getString(R.string.casino_deposit_anonymous_message), Toast.LENGTH_LONG).show()
                }
            }
        }
        viewLifecycleOwner.repeatOnLifecycleState(Lifecycle.State.CREATED) {
            // collectLatest cancels the handling of an earlier event if a newer one arrives before
            // it finishes.
            observeGeneralEventsUseCase.value.collectLatest { event ->
                when (event) {
                    CasinoEvent.SessionRefresh -> {
                        gameViewModel.inputs.onSessionRefresh(false)
                    }
                    CasinoEvent.FirstDepositCompleted -> {
                        gameViewModel.inputs.onFirstDepositCompleted()
                    }
                }
            }
        }
        // Event status and session reminder observation start once per view creation, before the
        // content is set.
        gameViewModel.inputs.observeGameEventStatus()
        gameViewModel.inputs.observeSessionReminderState()
        composeView.setContent {
            BallyTheme {
                // The system back action goes through exitGame, so the session is reported
                // finished and the orientation reset.
                BackHandler(onBack = { exitGame() })
                // When the fragment is rebuilt from saved state, only a loading indicator is
                // shown, not the game or the slot limit screen.
                if (savedInstanceState == null) {
                    GameScreen(
                        gameViewModel.inputs,
                        gameViewModel.outputs.uiState.collectAsState(),
                        webViewClient,
                        gameViewModel.outputs,
                    )
                    SlotLimitScreen(
                        gameViewModel.outputs,
                        gameViewModel.inputs,
                    ) { exitGame() }
                } else {
                    LoadingIndicator()
                }
            }
        }

        return composeView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Covers leaving the screen without exitGame: the session is reported finished only while
        // loadingComplete is still false, so an earlier exitGame prevents a second report.
        if (gameViewModel.outputs.loadingComplete.value == false) {
            gameViewModel.inputs.gameSessionTracker.onGameFinished()
            gameViewModel.inputs.loadingComplete.value = true
        }
    }

    fun exitGame() {
        // The pop runs before the session is marked finished and the orientation is locked to
        // portrait.
        findNavController().popBackStack()
        gameViewModel.inputs.gameSessionTracker.onGameFinished()
        gameViewModel.inputs.loadingComplete.value = true
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val uiState = gameViewModel.uiState
        // Carry the new orientation into the main UI state
        if (uiState.value is GamePlayState.Loaded) {
            // The Reload event is dispatched together with the new orientation, but only for a
            // loaded game; other states are left unchanged.
            uiState.value = (uiState.value as GamePlayState.Loaded).copy(
                dispatchEvent = WebViewResult.Reload,
                orientation = newConfig.orientation,
            )
        }
    }

    val gameViewModel: GameViewModel
        get() = gameViewModelLazy

    private val sessionReminderBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: Intent?) {
            // A missing intent or extra counts as false, so any reminder that is not the 60-minute
            // one interrupts the game.
            val is60MinutesReminder = intent?.getBooleanExtra("IS_60_MINUTES_SESSION_REMINDER", false) ?: false
            if (!is60MinutesReminder) {
                gameViewModel.onGameInterrupted()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // unregisterReceiver throws if the receiver is not registered, which can happen when
            // onResume had no context. The error is logged instead of crashing.
            context?.unregisterReceiver(sessionReminderBroadcastReceiver)
        } catch (e: Exception) {
            Logger.appLogger.error("sessionReminderBroadcastReceiver is not registered!")
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume and removed on each pause, so reminders are only handled while
        // the screen is visible.
        context?.let { context ->
            // Receiver only listens to broadcasts from this app
            ContextCompat.registerReceiver(
                context,
                sessionReminderBroadcastReceiver,
                IntentFilter("ACTION_SHOW_SESSION_REMINDER_POPUP"),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }
}
