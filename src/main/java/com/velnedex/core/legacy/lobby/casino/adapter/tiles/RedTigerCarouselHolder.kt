/*
 * Shows a one-row carousel headed by three Red Tiger jackpot views fed by a shared jackpot ticker.
 * The first bind subscribes a single listener, and each update writes formatted amounts into the
 * views. The first update with data also sets titles and descriptions and starts a timer that
 * counts down to the drop times held in the late and early items' descriptions. clean
 * unsubscribes, drops the listener reference so the next bind subscribes again, and stops the
 * timer.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.ViewGroup
import android.widget.ImageView
import com.velnedex.core.R
import com.velnedex.core.helpers.AbstractTimeTicker
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.jackpot.tickers.RedTigerJackpotTickerHandler
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.jackpot.tickers.model.OnTickerUpdateListener
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.legacy.network.model.CasinoGamesCarousel
import com.velnedex.core.legacy.network.model.Customs
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.widgets.RedTigerJackpotView
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.ImageUtils
import java.util.Date

internal class RedTigerCarouselHolder(parent: ViewGroup, viewType: Int) : CarouselHolder(parent.inflate(R.layout.item_red_tiger_layout, false), viewType) {

    /**
     * One Settings instance per holder, returned by getCarouselSettings for every carousel, so the
     * dots=false set in init always applies whatever the carousel data.
     */
    private val settings: Settings = Settings()
    private val jackpotLateDrop: RedTigerJackpotView
    private val jackpotEarlyDrop: RedTigerJackpotView
    private val jackpotQuickDrop: RedTigerJackpotView

    private var jackpotItemLateDrop: JackpotItem? = null
    private var jackpotItemEarlyDrop: JackpotItem? = null
    private var jackpotItemQuickDrop: JackpotItem? = null

    private var subscriber: OnTickerUpdateListener? = null

    init {
        jackpotLateDrop = itemView.findViewById(R.id.jackpotLateDropView)
        jackpotEarlyDrop = itemView.findViewById(R.id.jackpotEarlyDropView)
        jackpotQuickDrop = itemView.findViewById(R.id.jackpotQuickDropView)

        settings.dots = false
    }

    override fun getGameSize(size: CasinoGameSize?): CasinoGameSize? {
        // Keeps the incoming wide flag (false when size is null) and always passes true as the
        // second argument.
        return CasinoGameSize(size?.wide ?: false, true)
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)

        setHeaderImage()

        // The null check stops repeated binds without a clean in between from adding more
        // subscriptions to the ticker.
        if (subscriber == null) {
            val listener = object : OnTickerUpdateListener {
                override fun onTickerUpdate(owner: JackpotTicker, jackpotItems: List<JackpotItem>, isFirstDataReceived: Boolean) {
                    // Updates with fewer than three items are ignored entirely, including the
                    // first-data setup below.
                    if (jackpotItems.size > 2) {
                        val item1 = jackpotItems[0]
                        val item2 = jackpotItems[1]
                        val item3 = jackpotItems[2]

                        // Titles, descriptions, the item references and the timer start are set
                        // only on the first data update; later updates change just the amounts, so
                        // the countdown keeps using the first items received.
                        if (isFirstDataReceived) {
                            // Ticker index 0 feeds the late-drop view, index 2 the early-drop view
                            // and index 1 the quick-drop view; the amount lines below use the same
                            // mapping.
                            jackpotItemLateDrop = item1
                            jackpotItemEarlyDrop = item3
                            jackpotItemQuickDrop = item2

                            val redTigerLateDrop = RemoteVentureConfigurationManager.jackpotConfiguration?.redTigerDailyJackpot
                            val redTigerEarlyDrop = RemoteVentureConfigurationManager.jackpotConfiguration?.redTigerHourlyDrop
                            val redTigerQuickDrop = RemoteVentureConfigurationManager.jackpotConfiguration?.redTigerQuickHit

                            jackpotLateDrop.apply {
                                setJackpotTitle(redTigerLateDrop)
                                setJackpotDescription(true)
                            }

                            jackpotEarlyDrop.apply {
                                setJackpotTitle(redTigerEarlyDrop)
                                setJackpotDescription(true)
                            }

                            jackpotQuickDrop.apply {
                                setJackpotTitle(redTigerQuickDrop)
                                setJackpotDescription(false)
                                // The quick-drop view gets an empty expiry text and the timer
                                // never updates it, since performTask only touches the late and
                                // early views.
                                setJackpotExpiryTime("")
                            }

                            // timer is declared below init, but it is only reached from this
                            // callback after construction, when all properties are initialized.
                            timer.start(true)
                        }

                        val formatter = CoreApplication.ventureConfiguration.getUserCurrencyFormat()
                        jackpotLateDrop.setJackpotValue(formatter.format(item1.amountProgress))
                        jackpotEarlyDrop.setJackpotValue(formatter.format(item3.amountProgress))
                        jackpotQuickDrop.setJackpotValue(formatter.format(item2.amountProgress))
                    }
                }
            }

            // The nullable cast lets a missing ticker pass silently; subscriber is still set, so
            // later binds do not retry until clean resets it.
            val jackpotTicker = JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_RED_TIGER) as RedTigerJackpotTickerHandler?
            jackpotTicker?.subscribe(listener)

            subscriber = listener
        }
    }

    private fun setHeaderImage() {
        val image: ImageView = itemView.findViewById(R.id.jackpotHeaderImage)
        ImageUtils.loadImageWithScale(itemView.context, JACKPOT_URL, image)
    }

    private val timer: AbstractTimeTicker = object : AbstractTimeTicker() {
        override fun performTask() {
            // A single timestamp per tick keeps both countdowns based on the same current time.
            val currentTime = Date(System.currentTimeMillis())

            jackpotItemLateDrop?.let { item ->
                jackpotLateDrop.setJackpotExpiryTime(computeTime(item, currentTime))
            }

            jackpotItemEarlyDrop?.let { item ->
                jackpotEarlyDrop.setJackpotExpiryTime(computeTime(item, currentTime))
            }
        }

        // The item's description holds the drop time; returns the time left until it
        private fun computeTime(item: JackpotItem, currentTime: Date): String? {
            return item.description?.let { time ->
                val expiryTime = DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss")
                expiryTime?.let {
                    // The difference is wrapped in a Date and formatted in UTC, e.g. a drop at
                    // 18:00:00 seen at 16:30:15 gives 5,385,000 ms, shown as "01:29:45"; only
                    // hours of the day are shown, so a gap of 24 hours or more wraps around.
                    val diff = Date(it.time - currentTime.time)
                    return DateUtils.formatUTC(diff, "HH:mm:ss")
                }
            }
        }
    }

    override fun getCarouselSettings(carouselGames: CasinoGamesCarousel): Settings {
        return settings
    }

    override fun getCarouselRowCount(customs: Customs): Int {
        // Always a single row, whatever the customs contain.
        return 1
    }

    override fun setLightBackground() = false

    override fun clean() {
        super.clean()
        subscriber?.let { subscriber ->
            val jackpotTicker = JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_RED_TIGER) as RedTigerJackpotTickerHandler?
            jackpotTicker?.unsubscribe(subscriber)
        }
        // Clearing the reference after unsubscribing lets the next bindItem subscribe afresh.
        subscriber = null
        // Stopping the timer ends countdown updates for views that may be rebound to other data.
        timer.stop()
    }

    companion object {
        private const val JACKPOT_URL = "api/native/jackpots/redTiger/logo/scale-s%s/redTiger.png"
    }
}
