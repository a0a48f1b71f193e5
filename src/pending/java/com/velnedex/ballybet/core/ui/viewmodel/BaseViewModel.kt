package com.velnedex.ballybet.core.ui.viewmodel

import C8.ViewModelEvent
import Ic.IntentUtils
import Id.ConcurrentLoginUseCase
import Kd.LogoutUseCase
import Md.SessionExpiredUseCase
import Uj.SharedFlowFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.core.ui.timeout.TimeoutHelperImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.config4.AppBuildConfig
import json.JsonConverter

class BaseViewModel(
    val timeoutHelper: TimeoutHelperImpl,
    val concurrentLoginUseCase: ConcurrentLoginUseCase,
    val sessionExpiredUseCase: SessionExpiredUseCase,
    val logoutUseCase: LogoutUseCase,
    val appConfigurationProvider: AppBuildConfig,
    val intentUtilsImpl: IntentUtils,
    gson: JsonConverter,
) : ViewModel() {
    val owner = this
    val eventFlow: MutableSharedFlow<ViewModelEvent.LoggedOutOnTimeout> = SharedFlowFactory.create()
    val self = this

    var timedOut: Boolean = false

    /**
     * Logout finishes before the event is emitted, so collectors only see LoggedOutOnTimeout once
     * logoutUseCase has returned.
     */
    fun logoutOnTimeout() {
        viewModelScope.launch {
            logoutUseCase()
            eventFlow.emit(ViewModelEvent.LoggedOutOnTimeout)
        }
    }

    /**
     * Clears the stored "timeout" key, then stops the countdown and keep-alive task; runs in
     * viewModelScope, so it is cancelled if the ViewModel is cleared first.
     */
    fun onLoggedOut() {
        viewModelScope.launch {
            timeoutHelper.storage.remove("timeout")
            timeoutHelper.endCountDown()
            timeoutHelper.endKeepAliveTask()
        }
    }

    fun onResume(action: () -> Unit) {
        timeoutHelper.onResume { action() }
    }
}
