/*
 * Picks one of three reminder managers from remote flags and drives it through the
 * session-reminder controller calls. setActive writes the chosen manager's scheduled flag, and
 * onResume reads it to decide whether to subscribe to the logged-in and game-event flows, which
 * start or stop the manager and mirror the login state into its cancelled flag. showReminder reads
 * that cancelled flag to decide, after opening the popup activity, whether to reset the server
 * session.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import android.content.Context
import android.content.Intent
import app.config4.RemoteFeatureConfigurationProvider
import logging.Logger
import com.velnedex.ballybet.libraries.session_reminder.presentation.SessionReminderPopupActivity
import com.velnedex.ballybet.libraries.session_reminder_contract.contracts.GameEventStatus
import sessionreminder.SessionReminderController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

internal class SessionReminderManager(
    remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,
    americanSessionReminder: SessionReminderManagerNorthAmerica,
    europeSessionReminder: SessionReminderManagerEU,
    sessionReminderManager60Mins: SessionReminderManager60Minutes,
) : SessionReminderController {
    private val realityCheckActive by lazy {
        remoteFeatureConfigurationProvider.isSessionReminderRealityCheckActive()
    }

    private val sixtyMinutesReminder by lazy {
        remoteFeatureConfigurationProvider.is60MinutesSessionReminder()
    }

    /**
     * The 60-minute flag wins over the reality-check flag, so with both true the 60-minute manager
     * is used. The initializer reads both lazy flags, so they are fetched once, during
     * construction.
     */
    private val reminder =
        when {
            sixtyMinutesReminder -> sessionReminderManager60Mins
            realityCheckActive -> europeSessionReminder
            else -> americanSessionReminder
        }

    override fun setActive(active: Boolean?) {
        // A null argument counts as inactive.
        reminder.scheduled = active ?: false

        if (reminder.scheduled.not()) {
            // Pending reminder work is cancelled by its unique name only when the reminder is
            // switched off.
            reminder.workManager.cancelUniqueWork("SessionReminderWorker")
        }
    }

    override fun showReminder(context: Context?, acknowledgeUrl: String?, totalPlayTime: Long) {
        if (context == null) return
        // The reality-check flag also decides whether the server session is kept after the popup
        // opens.
        val enable24HourReminder = realityCheckActive
        // The 60-minute manager opens the popup at once, and the others wait until the game stops
        // being BUSY.
        when (reminder) {
            is SessionReminderManager60Minutes -> {
                val intent = Intent(context, SessionReminderPopupActivity::class.java).apply {
                    // The context may be a broadcast receiver's, which starts an activity only in a new task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("TOTAL_PLAY_TIME_TAG", totalPlayTime)
                    if (acknowledgeUrl != null) {
                        putExtra("ACKNOWLEDGE_URL", acknowledgeUrl)
                    }
                }
                context.startActivity(intent)
                // The session resets only when reality check is off and the reminder was cancelled
                // by a login.
                if (enable24HourReminder.not() && reminder.cancelled) {
                    reminder.sessionServerTimeHandler.resetSession()
                }
            }
            else -> {
                reminder.lifecycleScope.launch {
                    // Passes statuses on while the game is busy and stops after the first other one
                    reminder.gameEventStatus
                        .transformWhile {
                            // Only the first non-BUSY status reaches collect, so it alone
                            // opens the popup.
                            if (it != GameEventStatus.BUSY) emit(it)
                            // Returning false after the first non-BUSY status ends the collection,
                            // so one call opens at most one popup.
                            it == GameEventStatus.BUSY
                        }
                        .collect {
                            Logger.log("SESSION REMINDER SNAFU onTriggered, gameStatus: $it")
                            val intent = Intent(context, SessionReminderPopupActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                putExtra("TOTAL_PLAY_TIME_TAG", totalPlayTime)
                                if (acknowledgeUrl != null) {
                                    putExtra("ACKNOWLEDGE_URL", acknowledgeUrl)
                                }
                            }
                            context.startActivity(intent)
                            if (enable24HourReminder.not() && reminder.cancelled) {
                                reminder.sessionServerTimeHandler.resetSession()
                            }
                        }
                }
            }

        }

    }

    /**
     * Both jobs are kept so that the next onResume cancels the earlier collectors before launching
     * new ones, which prevents duplicate subscriptions.
     */
    private var loggedInJob: Job? = null
    private var gameEventJob: Job? = null

    override fun onResume() {
        if (reminder.scheduled.not()) {
            loggedInJob?.cancel()
            gameEventJob?.cancel()
            loggedInJob = reminder.lifecycleScope.launch {
                reminder.loggedInStatus.collect {
                    // A login stops every manager except the 60-minute one, and a logout restarts
                    // the manager.
                    if (it && reminder !is SessionReminderManager60Minutes) {
                        reminder.stop()
                    } else if (it.not()) {
                        reminder.start()
                    }
                    // cancelled mirrors the latest login status, which later decides whether the
                    // session is reset and whether START_SESSION stops the 60-minute manager.
                    reminder.cancelled = it
                }
            }
            gameEventJob = reminder.lifecycleScope.launch {
                reminder.gameEventStatus.collect {
                    // The 60-minute manager stops on START_SESSION only while a login has marked
                    // it cancelled.
                    if (reminder is SessionReminderManager60Minutes && reminder.cancelled) {
                        if (it == GameEventStatus.START_SESSION) {
                            reminder.stop()
                        }
                    }
                }
            }
        }
        // Cleared on every resume, so the next resume subscribes again unless setActive(true) is
        // called in between.
        reminder.scheduled = false
    }
}
