/*
 * Binds a casino game as a bingo tile and keeps it live while it is shown. A click routes to the
 * game and sends tracking. The game's attributes set the cover colour and choose between a
 * winners-stream layout, whose text comes from a one-off request, and a jackpot layout. A Cometd
 * subscriber parses each socket message and fills in the countdown, players, ticket price, prize
 * and jackpot. The disposable, ticker and subscriber are created during binding and released in
 * clean, so clean must run before the holder is reused.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.helpers.TimeCountDownTicker
import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.lobby.casino.model.BingoTile
import com.velnedex.core.legacy.lobby.common.formatAmount
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.AllWinnerStreamData
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.ColorUtils
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.formatting.formatDate
import com.velnedex.core.utils.formatting.isLessThan5Minutes
import com.velnedex.core.websocket.CometdSocketManager
import com.velnedex.core.websocket.model.CometdSubscriber
import com.google.gson.Gson

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

/**
 * Open so the wide variant can replace setImage while keeping the binding and socket logic.
 */
open class BingoGameHolder(view: View) : BaseViewHolder<Any>(view) {
    private val context: Context = view.context

    val viewBingoInfo: View = itemView.findViewById(R.id.bingo_info)
    val viewTileImage: ImageView = itemView.findViewById(R.id.bingo_game_image)
    val viewBingoJackpotImage: ImageView = itemView.findViewById(R.id.bingo_jackpot_image)
    val viewBingoJackpotValue: TextView = itemView.findViewById(R.id.bingo_jackpot_value)
    val viewBingoJackpot: TextView = itemView.findViewById(R.id.bingo_jackpot)
    val viewBingoJackpotWinner: TextView = itemView.findViewById(R.id.bingo_jackpot_winners)
    val viewBingoTopRightImage: ImageView = itemView.findViewById(R.id.bingo_top_right_image)
    val viewBingoTicket: TextView = itemView.findViewById(R.id.bingo_ticket)
    val viewBingoPlayers: TextView = itemView.findViewById(R.id.bingo_players)
    val viewBingoPriceValue: TextView = itemView.findViewById(R.id.bingo_prize_value)
    val viewBingoTime: TextView = itemView.findViewById(R.id.bingo_time)
    /**
     * Holds the subscriber registered in bindItem so that clean can unregister it.
     */
    private var listener: CometdSubscriber? = null

    /**
     * On each tick, writes the remaining time, formatted from millis, into the time label.
     */
    private val tickerListener = object : TimeCountDownTicker.OnTickListener {
        override fun onTick(value: Long, seconds: Long, millis: Long) {
            viewBingoTime.text = millis.formatDate(context)
        }
    }
    private val timeTickHelper = TimeCountDownTicker(tickerListener)
    /**
     * Starts as an already-disposed handle, so fetchAllWinnersStream and clean can check or
     * dispose it without a null check.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun bindItem(item: Any) {
        super.bindItem(item)

        // The cast throws if the adapter binds anything other than a CasinoGame.
        val game = item as CasinoGame
        itemView.setOnClickListener {
            val gameName = game.name
            // Tracking is sent only when the game has a name and routeGame reports that it handled
            // it.
            if (gameName != null && routeGame(gameName)) {
                TrackingUtils.trackEvent(
                    TrackingEvent("App - Homepage", "Click", "Game"),
                    Pair(TrackingDimensionProvider.Dimension.Section, game.sectionId),
                    Pair(TrackingDimensionProvider.Dimension.Name, gameName),
                    Pair(TrackingDimensionProvider.Dimension.Position, game.position.toString()))
            }
        }

        val attributes = game.webComponentData?.attributes
        attributes?.run {
            // A missing covercolor falls back to black; a non-String value would fail this cast.
            val color = if (this["covercolor"] != null) this["covercolor"] as String else "rgb(0, 0, 0)"
            val rgbColor = ColorUtils.getRGBColor(color)
            viewBingoInfo.setBackgroundColor(rgbColor)

            // The safe cast makes a non-String stream value act like an absent one, which selects
            // the jackpot layout.
            val stream = if (this["allwinnersstream"] != null)
                this["allwinnersstream"] as? String else null
            // Winners-stream layout: the jackpot image, value and label are hidden, the winners
            // label shows the default tickets text, and the stream URL is fetched.
            stream?.let {
                with(viewBingoJackpotImage) {
                    visibility = View.GONE
                }
                with(viewBingoJackpotValue) {
                    visibility = View.GONE
                }
                with(viewBingoJackpot) {
                    visibility = View.GONE
                }
                with(viewBingoJackpotWinner) {
                    text = this@BingoGameHolder.context.resources.getString(R.string.bingo_win_tickets)
                    visibility = View.VISIBLE
                }
                fetchAllWinnersStream(it)
            } ?: with(viewBingoJackpotImage) {
                visibility = View.VISIBLE
                with(viewBingoJackpotValue) {
                    visibility = View.VISIBLE
                }
                with(viewBingoJackpot) {
                    text = this@BingoGameHolder.context.resources.getString(R.string.bingo_jackpot)
                    visibility = View.VISIBLE
                }
                with(viewBingoJackpotWinner) {
                    visibility = View.GONE
                }
            }
        }

        // A subscriber is registered on every bind, even when attributes is null, and is kept in
        // listener for clean.
        with(BingoCometdSubscriber(attributes)) {
            CometdSocketManager.registerSubscriber(this)
            listener = this
        }

        setImage(game)
    }

    /**
     * Builds the tile URL from the game's image URL with both flags set to true.
     */
    open fun setImage(game: CasinoGame) {
        ImageUtils.loadImage(Lobby.buildImageUrl(Lobby.getImageUrl(game).safe(), true, true), viewTileImage)
    }

