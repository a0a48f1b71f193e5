package app.session2

import login.ObserveLoggedInStatusUseCase
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderWorker
import gameevent.ObserveGameEventStatusUseCase
import com.velnedex.ballybet.libraries.session_reminder_contract.contracts.GameEventStatus
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

abstract class SessionReminderScheduler(
    val observeLoggedInStatusUserCase: ObserveLoggedInStatusUseCase,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val sessionServerTimeHandler: SessionServerTimeSource,
    val workManager: WorkManagerImpl,
    val observeGameEventStatusUseCase: ObserveGameEventStatusUseCase,
) {
    /**
     * Both flags start false.
     */
    var scheduled: Boolean = false
    var cancelled: Boolean = false

    // The names the reminder controller (SessionReminderManager) reads them by.
    val lifecycleScope: LifecycleCoroutineScope get() = lifecycleCoroutineScope
    val loggedInStatus: Flow<Boolean> get() = observeLoggedInStatusUserCase.value
    val gameEventStatus: Flow<GameEventStatus> get() = observeGameEventStatusUseCase()

    /**
     * Each reminder overrides one of start and stop (the controller starts it on logout and stops
     * it on login); the other one schedules the reminder.
     */
    open fun start() = fetchSessionReminderConfigsAndStartTimer()
    open fun stop() = fetchSessionReminderConfigsAndStartTimer()

    /** Works out when the next reminder is due and enqueues its worker. */
    abstract fun fetchSessionReminderConfigsAndStartTimer()

    companion object {
        fun buildReminderRequest(
            totalPlayTime: Long,
            initialDelay: Long,
            acknowledgeUrl: String?,
            is60MinutesReminder: Boolean
        ): OneTimeWorkRequest {
            // The delay is taken as milliseconds. The shared tag groups every reminder request
            // built here, so they can be looked up or cancelled as one set.
            return OneTimeWorkRequest.Builder(SessionReminderWorker::class.java)
                .setInputData(
                    workDataOf(
                        "TOTAL_PLAY_TIME" to totalPlayTime,
                        "ACKNOWLEDGE_URL" to acknowledgeUrl,
                        "IS_60_MINUTES_SESSION_REMINDER" to is60MinutesReminder
                    )
                )
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag("SessionReminderWorker")
                .build()
        }
    }
}
