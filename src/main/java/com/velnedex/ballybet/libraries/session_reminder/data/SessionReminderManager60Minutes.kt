/*
 * Schedules a session reminder that fires on whole multiples of a configured interval, counted
 * from the session start. The interval comes from configuration in minutes and defaults to 60.
 * start() clears the session state through the time source and cancels queued reminder work. The
 * timer call then reuses a stored session start, or records the current time as the start, before
 * enqueuing one reminder request.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.work.impl.WorkManagerImpl
import config.provider.ConfigRepository
import gameevent.ObserveGameEventStatusUseCase
import kotlinx.coroutines.launch
import login.ObserveLoggedInStatusUseCase
import app.session2.SessionReminderScheduler
import app.session2.SessionServerTimeSource
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SessionReminderManager60Minutes(
    sessionServerTimeHandler: SessionServerTimeSource,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    workManager: WorkManagerImpl,
    private val appConfigurationManager: ConfigRepository,
    observeLoggedInStatusUserCase: ObserveLoggedInStatusUseCase,
    observeGameEventStatusUseCase: ObserveGameEventStatusUseCase,
) : SessionReminderScheduler(
    observeLoggedInStatusUserCase = observeLoggedInStatusUserCase,
    lifecycleCoroutineScope = lifecycleCoroutineScope,
    sessionServerTimeHandler = sessionServerTimeHandler,
    workManager = workManager,
    observeGameEventStatusUseCase = observeGameEventStatusUseCase,
) {

    /**
     * Read once on first use, so later config changes don't alter the interval for this instance.
     */
    private val reminderDelayDuration by lazy {
        appConfigurationManager.menuConfig.reminderMinutes?.toLong() ?: 60L
    }

    override fun start() {
        sessionServerTimeHandler.clearSessionState()
        sessionServerTimeHandler.resetSession()
        workManager.cancelAllWorkByTag("SessionReminderWorker")
    }

    override fun fetchSessionReminderConfigsAndStartTimer() {
        lifecycleCoroutineScope.launch {
            // Falls back to the device clock when the server time can't be fetched.
            val nowMs = sessionServerTimeHandler.fetchServerTime() ?: System.currentTimeMillis()

            val sessionStartMs = sessionServerTimeHandler.getSessionStart()
                ?: nowMs.also(sessionServerTimeHandler::setSessionStart)
            val intervalMs = TimeUnit.MINUTES.toMillis(reminderDelayDuration)

            val elapsedMs = nowMs - sessionStartMs

            // Time left until the next whole reminder interval since the session start
            val remainingMs = intervalMs - abs(elapsedMs).mod(intervalMs)

            // Offset from the session start of the next interval boundary, here 5,400,000 +
            // 1,800,000 = 7,200,000 ms (120 minutes).
            val delayMs = elapsedMs + remainingMs
            workManager.enqueue(buildReminderRequest(delayMs, remainingMs, null, true))
        }
    }
}