    /**
     * Disposes any request still in flight first, so only the latest stream URL can update the
     * labels.
     */
    fun fetchAllWinnersStream(
        url: String
    ) {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        // The result goes to configureAllWinData; errors are only logged and leave the current
        // text in place.
        disposable = DefaultApiManager.getBingoWinnersData(
            url
        ).ioUi().subscribe({
            configureAllWinData(it)
        }, {
            Boilerplate.logger.e(
                this,
                it
            )
        })
    }

    /**
     * A claimable count wins over a claimed one. For example, claimable 0 and claimed 3 gives the
     * claimed text with 3, and both 0 give the default tickets text.
     */
    fun configureAllWinData(data: AllWinnerStreamData) {
        val resources = itemView.context.resources
        viewBingoJackpot.text = if (data.claimableTicketsPerGame > 0)
            resources.getString(R.string.bingo_win_claimable, data.claimableTicketsPerGame)
        else if (data.claimedTicketsPerGame > 0)
            resources.getString(R.string.bingo_win_claimed, data.claimedTicketsPerGame)
        else
            resources.getString(R.string.bingo_win_tickets)
    }

    /**
     * Formats the amount into the value label and sets the coin icon for the jackpot type.
     */
    fun bindJackpot(data: String, imageRes: Int) {
        viewBingoJackpotValue.formatAmount(
            amount = data)
        viewBingoJackpotImage.setImageResource(imageRes)
    }

    /**
     * Inner class, so socket updates can write straight into this holder's views and ticker.
     */
    inner class BingoCometdSubscriber(
        private val attributes: HashMap<String, Any>?
    ) : CometdSubscriber {
        private val gson = Gson()

        /**
         * For each message, the JSON is parsed as a BingoTile and only the stream whose name
         * matches this tile's stream attribute is used; if none matches, the update is dropped.
         */
        override fun onUpdate(channel: String, data: String) {
            val bingoTile = gson.fromJson<BingoTile>(data,
                BingoTile::class.java)
            val streamName = attributes?.filter { it.key == "stream" }?.values?.firstOrNull().toString()
            val info = bingoTile.bingoLobbyInfoResource.streams.firstOrNull { it.streamName ==  streamName } ?: return
            // Converts the game frequency from ms to whole seconds, for example 90000 becomes 90;
            // it is 0 when absent.
            val msToS = info.defaultGameFrequency?.let {
                TimeUnit.MILLISECONDS.toSeconds(it.toLong())
            } ?: 0L

            // The start time is compared with the current epoch ms. Under five minutes left, the
            // countdown ticker starts; a start already passed restarts it from the frequency
            // value. Otherwise a static remaining time is shown.
            info.startTime?.let {
                (it.toLong() - System.currentTimeMillis()).let { timeLeft ->
                    if (timeLeft.isLessThan5Minutes()) {
                        timeTickHelper.startWith(if (timeLeft > 0L) timeLeft - 1L else msToS)
                    } else {
                        viewBingoTime.text = timeLeft.formatDate(context)
                    }
                }
            }
            viewBingoPlayers.text = info.noPlayers.toString()
            // A link game takes precedence over an all-winner game; resource 0 leaves no icon.
            viewBingoTopRightImage.setImageResource(when{
                info.linkGame -> R.drawable.ic_link
                info.allWinner -> R.drawable.ic_pplogo
                else -> 0
            })

            // Prices are keyed by "1". A cost of exactly 0.0 shows the free text; otherwise the
            // amount is formatted as cents.
            info.costPerCard?.let {
                if(it["1"] != (0).toDouble()) {
                    viewBingoTicket.formatAmount(
                            it["1"].toString(),
                            cents = true)
                } else {
                    viewBingoTicket.text = context.resources.getString(R.string.bingo_free)
                }
            }
            info.lineAndFullHouseTotal?.let {
                viewBingoPriceValue.formatAmount(it["1"].toString(), cents = true)
            }
            val pj = info.progressiveJackpot
            val sj = info.superJackpot
            // The super jackpot takes precedence over the progressive one; with neither, the
            // jackpot views keep their previous content.
            sj?.let {
                bindJackpot(it["1"].toString(), R.drawable.ic_sj_coin)
            } ?: pj?.let {
                bindJackpot(it["1"].toString(), R.drawable.ic_pj_coin)
            }
        }

        override fun onConnectionStateChanged(connected: Boolean) = Unit
    }

    /**
     * Undoes everything bindItem started: the ticker, any pending request and the socket
     * subscription, so a recycled holder gets no stale updates.
     */
    override fun clean() {
        super.clean()
        timeTickHelper.stop()
        disposable.dispose()
        listener?.also(CometdSocketManager::unregisterSubscriber)
        listener = null
    }
}
