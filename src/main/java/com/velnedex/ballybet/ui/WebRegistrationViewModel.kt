/*
 * Merges two event streams into the registration screen state. Boolean values from the web view
 * client bus become a Main state that is Shown or Hidden. MFE bus messages go through the action
 * handler. Broadcast events attach a payload to the current Main state, and Dismiss events switch
 * to Close. Each collector runs in viewModelScope and starts at most once.
 */
package com.velnedex.ballybet.ui

import mfe.UnifiedMfeEventHandler2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.payload.ActionEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import mfe.MfeMessageBus
import app.mfe.webview.MfeEventBus

class WebRegistrationViewModel(
    webViewClientBus: MfeEventBus,
    private val mfeMessageBus: MfeMessageBus,
    private val mfeActionHandler: UnifiedMfeEventHandler2
) : ViewModel() {

    val self: WebRegistrationViewModel = this
    /**
     * The state starts as Loading and changes only when a collector writes Main or Close. Nothing
     * here ever sets Idle.
     */
    val uiState: MutableStateFlow<WebRegistrationUiState> = MutableStateFlow(WebRegistrationUiState.Loading)
    /**
     * Because this starts eagerly, the bus is collected from construction. The latest boolean,
     * false before any emission, is ready before initaliseWebViewClient runs.
     */
    private val webViewEvents: StateFlow<Boolean> = webViewClientBus
        .asFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )

    // Each collector starts once, though the fragment asks on every view it creates.
    private var webViewJob: Job? = null
    private var wrapperActionsJob: Job? = null

    fun initaliseWebViewClient() {
        if (webViewJob != null) return
        webViewJob = viewModelScope.launch {
            webViewEvents.collect { value ->
                Logger.instance.log("WebRegistrationViewModel BUS message: $value")
                if (value) {
                    // Each distinct bus value replaces the whole state. A held broadcast is
                    // dropped, and even a Close state is replaced by Main.
                    uiState.update { WebRegistrationUiState.Main( webViewEvent = LoadingKt.Shown, broadCast = null) }
                } else {
                    uiState.update { WebRegistrationUiState.Main( webViewEvent = LoadingKt.Hidden, broadCast = null) }
                }
            }
        }
    }
    fun observeWrapperActions() {
        if (wrapperActionsJob != null) return
        wrapperActionsJob = viewModelScope.launch {
            // collectLatest cancels the handling of an older action when a newer one arrives while
            // handle is still suspended.
            mfeMessageBus.asFlow().collectLatest { action ->
                    Logger.instance.log("observeWrapperActions Flow observeWrapperActions = $action")
                    mfeActionHandler.handle(action) { event ->
                        when (event) {
                            is ActionEvent.Broadcast -> {
                                // Broadcasts that arrive during Loading or Close are discarded,
                                // because only Main has a field to hold them.
                                uiState.update { if (it is WebRegistrationUiState.Main) it.copy(broadCast = event.broadCast) else it }
                            }
                            is ActionEvent.Dismiss -> {
                                // Close holds until the web view bus emits a changed value, which
                                // writes Main again.
                                uiState.update { WebRegistrationUiState.Close }
                            }
                            else -> Unit
                        }
                    }
            }
        }
    }
}
