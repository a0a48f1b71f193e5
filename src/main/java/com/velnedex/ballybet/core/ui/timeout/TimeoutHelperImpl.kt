/*
 * Keeps an idle-logout deadline, stored in key-value storage as an absolute epoch-millisecond time
 * so it persists across pauses. onResume restarts a keep-alive loop, and for a logged-in member it
 * resumes the countdown from the stored deadline, times out at once if the deadline has passed, or
 * starts a fresh full countdown. restartCounter resets the deadline after user activity. Both jobs
 * run in the lifecycle scope, and on timeout the provider is flagged and notified.
 */
package com.velnedex.ballybet.core.ui.timeout

import keyvalue.KeyValueStorage
import logging.Logger
import login.LoginStorage
import app.settings.ConstantProvider
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timeouts.OnTimeOutProvider
import java.util.concurrent.TimeUnit

class TimeoutHelperImpl(
    private val loginStorage: LoginStorage,
    val storage: KeyValueStorage,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val constants: ConstantProvider,
    private val onTimeOutProvider: OnTimeOutProvider
) {
    /**
     * At most one countdown runs at a time, because startCountdown cancels this job before
     * replacing it.
     */
    private var countdownJob: Job? = null
    private var keepAliveJob: Job? = null

    /**
     * The timed-out flag is set before listeners are notified, and the deadline is then removed,
     * so a later onResume with a logged-in member starts a fresh countdown instead of expiring
     * again.
     */
    private suspend fun timeOut() {
        onTimeOutProvider.setTimedOut(true)
        onTimeOutProvider.onTimeOut()
        storage.remove(KEY_STORAGE_TIME_OUT)
    }

    fun endCountDown() {
        countdownJob?.cancel()
        Logger.instance.log("AutoLogoutDBG // endCountDown ")
    }

    fun endKeepAliveTask() {
        keepAliveJob?.cancel()
        Logger.instance.log("AutoLogoutDBG // endKeepAliveTask ")
    }

    /** The idle time before auto-logout, in milliseconds. */
    val timeOut: Long
        get() = TimeUnit.MINUTES.toMillis(constants.autoLogoutMinutes())

    /** The stored logout deadline in epoch milliseconds (0 when none is stored). */
    fun currentTimeOut(): Long = storage.get<Long>(KEY_STORAGE_TIME_OUT) ?: 0L

    /** Starts the full countdown again (after user input) and stores its new deadline. */
    fun restartCounter() {
        endCountDown()
        startCountdown(timeOut)
        // With 15 minutes configured, the stored deadline is now plus 900,000 ms, which onResume
        // later reads back.
        storage.put(System.currentTimeMillis() + timeOut, KEY_STORAGE_TIME_OUT)
    }

    fun isLoggedIn(): Boolean = loginStorage.memberData != null

    fun onResume(keepAliveAction: () -> Unit) {
        val startingTimeStamp = storage.get(KEY_STORAGE_TIME_OUT) as Long? ?: 0L
        Logger.instance.log("AutoLogoutDBG // onResume do we have stored timestamp:  $startingTimeStamp ")
        endKeepAliveTask()
        // When nobody is logged in, this loop exits immediately, because runKeepAlive checks login
        // before the first action.
        keepAliveJob = lifecycleCoroutineScope.launch { runKeepAlive(keepAliveAction) }
        if (isLoggedIn()) {
            // The stored value is the absolute logout deadline in epoch milliseconds
            if (storage.contains(KEY_STORAGE_TIME_OUT)) {
                val storedTimerTimestamp = storage.get(KEY_STORAGE_TIME_OUT) as Long? ?: 0L
                Logger.instance.log("AutoLogoutDBG // onResume timestamp from storage  $storedTimerTimestamp ")
                // For example, a deadline of 1,000,000 with now at 940,000 leaves 60,000 ms to
                // run, and a deadline equal to now still counts as valid.
                val isValid = storedTimerTimestamp - System.currentTimeMillis() >= 0
                Logger.instance.log("AutoLogoutDBG // isValid $isValid")
                if (isValid) {
                    startCountdown(storedTimerTimestamp - System.currentTimeMillis())
                } else {
                    // An expired deadline times out at once and also stops the keep-alive loop.
                    lifecycleCoroutineScope.launch {
                        timeOut()
                        endKeepAliveTask()
                        Logger.instance.log("AutoLogoutDBG // onResume else timeStamp cleared from storage")
                    }
                }
            } else {
                startCountdown(TimeUnit.MINUTES.toMillis(constants.autoLogoutMinutes()))
                storage.put(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(constants.autoLogoutMinutes()), KEY_STORAGE_TIME_OUT)
                Logger.instance.log("AutoLogoutDBG // onResume else countdown started timestamp saved to storage  ${System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(constants.autoLogoutMinutes())} ")
            }
        }
    }

    private suspend fun runKeepAlive(keepAliveAction: () -> Unit) {
        // Login is checked before each action, so a logout during the wait ends the loop without
        // one more action.
        while (isLoggedIn()) {
            keepAliveAction.invoke()
            Logger.instance.log("AutoLogoutDBG // runKeepAlive")
            delay(TimeUnit.MINUTES.toMillis(constants.keepAliveIntervalMinutes()))
        }
    }

    private fun startCountdown(timeLeft: Long) {
        countdownJob?.cancel()
        countdownJob = lifecycleCoroutineScope.launch {
            Logger.instance.log("AutoLogoutDBG // startCountdown timeLeft  $timeLeft ")
            // A zero time left makes timeOut run without waiting.
            delay(timeLeft)
            timeOut()
        }
    }

    companion object {
        const val KEY_STORAGE_TIME_OUT: String = "timeout"
    }
}
