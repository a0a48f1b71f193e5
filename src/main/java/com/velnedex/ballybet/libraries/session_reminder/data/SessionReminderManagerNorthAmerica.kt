/*
 * Schedules a session reminder as unique WorkManager work named "SessionReminderWorker", timed
 * from the stored session start and end and a configured interval in minutes. stop clears that
 * session state and cancels the same unique work, so both methods must keep using the same work
 * name.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import login.ObserveLoggedInStatusUseCase
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.work.ExistingWorkPolicy
import androidx.work.impl.WorkManagerImpl
import app.session2.SessionReminderScheduler
import app.session2.SessionServerTimeSource
import config.provider.ConfigRepository
import gameevent.ObserveGameEventStatusUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class SessionReminderManagerNorthAmerica(
    sessionServerTimeHandler: SessionServerTimeSource,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    workManager: WorkManagerImpl,
    private val appConfigurationManager: ConfigRepository,
    observeLoggedInStatusUserCase: ObserveLoggedInStatusUseCase,
    observeGameEventStatusUseCase: ObserveGameEventStatusUseCase
) : SessionReminderScheduler(
    observeLoggedInStatusUserCase,
    lifecycleCoroutineScope,
    sessionServerTimeHandler,
    workManager,
    observeGameEventStatusUseCase
) {
    /**
     * Read once, on first use; a missing config value falls back to 30 minutes.
     */
    private val reminderDelayDuration: Long by lazy {
        appConfigurationManager.menuConfig.reminderPopupIntervalMinutes()?.toLong() ?: 30L
    }

    override fun stop() {
        sessionServerTimeHandler.clearSessionState()
        workManager.cancelUniqueWork("SessionReminderWorker")
    }

    override fun fetchSessionReminderConfigsAndStartTimer() {
        lifecycleCoroutineScope.launch {
            // If server time is unavailable, the device clock is used as the current time.
            val now = sessionServerTimeHandler.fetchServerTime() ?: System.currentTimeMillis()
            // The first run of a session stores the current time as its start, so its play time
            // starts at zero.
            val sessionStart = sessionServerTimeHandler.getSessionStart() ?: run {
                sessionServerTimeHandler.setSessionStart(now)
                now
            }
            val sessionEnd = sessionServerTimeHandler.getSessionEnd() ?: run {
                sessionServerTimeHandler.setSessionEnd(now)
                now
            }
            val totalPlayTime = now - sessionStart

            // Time still missing until the configured reminder interval is reached
            val durationInMillis = TimeUnit.MINUTES.toMillis(reminderDelayDuration)
            // Example: with a 30 minute interval (1,800,000 ms) and 10 minutes played, remaining
            // is 20 minutes. With 40 minutes played, it is clamped to 0 rather than going
            // negative.
            val remaining = if (totalPlayTime < durationInMillis) durationInMillis - totalPlayTime else 0L
            // When the session end was just stored as now, the first term is 0, so the delay
            // equals the remaining time.
            val delayMillis = (now - sessionEnd) + remaining

            val reminderRequest = buildReminderRequest(delayMillis, remaining, null, false)
            // REPLACE drops any reminder still pending under this name, so only the latest
            // schedule stays.
            workManager.enqueueUniqueWork("SessionReminderWorker", ExistingWorkPolicy.REPLACE, reminderRequest)
        }
    }
}
