/*
 * Carousel holder that shows three Blueprint jackpot amounts. Binding loads a fixed logo and three
 * icons, then subscribes once to the Blueprint jackpot ticker. Each ticker update writes formatted
 * amounts into the Royal, King and Regal views. The subscriber field both blocks duplicate
 * subscriptions on rebinding and gives clean the instance to unsubscribe. Every carousel gets the
 * same settings with dots turned off.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.velnedex.core.R
import com.velnedex.core.jackpot.tickers.BlueprintJackpotTickerHandler
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.jackpot.tickers.model.OnTickerUpdateListener
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.network.model.CasinoGamesCarousel
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.widgets.BueprintJackpotView
import com.velnedex.core.utils.ImageUtils

internal class BlueprintCarouselHolder : CarouselHolder {

    /**
     * Non-null from the first bind until clean, and used as the "already subscribed" flag.
     */
    private var subscriber: OnTickerUpdateListener? = null
    private val jackpotRoyal: BueprintJackpotView
    private val jackpotKing: BueprintJackpotView
    private val jackpotRegal: BueprintJackpotView

    /**
     * One shared Settings with dots off, returned for every carousel regardless of its data.
     */
    private val settings = Settings().apply { dots = false }

    constructor(parent: ViewGroup, width: Int): super(parent.inflate(R.layout.item_blueprint_layout, false), width) {
        jackpotRoyal = itemView.findViewById(R.id.jackpotRoyalView)
        jackpotKing = itemView.findViewById(R.id.jackpotKingView)
        jackpotRegal = itemView.findViewById(R.id.jackpotRegalView)
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)

        setJackpotImages()

        // Subscribes only once per holder; after clean resets subscriber, the next bind subscribes
        // again.
        if (subscriber == null) {
            val listener = object : OnTickerUpdateListener {
                override fun onTickerUpdate(owner: JackpotTicker, jackpotItems: List<JackpotItem>, success: Boolean) {
                    // Reads the list under its own monitor. The size check guards index 2, so
                    // fewer than three items leave the shown amounts unchanged.
                    synchronized(jackpotItems) {
                        if (jackpotItems.size > 2) {
                            CoreApplication.ventureConfiguration.getUserCurrencyFormat().run {
                                // Items map by position, formatted with the user's currency
                                // format: index 2 to Royal, 0 to King and 1 to Regal.
                                jackpotRoyal.setJackpotValue(format(jackpotItems[2].amountProgress))
                                jackpotKing.setJackpotValue(format(jackpotItems[0].amountProgress))
                                jackpotRegal.setJackpotValue(format(jackpotItems[1].amountProgress))
                            }
                        }
                    }
                }
            }
            (JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_BLUEPRINT) as BlueprintJackpotTickerHandler?)?.subscribe(listener)
            subscriber = listener
        }
    }

    private fun setJackpotImages() {
        itemView.run{
            ImageUtils.loadImageWithScale(context, "api/native/jackpots-v2/blueprint/logo/scale-s%s/blueprint.png", findViewById<View>(R.id.blueprint_background_image) as ImageView)

            jackpotRoyal.setJackpotIcon("api/native/jackpots-v2/blueprint/icons/scale-s%s/royal.png")
            jackpotKing.setJackpotIcon("api/native/jackpots-v2/blueprint/icons/scale-s%s/king.png")
            jackpotRegal.setJackpotIcon("api/native/jackpots-v2/blueprint/icons/scale-s%s/regal.png")
        }
    }


    override fun getCarouselSettings(carousel: CasinoGamesCarousel): Settings {
        return settings
    }

    override fun clean() {
        super.clean()
        // Unsubscribes the same listener instance that bindItem subscribed.
        subscriber?.let { (JackpotTickersManager.getJackpotTicker( JackpotTicker.Type.TYPE_BLUEPRINT) as BlueprintJackpotTickerHandler?)?.unsubscribe(it) }
        subscriber = null
    }

    /**
     * Reports false for a light background.
     */
    override fun setLightBackground() = false
}
