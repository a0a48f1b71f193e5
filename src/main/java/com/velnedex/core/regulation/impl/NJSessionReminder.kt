/*
 * Schedules the NJ session reminder from server time. Fetching the time stores it as login time
 * and as the interval start when these are absent. It then posts a message to the inherited
 * scheduler once the rest of a 30-minute interval passes. A button click clears the interval start
 * and refetches, which restarts the countdown, and play-time updates drive a separate timer whose
 * ticks reach the view model. Logout clears both stored times.
 */
package com.velnedex.core.regulation.impl

import android.os.Message
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.regulation.common.SessionReminderTimer
import com.velnedex.core.utils.LogUtils
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

internal class NJSessionReminder : AbstractSessionReminder() {
    companion object {
        private val REMINDER_DELAY_DURATION = TimeUnit.MINUTES.toMillis(30)
    }

    /**
     * Starts disposed, so killing it before the first request has nothing to cancel.
     */
    private var serverTimeSubscription: Disposable = Disposables.disposed()
    private val currentTimeTimer = SessionReminderTimer()

    override fun onLoginStateChanged(state: Boolean) {
        if (!state) {
            // Logging out clears the interval start, so the next session measures from a fresh
            // server time.
            SharedPreferenceManager.njServerTime.drop()
        }
        super.onLoginStateChanged(state)
    }

    override fun onHandleTotalPlayTime(totalPlayTime: Long) {
        super.onHandleTotalPlayTime(totalPlayTime)
        val loginTime = SharedPreferenceManager.loginTime.get(0L)
        currentTimeTimer.startTimer(loginTime + totalPlayTime) { elapsedTime ->
            getSRViewModel()?.eventCurrentTimeTick?.postValue(elapsedTime)
        }
    }

    override fun fetchSessionReminderConfigs(callback: (Boolean) -> Unit) {
        // Cancels any earlier request, so only one result schedules a message.
        killDisposable(serverTimeSubscription)

        serverTimeSubscription = DefaultApiManager.getTime()
            .map { t -> t.utcTimeStamp ?: 0L }
            .ioUi(true)
            .subscribe({ lastServerTime: Long ->
                callback(true)
                if (!SharedPreferenceManager.njServerTime.exists()) {
                    SharedPreferenceManager.njServerTime.save(lastServerTime)
                }
                if (!SharedPreferenceManager.loginTime.exists()) {
                    SharedPreferenceManager.loginTime.save(lastServerTime)
                }

                val lasLoginTime = SharedPreferenceManager.njServerTime.get(0L)

                // Wait out the rest of the reminder interval counted from the stored server time
                val delay = lastServerTime - lasLoginTime
                // Example: the start is stored at T and the server now says T+10 min, so the
                // message waits 20 min; at 30 min or later it is sent at once.
                val messageDelay = if (delay < REMINDER_DELAY_DURATION) REMINDER_DELAY_DURATION - (lastServerTime - lasLoginTime) else 0L

                val message = Message.obtain()
                message.what = 0
                // The payload is the time since login at the moment the message fires.
                message.obj = lastServerTime - SharedPreferenceManager.loginTime.get(0L) + messageDelay

                scheduler.sendMessageDelayed(message, messageDelay)
            }, { t: Throwable ->
                LogUtils.e(t.message)
                callback(false)
            })
    }

    override fun onButtonClicked(lastTrackedScreen: String?, callback: (Boolean, String?) -> Unit) {
        super.onButtonClicked(lastTrackedScreen, callback)
        // Dropping only the interval start keeps the login time, so the next fetch restarts the
        // 30-minute countdown from now.
        SharedPreferenceManager.njServerTime.drop()
        this.fetchSessionReminderConfigs { success ->
            callback(success, null)
        }
    }

    override fun cleanup() {
        super.cleanup()

        this.currentTimeTimer.stop()
        // Removes pending reminder messages, which all use what 0.
        scheduler.removeMessages(0)

        killDisposable(serverTimeSubscription)
    }

    override fun cleanupOnLogout() {
        cleanup()

        SharedPreferenceManager.loginTime.drop()
        SharedPreferenceManager.njServerTime.drop()
    }
}
