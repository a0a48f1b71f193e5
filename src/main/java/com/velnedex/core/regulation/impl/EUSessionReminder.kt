/*
 * EU version of the session reminder. It loads the member's reality-check session, reads its
 * durations and acknowledge link, and schedules the reminder message on the inherited handler to
 * fire when the remaining time runs out. A button press posts an acknowledgement to the stored
 * link, then fetches again so the next reminder is scheduled. Cleanup also drops the pending
 * message, both requests and the stored link.
 */
package com.velnedex.core.regulation.impl

import android.os.Message

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.network.model.RealityCheckAckRequest
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.regulation.model.RealityCheckInfo
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.formatting.isotoMillis

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlin.math.max

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

internal class EUSessionReminder : AbstractSessionReminder() {

    var getRealityCheckSubscription: Disposable = Disposables.disposed()
    var ackRealityCheckSubscription: Disposable = Disposables.disposed()
    /**
     * Set on each successful fetch and cleared in cleanup; the acknowledgement call reads it.
     */
    var acknowledgeUrl: String = ""

    override fun onButtonClicked(btnId: String?, callback: (Boolean, String?) -> Unit) {
        super.onButtonClicked(btnId, callback)
        // A null button id does nothing, and the callback is never invoked.
        btnId?.let { id ->
            killDisposable(ackRealityCheckSubscription)
            ackRealityCheckSubscription = DefaultApiManager.postRealityCheckAck(RealityCheckAckRequest(id), acknowledgeUrl.removePrefix("/"))
                .ioUi(true)
                .subscribe({
                    // After an acknowledgement, the callback reports the outcome of the refetch
                    // and carries no message.
                    fetchSessionReminderConfigs { successCallback ->
                        callback.invoke(successCallback, null)
                    }
                }, {
                    callback.invoke(false, it.message)
                    LogUtils.e(it.message)
                })
        }
    }

    override fun fetchSessionReminderConfigs(callback: (Boolean) -> Unit) {
        // Only the latest fetch may schedule a reminder.
        killDisposable(getRealityCheckSubscription)
        getRealityCheckSubscription = DefaultApiManager.getRealityCheckInfo(
            (SharedPreferenceManager.memberId.get(0)).toInt(),
            (SharedPreferenceManager.loginId.get(0)).toInt()
        )
            .flatMap {
                // A missing or empty session list takes the error branch, so the callback gets
                // false.
                if (it._embedded?.realityCheckSessions.isNullOrEmpty().not()) {
                    try {
                        // Only the first session is used.
                        val realityCheckSession = it._embedded?.realityCheckSessions?.get(0)
                        var acknowledge = ""

                        val curies = it._links?.curies
                        if (!curies.isNullOrEmpty()) {
                            // The link key is the first curie's name plus a fixed suffix; if the
                            // session has no such link, the URL stays empty.
                            val ackKey = curies[0].name + ":acknowledge-reality-check-warning"
                            val sessionLinks = realityCheckSession?._links
                            if (sessionLinks != null && sessionLinks.has(ackKey)) {
                                acknowledge = sessionLinks.get(ackKey).asJsonObject.get("href").asString
                            }
                        }

                        // A missing duration counts as 0.
                        val totalPlayDuration  = realityCheckSession?.totalPlayDuration?.isotoMillis() ?: 0L
                        val remainingDuration  = realityCheckSession?.remainingDuration?.isotoMillis() ?: 0L

                        Single.just(
                            RealityCheckInfo(
                                remainingDuration,
                                totalPlayDuration,
                                acknowledge
                            )
                        )
                    } catch (error: Exception) {
                        LogUtils.e(error.message)
                        // JSON access failures become a failed Single, so they reach the error
                        // handler and the callback gets false.
                        Single.error<RealityCheckInfo>(error)
                    }
                } else {
                    Single.error<RealityCheckInfo>(Throwable("No Reality Check session found!"))
                }
            }
            .ioUi(true)
            .subscribe({ realityCheckInfo ->
                callback(true)
                acknowledgeUrl = realityCheckInfo.acknowledgeUrl
                // A negative remaining time is clamped to 0, so the message is delivered
                // immediately.
                val remainingTime = max(0L, realityCheckInfo.remainingDuration)
                val msg = Message.obtain().apply {
                    what = 0
                    // Example: elapsedTime 3000000 with 600000 remaining sends the message after
                    // 600000 ms carrying 3600000, which then becomes the timer's start value.
                    obj = realityCheckInfo.elapsedTime + remainingTime
                }
                scheduler.sendMessageDelayed(msg, remainingTime)
            }, {
                LogUtils.e(it.message)
                callback(false)
            })
    }

    override fun cleanup() {
        super.cleanup()
        // The base cleanup does not remove the pending reminder message, so it is removed here.
        scheduler.removeMessages(0)
        killDisposable(getRealityCheckSubscription)
        killDisposable(ackRealityCheckSubscription)
        acknowledgeUrl = ""
    }

}
