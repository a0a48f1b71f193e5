/*
 * Runs a casino game screen. initGameFromName resolves the game's url and publishes a Loaded
 * GamePlayState, then runs observeGameSkinSessionState. That step fetches balance, game info, skin
 * and session to choose the slot-limit dialog and possibly a near-breach popup. Screen actions
 * rewrite the Loaded state's dispatchEvent for the web view to act on, while navigation and toasts
 * go out once each as GamePlayEffect values on a shared flow. The Spanish session-limit popup has
 * its own flow, written by the session check, the submit action, dismissals and an hour timer.
 * Every GamePlayState change other than initGameFromName's applies only once the state is Loaded.
 */
package com.velnedex.ballybet.casino.game.presentation.viewmodel

import analytics.task.StatusChecker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.mapper.CurrencyFormatter
import app.casino.flows.GameWebViewStateHolder
import app.casino.url.FlagSink
import app.casino.url.SuspendEventHandler
import app.casino.url.SuspendFetcher
import app.casino.url.SuspendLookup
import app.casino.url.SuspendTask
import app.contracts.Dismissable
import app.contracts.GameUrlResolver
import app.contracts.IndexHolder
import app.contracts.MapProvider
import app.contracts.ProviderSource
import app.contracts.ResultSource
import app.contracts.StateSource
import games.LastPlayedGameItemEntity
import app.contracts.StatusFlags
import app.contracts.StringProvider
import app.contracts.ValueMapper
import app.gamedata.GameSessionData
import gamedata.SlotLimitData as SlotLimitInput
import gamehandler.GameFinishedHandler
import app.gameplay.state.CommunityButtonState
import app.gameplay.state.DialogState
import app.gameplay.state.FormattedGameSessionData
import app.gameplay.state.GamePlayEffect
import app.gameplay.state.GamePlayState
import app.gameplay.state.SpanishSessionLimitState
import app.gameplay.state.SubmissionState
import app.gameplay.state.WebViewData
import app.gameplay.state.WebViewResult
import logging.Logger
import app.mapping.RegexUtil
import app.remote.fetch.SuspendEventPoster
import app.remote.fetch.SuspendRequestHandler
import app.remote.fetch.SuspendStringFetcher
import app.slotlimit.SlotLimitController
import app.webmessage.WebMessageBridge
import com.velnedex.ballybet.casino.game.domain.provider.SessionReminderDismissedStateProvider
import gameevent.ObserveGameEventStatusUseCase
import app.gamedata.GameSkinData
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import android.webkit.WebView
import com.velnedex.ballybet.casino.game.presentation.outputs.GameNavigationAction
import kotlinx.coroutines.flow.FlowCollector
import android.content.res.Configuration
import com.velnedex.ballybet.casino.game.domain.provider.GameUrlType
import com.velnedex.ballybet.casino.shared.presentation.xmppactions.usecase.GameWebViewClientState
import com.velnedex.ballybet.libraries.session_reminder_contract.contracts.GameEventStatus
import com.velnedex.ballybet.casino.game.presentation.outputs.GamePlayNavState
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the gameplay UI state ([GamePlayState]) and the one-shot effects ([GamePlayEffect]) of a game
 * screen, including the Spanish session limit popup state.
 */
