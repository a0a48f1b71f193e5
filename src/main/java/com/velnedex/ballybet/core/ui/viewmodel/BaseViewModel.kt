/*
 * Handles session and timeout events for the screens that use it. logoutOnTimeout runs the logout
 * use case and then emits a Timeout effect on eventFlow. onLoggedOut clears the stored timeout
 * entry and stops the timeout helper's countdown and keep-alive task. handleXmppEvent checks an
 * event string against the concurrent-login and session-expired use cases and runs the matching
 * callback.
 */
package com.velnedex.ballybet.core.ui.viewmodel

import uieffects.UiEffect
import utils.IntentUtils
import xmpp.ConcurrentLoginUseCase
import logout.LogoutUseCase
import xmpp.SessionExpiredUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.core.ui.timeout.TimeoutHelperImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.config4.AppBuildConfig
import com.google.gson.Gson

class BaseViewModel(
    val timeoutHelper: TimeoutHelperImpl,
    val concurrentLoginUseCase: ConcurrentLoginUseCase,
    val sessionExpiredUseCase: SessionExpiredUseCase,
    val logoutUseCase: LogoutUseCase,
    val appConfigurationProvider: AppBuildConfig,
    val intentUtilsImpl: IntentUtils,
    gson: Gson,
) : ViewModel() {
    /**
     * With no replay and no extra buffer, emit waits until the active collectors receive an
     * effect, and an effect emitted while nothing collects is lost.
     */
    val eventFlow: MutableSharedFlow<UiEffect> = MutableSharedFlow()

    /** Reset to false when the activity is recreated from saved state. */
    val intentUtils = MutableStateFlow(false)

    var timedOut: Boolean = false

    fun logoutOnTimeout() {
        viewModelScope.launch {
            // Runs to completion before the effect below is emitted, so collectors see Timeout
            // only after logout has finished.
            logoutUseCase()
            eventFlow.emit(UiEffect.Timeout)
        }
    }

    fun onLoggedOut() {
        viewModelScope.launch {
            // Removes the "timeout" key and then stops the countdown and the keep-alive task, all
            // in one coroutine.
            timeoutHelper.storage.remove("timeout")
            timeoutHelper.endCountDown()
            timeoutHelper.endKeepAliveTask()
        }
    }

    fun onResume(action: () -> Unit) {
        timeoutHelper.onResume { action() }
    }

    /** Runs the activity's action for a concurrent login or an expired session; other keys go to onOtherEvent. */
    fun handleXmppEvent(
        event: String,
        onConcurrentLogout: () -> Unit,
        onSessionExpired: () -> Unit,
        onOtherEvent: ((String) -> Unit)?,
    ) {
        when {
            // The concurrent-login check runs first, so an event that both use cases match goes to
            // onConcurrentLogout; an unmatched event is dropped when onOtherEvent is null.
            concurrentLoginUseCase(event) -> onConcurrentLogout()
            sessionExpiredUseCase(event) -> onSessionExpired()
            else -> onOtherEvent?.invoke(event)
        }
    }
}
