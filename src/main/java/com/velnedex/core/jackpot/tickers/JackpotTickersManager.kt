/*
 * Runs a repeating update loop on the main looper that calls updateJackpotTicker on every
 * registered jackpot ticker handler. start() builds the handler map once and queues the first
 * update. Each handled message queues the next one after a 400–600 ms delay, but only while
 * running is set and the network is connected, so losing connectivity ends the loop and a later
 * onNetworkStateChange(true) restarts it. A login-success signal and reset() both pass reset on to
 * every handler.
 */
package com.velnedex.core.jackpot.tickers

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.jackpot.tickers.model.JackpotTickerHandler
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.network.NetworkChangeObserver
import com.velnedex.core.network.NetworkMonitorManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.rx.mapOptional

import java.util.Random

object JackpotTickersManager : Handler.Callback, NetworkChangeObserver {

    private const val HANDLER_ACTION_UPDATE = 1

    private val handler = Handler(Looper.getMainLooper(), this)
    private var running = false

    private val tickerHandlers = mutableMapOf<JackpotTicker.Type, JackpotTickerHandler>()

    private val random = Random()

    fun <JTH : JackpotTicker> getJackpotTicker(type: JackpotTicker.Type): JTH? {
        // Gives null when no handler was registered for the type, as for the Red Tiger and
        // Blueprint types on an NJ venture, or for community jackpots when either of its two flags
        // is off.
        return tickerHandlers[type] as? JTH
    }

    init {
        NetworkMonitorManager.registerForNetworkChange(this)
        SharedPreferenceManager.uiLoginSuccess.observe(true).mapOptional(false)
            .subscribe {
                reset()
            }
    }

    fun start() {
        running = true
        // The map is filled only on the first start; later calls keep the existing handlers and
        // only queue the next update again.
        if (tickerHandlers.isEmpty()) {
            tickerHandlers[JackpotTicker.Type.TYPE_PROGRESSIVE] = ProgressiveJackpotTickerHandler(random)
            if (!CoreApplication.ventureConfiguration.isNJVenture) {
                tickerHandlers[JackpotTicker.Type.TYPE_RED_TIGER] = RedTigerJackpotTickerHandler(random)
            }
            if (!CoreApplication.ventureConfiguration.isNJVenture) {
                tickerHandlers[JackpotTicker.Type.TYPE_BLUEPRINT] = BlueprintJackpotTickerHandler(random)
            }
            if (CoreApplication.ventureConfiguration.communityJackpotsEnabled &&
                RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_COMMUNITY_JACKPOT)
            ) {
                tickerHandlers[JackpotTicker.Type.TYPE_COMMUNITY] = CommunityJackpotTickerHandler(random)
            }
        }
        scheduleTickerUpdate(NetworkMonitorManager.isConnected())
    }

    fun reset() {
        tickerHandlers.forEach { entry ->
            entry.value.reset()
        }
    }

    fun scheduleTickerUpdate(isConnected: Boolean) {
        if (isConnected && running) {
            // Random delay between 400 and 600 ms
            val delayMs = (400 + random.nextInt(200 + 1)).toLong()
            // Dropping any queued update first keeps a single loop alive when a network change and
            // handleMessage both schedule around the same time.
            handler.removeMessages(HANDLER_ACTION_UPDATE)
            handler.sendEmptyMessageDelayed(HANDLER_ACTION_UPDATE, delayMs)
        }
    }

    override fun onNetworkStateChange(isConnected: Boolean) {
        scheduleTickerUpdate(isConnected)
    }

    override fun handleMessage(msg: Message): Boolean {
        return when (msg.what) {
            HANDLER_ACTION_UPDATE -> {
                tickerHandlers.forEach { entry ->
                    entry.value.updateJackpotTicker()
                }
                scheduleTickerUpdate(NetworkMonitorManager.isConnected())
                true
            }
            else -> false
        }
    }
}