class GameViewModel(
    private val headersProvider: StringProvider,
    private val linksProvider: MapProvider,
    private val gameUrlProvider: GameUrlResolver,
    private val inGameBarStateProvider: ProviderSource,
    private val toggleSoundSettingUseCase: FlagSink,
    private val slotLimitInSessionProvider: Dismissable,
    private val slotLimitStatusProvider: StatusFlags,
    private val sessionDataProvider: IndexHolder,
    private val casinoStorageProvider: StateSource,
    private val regexUtil: RegexUtil,
    private val observeGameEventStatusUseCase: ObserveGameEventStatusUseCase,
    private val onGameFinishedHandler: GameFinishedHandler,
    private val observeGameWebViewClientStateUseCase: GameWebViewStateHolder,
    private val postDfgWebViewEventUseCase: SuspendEventPoster,
    private val postGameInfoWebViewEventUseCase: SuspendRequestHandler,
    private val sessionReminderDismissedStateProvider: SessionReminderDismissedStateProvider,
    private val observeGameSessionUseCase: SuspendFetcher<GameSessionData>,
    private val currencyMapperHelper: CurrencyFormatter,
    private val observeGameSkinUseCase: SuspendLookup<GameSkinData>,
    private val getGameInfoUseCase: SuspendStringFetcher,
    private val submitSlotLimitUseCase: SuspendEventHandler<SlotLimitInput, SubmissionState>,
    private val slotLimitOption: ValueMapper,
    private val fetchBalanceUseCase: SuspendTask<Double>,
    private val limitNearingBreachConfigProvider: ResultSource,
    private val gameEventHandler: WebMessageBridge
) : ViewModel(), SlotLimitController {

    // Both names refer to this same instance, so callers can split calls into inputs and reads
    // into outputs without a second object.
    val inputs: GameViewModel = this
    val outputs: GameViewModel = this

    // Starts Empty and becomes Loaded only in initGameFromNameJob, and the methods that change
    // this state leave an Empty state unchanged.
    private val _gamePlayState = MutableStateFlow<GamePlayState>(GamePlayState.Empty)
    // Built with no replay and no buffer, so an effect emitted while nothing collects is dropped,
    // and a late collector never sees earlier effects.
    private val _gamePlayEffect = MutableSharedFlow<GamePlayEffect>()

    // Written only by updateSessionData for an open session and read by the screen as
    // operatorBarState.
    private val _spendAndTimeLimitWarningText =
        MutableStateFlow<FormattedGameSessionData?>(null)
    private val _spanishSessionLimitState = MutableStateFlow(SpanishSessionLimitState())

    private val _slotLimitActive = MutableStateFlow(false)
    // Last session fetched by updateSessionData or observeGameSkinSessionState; the dialog choice
    // reads it back after storing.
    private val _gameSessionData = MutableStateFlow<GameSessionData?>(null)
    // Holds the isDemo flag given to initGameFromName, so a demo game never gets the slot-limit
    // error.
    private val _gameInitialized = MutableStateFlow(false)
    // Last balance fetched in observeGameSkinSessionState; the ZeroBalance dialog checks it for
    // exactly 0.0.
    private val _balance = MutableStateFlow(0.0)

    // Set from slotLimitStatusProvider on each initGameFromName; it gates updateSessionData,
    // observeGameSkinSessionState and isReady.
    private val _slotLimitFeature = MutableStateFlow(false)

    private val _isFirstDepositCompleted = MutableStateFlow(false)

    // Fetches the session, caches it, and for an open session formats its amounts for the operator
    // bar. A session that is not open leaves the previous text in place.
    suspend fun updateSessionData() {
        // With the feature off, no fetch is made and both the cached session and the warning text
        // keep their old values.
        if (!_slotLimitFeature.value) {
            return
        }

        val sessionData = observeGameSessionUseCase.fetch()
        var current = _gameSessionData.value

        // The also block stores sessionData and hands back current itself, so the test compares a
        // value with itself and the store runs once for any value equal to itself.
        while (current != current.also {
                _gameSessionData.value = sessionData
            }) {
            current = _gameSessionData.value
        }

        if (StatusChecker.isOpen(sessionData)) {

            val formattedSessionData =
                if (sessionData != null) {
                    // formatPrice takes a Float, so each Double is narrowed first; a missing
                    // amount is formatted as 0, and missing remaining time or spend becomes 0.0.
                    FormattedGameSessionData(
                        balance = currencyMapperHelper.formatPrice(((sessionData.balance ?: 0.0).toFloat())),
                        totalWagers = currencyMapperHelper.formatPrice((sessionData.totalWagers ?: 0.0).toFloat()),
                        totalWins = currencyMapperHelper.formatPrice((sessionData.totalWins ?: 0.0).toFloat()),
                        timeRemaining = sessionData.timeRemaining ?: 0.0,
                        spendRemaining = sessionData.spendRemaining ?: 0.0
                    )
                } else null

            // If the open check passes for a null session, this clears the text to null.
            _spendAndTimeLimitWarningText.value = formattedSessionData
        }
    }

    // Retries the compare-and-set until no other write slipped in between the read and the swap.
    // Only the show flag changes; the dialog type and submission result are kept. The hour timer
    // and onSlotLimitScreenDismissed both end here.
    override fun dismissPopup() {
        while (true) {
            val currentState = _spanishSessionLimitState.value
            val newState =
                currentState.copy(showSpanishSessionLimit = false)
            if (_spanishSessionLimitState.compareAndSet(currentState, newState)) {
                break
            }
        }
    }

    private fun emitEffect(effect: GamePlayEffect) {
        // Launching lets non-suspending callers emit; each effect gets its own coroutine in
        // viewModelScope.
        viewModelScope.launch { _gamePlayEffect.emit(effect) }
    }

    /** Whether the slot limit feature is enabled for the current game. */
    val slotLimitEnabled: Boolean
        get() = _slotLimitFeature.value

    // Both flags are set before the job starts, so observeGameSkinSessionState, run at the end of
    // that job, sees this game's demo and feature values.
    fun initGameFromName(gameId: String, isDemo: Boolean) {
        _gameInitialized.value = isDemo
        _slotLimitFeature.value = slotLimitStatusProvider.isEnabled()
        viewModelScope.launch {
            initGameFromNameJob(
                this@GameViewModel,
                gameId,
                isDemo
            )
        }
    }

    fun onGameInterrupted() {
        Logger.appLogger.log("XMPP, Game Interrupt event triggered")
        val state = _gamePlayState.value
        // Before Loaded the interruption is dropped, not queued.
        if (state is GamePlayState.Loaded) {
            _gamePlayState.value =
                state.copy(dispatchEvent = WebViewResult.GameInterrupted)
        }
    }

    /** Returns the flag passed to [initGameFromName]. */
    fun getGameInitialized(): Boolean = _gameInitialized.value

    // Each call adds another collector for the life of viewModelScope. Every None state it
    // receives sends START_SESSION once per collector.
    fun observeGameEventStatus() {
        viewModelScope.launch {
            observeGameWebViewClientStateUseCase.state.collect(
                observeGameEventStatusCollector(this@GameViewModel)
            )
        }
    }


    // Fills the slot-limit options, checks that the game has a skin, then picks the Spanish
    // session-limit dialog from skin, session, balance and closing time. Last, it may show the
    // near-breach popup once per session id.
    fun observeGameSkinSessionState() {
        viewModelScope.launch {
            if (!_slotLimitFeature.value) return@launch

            val fetchedBalance = fetchBalanceUseCase.run().toDouble()
            // The mapped balance becomes the options of the slot-limit form.
            val sanitizedBalance = slotLimitOption.map(fetchedBalance)

            val state = _gamePlayState.value

            val loadedState = if (state is GamePlayState.Loaded) {
                state
            } else null

            loadedState?.let {
                // A new Loaded value, so the slot-limit form sees the options.
                _gamePlayState.value = loadedState.copy(slotLimitOptions = sanitizedBalance)
            }

            // Read from the state taken before the options update; a non-Loaded state asks for
            // game info with an empty name.
            val gameName = (state as? GamePlayState.Loaded)?.gamePlayNavState?.name ?: ""
            val gameInfo = getGameInfoUseCase.fetch(gameName)

            val gameSkinId = gameInfo.gameSkin

            // No skin id means the game cannot be shown, so a toast goes out and no session,
            // balance or dialog state is touched.
            if (gameSkinId.isEmpty()) {
                emitEffect(GamePlayEffect.ShowGameIsNotAvailableToast)
                return@launch
            }

            val gameSkin = observeGameSkinUseCase.lookup(gameSkinId)
            val newSessionData = observeGameSessionUseCase.fetch()

            var current = _slotLimitActive.value

            // Same single-store pattern as in updateSessionData: a skin that is missing or lacks
            // the flag marks the limit inactive.
            while (current != current.also {
                    _slotLimitActive.value = gameSkin?.requiresSpanishSessionLimit == true
                }) {
                current = _slotLimitActive.value
            }

            var currentSessionData = _gameSessionData.value

            while (
                currentSessionData != currentSessionData.also {
                    _gameSessionData.value = newSessionData
                }
            ) {
                currentSessionData = _gameSessionData.value
            }

            var currentBalance = _balance.value

            while (
                currentBalance != currentBalance.also {
                    _balance.value = fetchedBalance
                }
            ) {
                currentBalance = _balance.value
            }

            val slotLimitActive = _slotLimitActive.value
            val sessionData = _gameSessionData.value

            // True only when initGameFromName got isDemo = false, the skin needs the limit and the
            // session is missing or not open.
            val shouldShowSlotLimitError =
                !_gameInitialized.value &&
                        slotLimitActive &&
                        (sessionData == null || !StatusChecker.isOpen(sessionData))


            val sessionClosed = sessionData?.closed

            val timeRemaining = sessionData?.restrictionTimeRemainingMins
            // Minutes since the session closed, with the timestamp's local date-time read as GMT.
            // A closing 45 minutes ago gives 45. A null or unparseable time gives 0, and an
            // unparseable one still counts as closed below.
            val timeDiff =
                sessionClosed?.let {
                    try {
                        val time = (LocalDateTime
                            .parse(it, DateTimeFormatter.ISO_DATE_TIME))
                            .atZone(ZoneId.of("GMT")).toInstant()
                        ChronoUnit.MINUTES.between(time, Instant.now())
                    } catch (ex: DateTimeParseException) {
                        0L
                    }
                } ?: 0L


            val slotLimitCheckSpendThresholdEnabled =
                sessionData?.spendLimitNearingBreach ?: false
            val slotLimitCheckTimeThresholdEnabled =
                sessionData?.timeLimitNearingBreach ?: false
            val spendRemaining = sessionData?.spendRemaining ?: 0.0
            val timeRemainingDouble = sessionData?.timeRemaining ?: 0.0

            // Restriction first, then an empty balance, then a session closed less than an hour ago.
            val dialogState: DialogState =
                if (timeRemaining != null && timeRemaining > 0.0) {
                    DialogState.Restricted(timeRemaining)
                } else if (shouldShowSlotLimitError && _balance.value == 0.0) {
                    DialogState.ZeroBalance
                } else if (sessionClosed != null && timeDiff < 60L) {
                    if (timeDiff < 60L && slotLimitInSessionProvider.isDismissed()) {
                        DialogState.SessionClosed(timeDiff)
                    } else if (timeDiff < 60L && !slotLimitInSessionProvider.isDismissed()) {
                        DialogState.TimeRemainingWarning(timeDiff)
                    } else {
                        DialogState.None
                    }
                } else {
                    DialogState.None
                }

            // Marking the in-session reminder dismissed here means the next check, for a session
            // that closed within the hour, picks SessionClosed instead of the warning.
            if ((dialogState is DialogState.None|| dialogState is DialogState.TimeRemainingWarning) && shouldShowSlotLimitError){
                slotLimitInSessionProvider.dismiss()
            }
            // A separate child coroutine runs the hour wait, so this coroutine goes on at once;
            // after an hour the popup's show flag is cleared.
            if(dialogState is DialogState.None){
                viewModelScope.launch {
                    startTimerFor60MinutesPopup(this@GameViewModel)
                }
            }

            var currentSpanishLimitState = _spanishSessionLimitState.value

            // The popup state is replaced whole. Fields not passed take the class defaults, so an
            // earlier submission result is dropped.
            while (
                currentSpanishLimitState != currentSpanishLimitState.also {
                    _spanishSessionLimitState.value =
                        SpanishSessionLimitState(
                            showSpanishSessionLimit = shouldShowSlotLimitError,
                            sessionLimitType = dialogState
                        )
                }
            ) {
                currentSpanishLimitState = _spanishSessionLimitState.value
            }

            // When either limit is nearing breach, the popup is shown once per session id: a
            // session id equal to the stored index returns early, and a new id is stored before
            // emitting.
            if (slotLimitCheckSpendThresholdEnabled || slotLimitCheckTimeThresholdEnabled) {

                if (sessionData?.sessionId == sessionDataProvider.index) {
                    return@launch
                }

                sessionData?.sessionId?.let {
                    sessionDataProvider.index = it
                }

                emitEffect(
                    GamePlayEffect.ShowSpendAndTimeLimitNearingBreachPopup(
                        isSpendingLimitNearBreach = slotLimitCheckSpendThresholdEnabled,
                        isTimeLimitNearBreach = slotLimitCheckTimeThresholdEnabled,
                        timeRemaining = timeRemainingDouble,
                        spendRemaining = currencyMapperHelper.formatPrice(spendRemaining.toFloat()),
                        nearBreachConfig = limitNearingBreachConfigProvider.source
                    )
                )

            }
        }
    }

    // Each true value from the reminder's dismissed flow puts the web view back to Ready through
    // updateUiStatus.
    fun observeSessionReminderState() {
        viewModelScope.launch {
            sessionReminderDismissedStateProvider.dismissedState.collect(sessionReminderCollector(this@GameViewModel))
        }
    }

    /**
     * Updates the in-game bar and sets the sound on/off result to dispatch to the web view.
     */
    fun updateSoundState(isSoundEnable: Boolean) {
        // The community button is made active while sound is off, and the sound result is
        // dispatched to the web view in the same state write.
        val results = if (isSoundEnable) WebViewResult.SoundOn else WebViewResult.SoundOff

        when (val state = _gamePlayState.value) {
            is GamePlayState.Loaded ->
                _gamePlayState.value =
                    state.copy(
                        inGameBarState =
                            state.inGameBarState.copy(
                                communityButtonState =
                                    CommunityButtonState.Visible(!isSoundEnable)
                            ),
                        dispatchEvent = results
                    )

            is GamePlayState.Empty -> Unit
        }
    }


    fun showResponsibleGaming(){
        emitEffect(GamePlayEffect.NavigateToUrl("responsible-gaming"))
    }

    // Closing the game leaves it (GoBack is the deposit page's effect); ExitGame is emitted only
    // when the lobby can open.
    fun onGameClosed(canOpenLobbyScene: Boolean) {
        // When the lobby cannot open, nothing is emitted and the screen stays as it is.
        if (canOpenLobbyScene) emitEffect(GamePlayEffect.ExitGame)
    }

    fun onFirstDepositCompleted() {
        viewModelScope.launch {
            // The web view is set Ready two seconds after the first deposit, not at once.
            delay(2000L)
            updateUiStatus(isLoading = false)
        }
    }

    // Submits the limit, stores the result in the popup state, starts the hour timer, then sets
    // the web view Ready. The submission is not gated by the slot-limit feature flag.
    fun onSubmitSlotLimitClicked(slotLimitData: SlotLimitInput) {
        viewModelScope.launch {
            val result = submitSlotLimitUseCase.handle(slotLimitData)

            while (true) {
                val current = _spanishSessionLimitState.value

                // The show flag is kept, but the dialog type is not passed, so it falls back to
                // its default.
                val newState = SpanishSessionLimitState(
                    showSpanishSessionLimit = current.showSpanishSessionLimit,
                    submissionState =
                        SubmissionState(
                            error = result.error,
                            isSubmissionSuccess = result.isSubmissionSuccess
                        )
                )

                if (_spanishSessionLimitState.compareAndSet(current, newState)) {
                    break
                }
            }

            // Launched apart so that updateUiStatus runs now and not after the hour.
            viewModelScope.launch {
                startTimerFor60MinutesPopup(this@GameViewModel)
            }

            updateUiStatus(isLoading = false)
        }
    }

    private suspend fun startTimerFor60MinutesPopup(viewModel: GameViewModel) {
        // 60000 ms times 60 is 3,600,000 ms, one hour; cancelling viewModelScope ends the wait
        // before dismissPopup.
        delay(60000L * 60)
        viewModel.dismissPopup()
    }

    // Rebuilds the web view data with fresh headers and the url for the game's mode, then
    // dispatches Loading or Ready. A demo uses demoUrl, any other mode uses realUrl, and a missing
    // url becomes an empty string.
    fun updateUiStatus(isLoading: Boolean) {
        while (true) {
            val current = _gamePlayState.value
            val updated = when (current) {
                is GamePlayState.Loaded -> current.copy(
                    webViewData = WebViewData(
                        headers = headersProvider.invoke(),
                        url = when (current.gamePlayNavState) {
                            is GamePlayNavState.Demo -> current.gamePlayNavState.demoUrl ?: ""
                            else -> current.gamePlayNavState?.realUrl ?: ""
                        }
                    ),
                    dispatchEvent = if (isLoading) WebViewResult.Loading else WebViewResult.Ready,
                )
                else -> current
            }
            // An Empty state compares and sets with itself, which succeeds, so the loop also ends
            // when nothing is loaded.
            if (_gamePlayState.compareAndSet(current, updated)) {
                break
            }
        }
    }

    fun showLoadingState() {
        when (val state = _gamePlayState.value) {
            is GamePlayState.Loaded -> _gamePlayState.value = state.copy(dispatchEvent = WebViewResult.Loading)
            is GamePlayState.Empty -> Unit
        }
    }

    fun showErrorState() {
        when (val state = _gamePlayState.value) {
            is GamePlayState.Loaded -> _gamePlayState.value = state.copy(dispatchEvent = WebViewResult.Error)
            is GamePlayState.Empty -> Unit
        }
    }
    // What GameFragment reads and calls under these names.
    val effects: SharedFlow<GamePlayEffect> get() = _gamePlayEffect
    val uiState: MutableStateFlow<GamePlayState> get() = _gamePlayState

    /** Whether the game's session was already reported finished. */
    val loadingComplete = MutableStateFlow(false)
    // Exposes the injected finished-game handler as it is.
    val gameSessionTracker: GameFinishedHandler get() = onGameFinishedHandler

    /** A refreshed session loads the game again with the new headers. */
    fun onSessionRefresh(isLoading: Boolean) = updateUiStatus(isLoading)

    /**
     * Asks for the game's real or demo url (the game's config with the gaming session's token) and
     * shows the game; a game with no url is not available.
     */
    private suspend fun initGameFromNameJob(viewModel: GameViewModel, gameId: String, isDemo: Boolean) {
        // The resolver is asked for the url of the matching kind, and only that field of the
        // result is used.
        val gameUrl = gameUrlProvider(gameId, if (isDemo) GameUrlType.Demo else GameUrlType.Launch)
        val url = if (isDemo) gameUrl.demoUrl else gameUrl.realUrl
        // An empty url stops here with a toast, leaving the state Empty, so the skin and session
        // check never runs for that game.
        if (url.isEmpty()) {
            viewModel.emitEffect(GamePlayEffect.ShowGameIsNotAvailableToast)
            return
        }
        val navState = if (isDemo) {
            GamePlayNavState.Demo(demoUrl = url, name = gameId)
        } else {
            GamePlayNavState.Cash(demoUrl = null, realUrl = url, name = gameId)
        }
        // The game starts in portrait with no slot-limit options; observeGameSkinSessionState
        // fills the options later.
        _gamePlayState.value = GamePlayState.Loaded(
            gamePlayNavState = navState,
            inGameBarState = inGameBarStateProvider.provider,
            webViewData = WebViewData(headers = headersProvider.invoke(), url = url),
            dispatchEvent = WebViewResult.Loading,
            orientation = Configuration.ORIENTATION_PORTRAIT,
            slotLimitOptions = null
        )
        // A game played for real is the one the lobby's last-played-game bar resumes
        if (!isDemo) casinoStorageProvider.accept(LastPlayedGameItemEntity(gameId, gameId, url))
        // Called at the end of this job; it launches its own coroutine and returns at once.
        viewModel.observeGameSkinSessionState()
    }

    /** The game screen's web view client starting (None) starts a game session for the reminders. */
    private fun observeGameEventStatusCollector(viewModel: GameViewModel) = FlowCollector<GameWebViewClientState> { state ->
        if (state == GameWebViewClientState.None) viewModel.observeGameEventStatusUseCase.send(GameEventStatus.START_SESSION)
    }

    /** A dismissed session reminder lets the interrupted game go on. */
    private fun sessionReminderCollector(viewModel: GameViewModel) = FlowCollector<Boolean> { dismissed ->
        if (dismissed) viewModel.updateUiStatus(isLoading = false)
    }
    // What the game screen reads and calls under these names.
    /** The bar shows while it has a home or game-navigation button. */
    fun isInGameBarEnabled(): Boolean =
        (_gamePlayState.value as? GamePlayState.Loaded)?.inGameBarState?.let { it.homeEnabled || it.inGameNavEnabled } ?: false

    /** The game screen has no full-screen mode of its own: the bars follow their flags. */
    fun isFullScreen(): Boolean = false

    /** The session's wagers, wins and balance, formatted, for the operator bar. */
    val operatorBarState: StateFlow<FormattedGameSessionData?> get() = _spendAndTimeLimitWarningText
    // The injected web message bridge, returned as it is.
    val javascriptBridge: WebMessageBridge get() = gameEventHandler

    /** Posts the event to the game page: its JSON for the lists and game info, else its name. */
    fun sendWebViewEvent(webView: WebView, event: WebViewResult) {
        // The list and game-info events carry JSON that is placed into the script as a literal.
        // Any other event goes as its class name in quotes, so SoundOn posts the string "SoundOn".
        val message = when (event) {
            is WebViewResult.DfgGames -> event.json
            is WebViewResult.NoDfgGames -> event.json
            is WebViewResult.GameInfo -> event.json
            else -> "\"${event::class.simpleName}\""
        }
        // A WebView expects this call on its UI thread; no result callback is taken.
        webView.evaluateJavascript("window.postMessage($message, '*')", null)
    }

    /** An event the web view took is done: the game is ready again. */
    fun onWebViewUpdated() {
        // Only a Loaded state is handled.
        val state = _gamePlayState.value as? GamePlayState.Loaded ?: return
        // A one-shot event such as SoundOn or GameInterrupted is turned back into Ready. Loading
        // and Ready are left alone, and a failed compare-and-set is not retried.
        if (state.dispatchEvent != WebViewResult.Loading && state.dispatchEvent != WebViewResult.Ready) {
            _gamePlayState.compareAndSet(state, state.copy(dispatchEvent = WebViewResult.Ready))
        }
    }

    // Home leaves the game; opening game navigation forwards the action's state to the screen.
    fun onNavigationAction(action: GameNavigationAction) = when (action) {
        GameNavigationAction.Home -> emitEffect(GamePlayEffect.ExitGame)
        is GameNavigationAction.OpenGameNav -> emitEffect(GamePlayEffect.InGameNav(action.state))
    }

    /** The community (sound) button is active while the sound is off: a click turns it on, and back. */
    fun onCommunityClick(isActive: Boolean) = updateSoundState(isSoundEnable = isActive)

    // Same effect as onRGLogoClicked: the responsible-gaming page.
    fun onComplianceClick() = showResponsibleGaming()

    /** The deposit page; an anonymous player is told to log in first. */
    fun onDepositClick(isAnonymous: Boolean) = emitEffect(if (isAnonymous) GamePlayEffect.Close else GamePlayEffect.GoBack)
    // What the slot-limit screen reads and calls under these names.
    /** The slot-limit screen shows only where slot limits apply. */
    fun isReady(): Boolean = _slotLimitFeature.value
    // Read-only view of the popup state that the slot-limit screen observes.
    val spanishSessionLimitState: StateFlow<SpanishSessionLimitState> get() = _spanishSessionLimitState
    // Read-only view of the same flow that uiState exposes.
    val gamePlayState: StateFlow<GamePlayState> get() = _gamePlayState

    // Hides the popup but keeps its dialog type and submission result.
    fun onSlotLimitScreenDismissed() = dismissPopup()

    /** The links the slot-limit texts name (as the app's links). */
    fun slotLimitOptions(): Map<String, String> = linksProvider.invoke()

    /** A link in a slot-limit text opens its page. */
    fun onClickElement(url: String) = emitEffect(GamePlayEffect.NavigateToUrl(url))

    // Opens the responsible-gaming page through a NavigateToUrl effect.
    fun onRGLogoClicked() = showResponsibleGaming()
}
