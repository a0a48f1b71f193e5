/*
 * Bridges the sports micro-frontend message bus and the rest of the app: routes, login status and
 * web view readiness go into the bus, and actions coming out of it go to the event handler. Deep
 * links arrive either streamed from the helper or held in deepLink. Each one is parsed into a tab
 * or a path, stored in uiState as a Main state, and then the connector is told which tab to open.
 * Every collector is launched from init in viewModelScope.
 */
package com.velnedex.ballybet.sports.presentation.viewmodel

import mfe.UnifiedMfeEventHandler2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType
import app.config4.AppBuildConfig
import deeplink.DeepLinkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import login.ObserveLoggedInStatusUseCase
import mfe.MfeMessageBus
import model.DeepLink
import model.FeatureFlag
import model.FeatureFlags
import model.SportsUiState
import navigation.NavigationConnector
import app.mfe.webview.MfeEventBus

class SportsViewModel(
    private val sportsNavigationConnector: NavigationConnector,
    private val sportsMessageBus: MfeMessageBus,
    private val mfeActionHandler: UnifiedMfeEventHandler2,
    private val deepLinkHelper: DeepLinkHelper,
    private val observeLoggedInStatusUseCase: ObserveLoggedInStatusUseCase,
    private val appConfigurationProvider: AppBuildConfig,
    webViewClientBus: MfeEventBus,
) : ViewModel() {

    /**
     * Read only once, by the buffered replay started in init, which then sets it back to null; a
     * value assigned after that replay has run is not read anywhere in this class.
     */
    var deepLink: String? = null

    /**
     * Starts as Idle and is replaced here only by handleDeepLink, which always writes a Main
     * state.
     */
    val uiState: MutableStateFlow<SportsUiState> = MutableStateFlow(
        SportsUiState.Idle
    )

    /**
     * The bus hands each event to one collector, so stateIn holds that single collection and
     * shares it. Eager start means events sent before anyone reads webViewClientState are not
     * missed.
     */
    private val webViewClientState: StateFlow<Boolean> =
        webViewClientBus.events.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )


    init {
        initaliseWebViewClient()
        observeNavigation()
        observeWrapperActions()
        observeDeepLinks()
        executeDeepLinksBufferOnInit()
        observeLoggedInState()
    }

    private fun initaliseWebViewClient() {
        viewModelScope.launch {
            // A StateFlow drops repeated equal values, so onWebViewReady runs once per change from
            // false to true, not once for every true event the bus sends.
            webViewClientState.collect { isReady ->
                if (isReady) {
                    sportsMessageBus.onWebViewReady()
                }
            }
        }
    }

    private fun observeNavigation() {
        viewModelScope.launch {
            sportsNavigationConnector.navigation.collect { route ->
                sportsMessageBus.send(route)
            }
        }
    }

    private fun observeWrapperActions() {
        viewModelScope.launch {
            // This is the return path: actions sent from the web content are passed to the handler
            // one at a time, in arrival order.
            sportsMessageBus.actions.collect { action ->
                mfeActionHandler.handle(action)
            }
        }
    }

    private fun observeDeepLinks() {
        viewModelScope.launch {
            deepLinkHelper.deepLinks.collect { path ->
                handleDeepLink(path)
            }
        }
    }

    // Replays a deep link that arrived before the view model was created (stored in deepLink as it
    // is made), so it runs on the main thread's next turn, after construction
    private fun executeDeepLinksBufferOnInit() {
        viewModelScope.launch(Dispatchers.Main) {
            deepLink?.let { path ->
                deepLink = null
                handleDeepLink(path)
            }
        }
    }

    private fun observeLoggedInState() {
        viewModelScope.launch {
            observeLoggedInStatusUseCase.value.collect { isLoggedIn ->
                sportsMessageBus.sendLoggedInState(isLoggedIn)
            }
        }
    }

    private fun handleDeepLink(path: String) {
        val parsedDeepLink = deepLinkHelper.parseDeepLink(path)
        // Both branches write uiState before asking the connector to navigate, and both take a
        // fresh snapshot of login status and build flags.
        if (parsedDeepLink != null) {
            //We've parsed a tab so we can navigate to it
            uiState.update {
                SportsUiState.Main(
                    deepLink = parsedDeepLink,
                    navigationConnector = null,
                    isLoggedIn = isLoggedIn(),
                    flags = buildTabs(),
                )
            }
            sportsNavigationConnector.navigateToTab(parsedDeepLink.route())
        } else {
            //We've parsed a path so we can navigate to it
            uiState.update {
                SportsUiState.Main(
                    deepLink = DeepLink.Path(
                        path = "/" + Regex("sports(.*)$").find(path)?.groups?.get(1)?.value
                    ),
                    navigationConnector = null,
                    isLoggedIn = isLoggedIn(),
                    flags = buildTabs(),
                )
            }
            // A plain path has no matching tab, so NONE is passed and the path travels in uiState
            // instead.
            sportsNavigationConnector.navigateToTab(SportsTabType.NONE)
        }
    }

    override fun onCleared() {
        Logger.debug("SPORTS DEBUG lifecycle - onCleared")
        // Collectors stop along with viewModelScope; the connector has to be cleared separately
        // here.
        sportsNavigationConnector.clear()
    }

    private fun buildTabs(): FeatureFlags? {
        val flags = mutableListOf<FeatureFlag>()
        if (appConfigurationProvider.isPushEnabled()) {
            flags.add(FeatureFlag.Push)
        }
        if (appConfigurationProvider.isSandbox()) {
            flags.add(FeatureFlag.Sandbox)
        }
        if (appConfigurationProvider.isFeatureEnabled()) {
            flags.add(FeatureFlag.Feature)
        }
        // For example, push and feature enabled with sandbox off gives FeatureFlags([Push,
        // Feature]); with nothing enabled the result is null rather than an empty list.
        return if (flags.isEmpty()) null else FeatureFlags(flags)
    }

    private fun isLoggedIn(): Boolean {
        // This is a snapshot taken when a deep link is handled; later login changes reach only the
        // message bus, not uiState.
        return observeLoggedInStatusUseCase.value.value
    }
}
