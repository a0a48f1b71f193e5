package com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.RemoteFeatureConfigurationProvider
import app.modules.ModuleConfigRegistry
import app.session.reminder.AlertButtonViewData
import app.session.reminder.SessionReminderActionParser
import app.session.reminder.SessionReminderViewData
import config.provider.ConfigRepository
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import com.velnedex.ballybet.libraries.session_reminder.presentation.model.SessionReminderAction
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import core.features.CoreFeatureDefaults.coreConfig
import core.features.isFeatureEnabled
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logout.LogoutUseCase
import reminder.AlertIntervalTracker
import session.reminder.AlertButton

/**
 * The session reminder popup (SessionReminderPopupActivity): which reminder the play time shows,
 * by the remote flags the reminder managers are picked by (60 minutes, reality check, else the
 * default one), and what its buttons do: continue closes the popup, logout logs the member out
 * first, the others close it and open their page. A reality check with configured alerts shows
 * them as escalating warnings.
 */
@HiltViewModel
class SessionReminderPopupViewModel @Inject constructor(
    private val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,
    private val sdk: ModuleConfigRegistry,
    private val logoutUseCase: LogoutUseCase,
    private val configRepository: ConfigRepository,
    private val alertIntervalTracker: AlertIntervalTracker,
) : ViewModel() {
    private val _state = MutableStateFlow<ReminderState?>(null)
    internal val state: StateFlow<ReminderState?> = _state

    private val finishChannel = Channel<NavigationDestination?>(Channel.BUFFERED)
    /** Emits when the popup is done and closes, with the page its button opens (null: none). */
    val finish: Flow<NavigationDestination?> = finishChannel.receiveAsFlow()

    /** [totalPlayTime] is the session's play time in milliseconds. */
    fun showReminder(totalPlayTime: Long) {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(totalPlayTime)
        val elapsed = String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60)
        val currentTime = SimpleDateFormat("HH:mm", Locale.US).format(Date())
            .takeIf { sdk.coreConfig.isFeatureEnabled(CoreFeatures.SESSION_REMINDER_SHOW_CURRENT_TIME) }
        _state.value = when {
            remoteFeatureConfigurationProvider.is60MinutesSessionReminder() -> ReminderState.OneHourSessionReminder(minutes.toInt())
            remoteFeatureConfigurationProvider.isSessionReminderRealityCheckActive() ->
                escalatingWarning(elapsed) ?: ReminderState.RealityCheck(elapsed, currentTime)
            else -> ReminderState.Default(elapsed, currentTime)
        }
    }

    /**
     * The configured alert for the alert intervals the session has passed (the EU reminder counts
     * them when it schedules; each warning shown counts one more), the last alert once they run
     * out; null when no alerts are configured.
     */
    private fun escalatingWarning(elapsed: String): ReminderState.EscalatingWarnings? {
        val alerts = configRepository.sessionReminderConfiguration.alerts.orEmpty()
        if (alerts.isEmpty()) return null
        val alert = alerts[alertIntervalTracker.intervals.coerceIn(0, alerts.lastIndex)]
        alertIntervalTracker.intervals++
        val data = SessionReminderViewData(
            alert.headerTitle, alert.headerImage, alert.subTitle, alert.showDivider, alert.content,
            alert.primaryButton.toViewData(), alert.secondaryButton?.toViewData(),
        )
        return ReminderState.EscalatingWarnings(data, elapsed)
    }

    private fun AlertButton.toViewData() = AlertButtonViewData(SessionReminderActionParser.fromKey(action), title, countdown)

    /** A button's action key, as the reminder dialogs report it. */
    fun onAction(key: String) {
        viewModelScope.launch {
            val action = SessionReminderActionParser.fromKey(key)
            if (action == SessionReminderAction.LOGOUT) logoutUseCase()
            finishChannel.send(pages[action])
        }
    }

    private companion object {
        /** The site's page (in the web view) or the limits page each of the other buttons opens. */
        val pages = mapOf(
            SessionReminderAction.HELP_AND_SUPPORT to NavigationDestination.WebDestination("help"),
            SessionReminderAction.VIEW_RESPONSIBLE_GAMBLING_TOOLS to NavigationDestination.WebDestination("responsible-gaming"),
            SessionReminderAction.VIEW_GAMING_HISTORY to NavigationDestination.WebDestination("myaccount/gaminghistory"),
            SessionReminderAction.VIEW_TRANSACTION_HISTORY to NavigationDestination.WebDestination("paymentHistory"),
            SessionReminderAction.VIEW_SESSION_LIMITS to NavigationDestination.LimitsDestination,
        )
    }
}
