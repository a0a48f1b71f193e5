package com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.RemoteFeatureConfigurationProvider
import app.modules.ModuleConfigRegistry
import app.session.reminder.SessionReminderActionParser
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.libraries.session_reminder.presentation.model.SessionReminderAction
import core.features.CoreFeatureDefaults.coreConfig
import core.features.isFeatureEnabled
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logout.LogoutUseCase

/**
 * The session reminder popup (SessionReminderPopupActivity): which reminder the play time shows,
 * by the remote flags the reminder managers are picked by (60 minutes, reality check, else the
 * default one), and what its buttons do: continue closes the popup, logout logs the member out
 * first.
 */
@HiltViewModel
class SessionReminderPopupViewModel(
    private val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,
    private val sdk: ModuleConfigRegistry,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow<ReminderState?>(null)
    internal val state: StateFlow<ReminderState?> = _state

    private val finishChannel = Channel<Unit>(Channel.BUFFERED)
    /** Emits when the popup is done and closes. */
    val finish: Flow<Unit> = finishChannel.receiveAsFlow()

    /** [totalPlayTime] is the session's play time in milliseconds. */
    fun showReminder(totalPlayTime: Long) {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(totalPlayTime)
        val elapsed = String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60)
        val currentTime = SimpleDateFormat("HH:mm", Locale.US).format(Date())
            .takeIf { sdk.coreConfig.isFeatureEnabled(CoreFeatures.SESSION_REMINDER_SHOW_CURRENT_TIME) }
        _state.value = when {
            remoteFeatureConfigurationProvider.is60MinutesSessionReminder() -> ReminderState.OneHourSessionReminder(minutes.toInt())
            remoteFeatureConfigurationProvider.isSessionReminderRealityCheckActive() -> ReminderState.RealityCheck(elapsed, currentTime)
            else -> ReminderState.Default(elapsed, currentTime)
        }
    }

    /** A button's action key, as the reminder dialogs report it. */
    fun onAction(key: String) {
        viewModelScope.launch {
            if (SessionReminderActionParser.fromKey(key) == SessionReminderAction.LOGOUT) logoutUseCase()
            finishChannel.send(Unit)
        }
    }
}
