/*
 * Base flow for the session reminder popup. Resuming with an activity re-checks login: a logged-in
 * member makes the subclass fetch its configuration, and a logged-out state runs cleanup. The
 * subclass schedules a message with code 0 and a Long in obj on the handler. Handling it
 * interrupts the game and waits until the game is idle with a member still logged in. It then
 * starts the timer that feeds the view model's tick events, calls the play-time hook and shows the
 * popup. A pause caused by rotation keeps the timer and pending work alive; any other pause tears
 * them down.
 */
package com.velnedex.core.regulation.impl

import android.content.Intent
import android.os.Handler
import android.os.Message

import androidx.lifecycle.ViewModelProvider

import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.regulation.common.SessionReminderTimer
import com.velnedex.core.ui.popup.sessionreminder.SessionReminderPopup
import com.velnedex.core.ui.popup.sessionreminder.SessionReminderViewModel
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.rx.mapOptional

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

internal abstract class AbstractSessionReminder {

    val timer = SessionReminderTimer()
    /**
     * Built with a callback only, so it uses the looper of the thread that creates this object.
     */
    val scheduler = Handler { onHandleMessage(it) }
    /**
     * Set by onPause and cleared by the next onResume, so returning from a rotation does not
     * refetch or clean up.
     */
    var rotated = false
    var gameBusySubscription: Disposable = Disposables.disposed()
    var activityReference: ActivityReference? = null

    open fun onResume(ar: ActivityReference) {
        activityReference = ar
        if (!rotated) {
            onLoginStateChanged(SharedPreferenceManager.memberId.exists())
        }
        rotated = false
    }

    abstract fun fetchSessionReminderConfigs(callback: (Boolean) -> Unit = {})

    open fun onLoginStateChanged(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            fetchSessionReminderConfigs()
        } else {
            cleanupOnLogout()
        }
    }

    open fun onHandleMessage(msg: Message): Boolean {
        return when (msg.what) {
            0 -> {
                // The sender must put a Long in obj; any other type throws here.
                val elapsedTime = msg.obj as Long
                setOnSessionReminderShowListener {
                    LogUtils.d("SESSION_REMINDER_CHANGE -> $elapsedTime")
                    /** Start the timer and post each tick to the view model **/
                    timer.start(elapsedTime) { getSRViewModel()?.eventTimeTick?.postValue(it) }
                    onHandleTotalPlayTime(elapsedTime)
                    // The popup is shown only while an activity reference is held, so nothing
                    // shows between onPause and the next onResume.
                    activityReference?.let { ap -> SessionReminderPopup.show(ap.activity!!.supportFragmentManager) }
                }
                // Returning true marks the message as handled; other codes return false and fall
                // through to the Handler's default handling.
                true
            }
            else -> false
        }
    }

    open fun onHandleTotalPlayTime(time: Long) {}

    open fun onButtonClicked(btnId: String?, callback: (Boolean, String?) -> Unit) {}

    fun setOnSessionReminderShowListener(function: () -> Unit) {
        Chimera.interruptGame()
        killDisposable(gameBusySubscription)
        // Only the first emission with the game idle and a member id present runs the function,
        // and firstOrError then ends the subscription. Killing the previous subscription first
        // means only the latest request can show the popup.
        gameBusySubscription = SharedPreferenceManager.isGameBusy.observe(true)
            .mapOptional(false)
            .filter { !it && SharedPreferenceManager.memberId.exists() }
            .firstOrError()
            .subscribe({
                function.invoke()
            }, {
                LogUtils.e(it.message)
            })
    }

    fun killDisposable(disposable: Disposable) {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Null whenever no activity is attached, so ticks are dropped then.
     */
    fun getSRViewModel(): SessionReminderViewModel? =
        activityReference?.let { ViewModelProvider(it.activity!!).get(SessionReminderViewModel::class.java) }

    open fun cleanup() {
        timer.stop()
        killDisposable(gameBusySubscription)
        // Asks any open popup to close through a local broadcast.
        BroadcastMessageHelper().post(Intent("action.dismiss.reminder.popup"))
    }

    open fun cleanupOnLogout() {
        cleanup()
    }

    open fun onPause(rotated: Boolean) {
        this.rotated = rotated
        if (!rotated) {
            cleanup()
        }
        // Cleared after cleanup, so later ticks and popup requests find no activity.
        activityReference = null
    }

    companion object {
    }

}
