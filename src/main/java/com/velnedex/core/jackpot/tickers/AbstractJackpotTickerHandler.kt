/*
 * Drives an animated jackpot ticker. A subclass fetches jackpots in syncJackpots and reports back
 * through syncSuccess or syncFailed, while a caller invokes updateJackpotTicker repeatedly to step
 * the shown amounts towards their targets and push the list to subscribers. The state (IDLE,
 * SYNCING, RUNNING, UNAVAILABLE) decides whether a tick starts a sync, advances amounts or does
 * nothing. Failed or empty syncs push the next attempt back along a growing delay chain, and a
 * good sync resets that chain. Each subscriber carries a flag asking for an animation on its first
 * notification after subscribing or after a fresh sync.
 */
package com.velnedex.core.jackpot.tickers

import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.jackpot.tickers.model.JackpotTickerHandler
import com.velnedex.core.jackpot.tickers.model.OnTickerUpdateListener
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureConfiguration
import com.velnedex.core.utils.LogUtils

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.Random

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

abstract class AbstractJackpotTickerHandler(
    private val random: Random
) : JackpotTickerHandler {

    companion object

    /**
     * Configuration is read once when the handler is built and is used by subclasses for request
     * parameters.
     */
    val vc: VentureConfiguration = CoreApplication.ventureConfiguration
    private val lock = Any()
    /**
     * Maps each listener to whether its next notification should request a ticker animation.
     */
    private val subscribers: MutableMap<OnTickerUpdateListener, Boolean> = mutableMapOf()
    private val jackpots: MutableList<JackpotItem> = mutableListOf()

    private var state: JackpotTicker.State = JackpotTicker.State.IDLE
    private var syncDelayTime: Long = 0L
    private var delayState = SyncDelayTimeState.DELAY_10_SECONDS
    private var disposable: Disposable = Disposables.disposed()

    abstract fun syncJackpots()

    /**
     * Returns the same list that syncs and ticks mutate, not a copy.
     */
    override fun getJackpotItems(): List<JackpotItem> {
        return jackpots
    }

    override fun subscribe(subscriber: OnTickerUpdateListener): Boolean {
        // A listener already present is not re-added and yields false, but every call still pushes
        // the current list to all subscribers.
        val added = !subscribers.containsKey(subscriber)
        if (added) {
            subscribers[subscriber] = true
        }
        notifyJackpots()
        return added
    }

    fun createJackpotItem(
        gameName: String = "",
        gameSkin: String = "",
        amount: Double,
        id: String? = null,
        description: String? = null,
        currency: String? = null
    ): JackpotItem {
        // The ticker starts below the real amount so it can count up towards it
        val amountProgress = if (amount < 300)
            0.9 * amount
        else
            amount - tickerInitialTakeOffAmount
        return JackpotItem(
            gameName,
            gameSkin,
            amount,
            amountProgress,
            0,
            id,
            description,
            currency?.uppercase()
        )
    }

    override fun updateJackpotTicker() {
        when (state) {
            JackpotTicker.State.UNAVAILABLE -> return
            JackpotTicker.State.IDLE        -> {
                scheduleInternalSync()
            }
            JackpotTicker.State.RUNNING     -> {
                var syncRequired = false
                for (jackpot in jackpots) {
                    // A jackpot steps up by 0.01 to 0.05 and then sits out 1 to 5 further ticks,
                    // so amounts rise unevenly. Once one reaches its target, the loop stops and
                    // asks for a resync, leaving later jackpots untouched on that tick. A target
                    // of 0.0 keeps counting without ever requesting a sync.
                    if (jackpot.skipUpdateBound == 0) {
                        if (jackpot.amountValue > jackpot.amountProgress || jackpot.amountValue == 0.0) {
                            jackpot.amountProgress += getTickerIncreaseGranularity()
                            jackpot.skipUpdateBound = random.nextInt(5) + 1
                        } else {
                            syncRequired = true
                            break
                        }
                    } else {
                        jackpot.skipUpdateBound--
                    }
                }
                if (syncRequired) {
                    scheduleInternalSync()
                }
            }
            JackpotTicker.State.SYNCING     -> Unit
        }

        notifyJackpots()
    }

    fun notifyJackpots() {
        synchronized(jackpots) {
            // An empty list sends nothing, so a new subscriber's animation flag stays true until
            // items exist.
            if (jackpots.isNotEmpty()) {
                showLog("#onTickerUpdate()# ( count = ${jackpots.size} )")
                subscribers.forEach { (subscriber, requestTickerAnimation) ->
                    subscriber.onTickerUpdate(this, jackpots, requestTickerAnimation)
                    // The flag is cleared after the first delivery, so later ticks pass false.
                    subscribers[subscriber] = false
                }
            }
        }
    }

    fun scheduleInternalSync() {
        synchronized(lock) {
            // SYNCING is set before syncJackpots runs, so further ticks cannot start a second
            // request; a syncDelayTime of 0 means sync at once.
            if (state != JackpotTicker.State.SYNCING) {
                if (System.currentTimeMillis() > syncDelayTime) {
                    updateInternalState(JackpotTicker.State.SYNCING)
                    showLog("SYNCING .....")
                    syncJackpots()
                }
            }
        }
    }

    fun updateInternalState(newState: JackpotTicker.State) {
        state = newState
    }

    fun showLog(message: String) {
        LogUtils.d("JACKPOT_TICKER [ ${getType()} ] ->  $message")
    }

    override fun unsubscribe(subscriber: OnTickerUpdateListener): Boolean {
        val removed = subscribers.containsKey(subscriber)
        subscribers.remove(subscriber)
        return removed
    }

    /**
     * Returning to IDLE with a zero delay makes the next tick sync immediately, with back-off
     * starting again at 10000 ms.
     */
    override fun reset(clearSubscribers: Boolean) {
        if (clearSubscribers) {
            subscribers.clear()
        }
        jackpots.clear()

        syncDelayTime = 0L
        delayState = SyncDelayTimeState.DELAY_10_SECONDS
        updateInternalState(JackpotTicker.State.IDLE)
    }

    fun <O> subscribe(
        single: Single<O>,
        onSuccess: (O) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Only one request stays active: a previous one still running is disposed, and its
        // callbacks never fire.
        if (!disposable.isDisposed) disposable.dispose()
        disposable = single.ioUi()
            .subscribe(
                onSuccess,
                onError
            )
    }

    /**
     * Each value is milliseconds added to the current time; the chain runs 10000, 30000, 60000,
     * 180000, 300000, then stays at 600000.
     */
    enum class SyncDelayTimeState(val delaySeconds: Long) {
        DELAY_10_SECONDS(10000) {
            override fun nextState() = DELAY_30_SECONDS
        },
        DELAY_30_SECONDS(30000) {
            override fun nextState() = DELAY_1_MINUTE
        },
        DELAY_1_MINUTE(60000) {
            override fun nextState() = DELAY_3_MINUTES
        },
        DELAY_3_MINUTES(180000) {
            override fun nextState() = DELAY_5_MINUTES
        },
        DELAY_5_MINUTES(300000) {
            override fun nextState() = DELAY_10_MINUTES
        },
        DELAY_10_MINUTES(600000) {
            override fun nextState() = this
        };

        abstract fun nextState(): SyncDelayTimeState
    }

    // Backs off progressively before the next sync attempt
    fun updateRetrySchedule() {
        // Uses the current step, then advances: the first failure waits 10000 ms, the second
        // 30000, and the sixth and later 600000.
        syncDelayTime = System.currentTimeMillis() + delayState.delaySeconds
        delayState = delayState.nextState()
    }

    fun syncFailed(message: String?, retryable: Boolean) {
        showLog("SYNCING FAILED .....$message")
        // Clearing the list stops notifications, since notifyJackpots skips an empty list.
        jackpots.clear()
        updateRetrySchedule()
        // UNAVAILABLE makes updateJackpotTicker return at once without notifying; only reset or a
        // direct updateInternalState call leaves it.
        updateInternalState(
            if (retryable)
                JackpotTicker.State.IDLE
            else
                JackpotTicker.State.UNAVAILABLE
        )
    }

    fun syncSuccess(items: List<JackpotItem>) {
        showLog("SYNCING SUCCESS ..... with ${items.size} jackpot items!")
        // An empty result keeps the previous jackpots, backs off and returns to IDLE, so the next
        // due tick retries.
        val jackpotSynced = items.isNotEmpty()
        if (jackpotSynced) {
            jackpots.clear()
            jackpots.addAll(items)

            syncDelayTime = 0L
            delayState = SyncDelayTimeState.DELAY_10_SECONDS

            // Every subscriber gets an animation request with the first update carrying the new
            // amounts.
            subscribers.forEach { (subscriber, _) ->
                subscribers[subscriber] = true
            }
        } else {
            updateRetrySchedule()
        }
        updateInternalState(
            if (jackpotSynced)
                JackpotTicker.State.RUNNING
            else
                JackpotTicker.State.IDLE
        )
    }

    open val tickerInitialTakeOffAmount: Int = 30

    /**
     * Yields one of 0.01, 0.02, 0.03, 0.04 or 0.05.
     */
    open fun getTickerIncreaseGranularity(): Double = (random.nextInt(5) + 1) * 1.0 / 100.0
}
