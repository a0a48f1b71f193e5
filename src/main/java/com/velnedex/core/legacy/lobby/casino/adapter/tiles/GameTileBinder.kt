/*
 * Binds one casino game to a tile's image, jackpot label and video view, and keeps that tile
 * subscribed to progressive jackpot updates. bind greys out unavailable games and starts a video
 * built from the game's URL pattern. It colours the jackpot label and, on the first call after
 * construction or unbind, registers a listener with the progressive jackpot ticker that fills or
 * hides that label. unbind stops the video and removes the listener, so the next bind subscribes
 * again. handleUnavailableGame fades a message in and out while blocking clicks on the parent,
 * then tracks the click.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.velnedex.core.helpers.VideoPlayHelper
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.jackpot.tickers.ProgressiveJackpotTickerHandler
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.jackpot.tickers.model.OnTickerUpdateListener
import com.velnedex.core.legacy.lobby.casino.checkColor
import com.velnedex.core.legacy.lobby.casino.convertToAlphaProgressiveColor
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider.Dimension
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.JackpotFormatterUtils
import com.velnedex.core.utils.TrackingUtils

class GameTileBinder(
        val viewGameImage: ImageView,
        val viewProgressiveBackground: TextView,
        val viewGameVideo: VideoView) {

    /**
     * Hides the still image once the video reports it has loaded, so the video shows instead; bind
     * sets the image back to VISIBLE on every call.
     */
    private val videoCallback: VideoPlayHelper.Callback = object : VideoPlayHelper.Callback {
        override fun onLoad(isLoaded: Boolean) {
            val oldVisibility = viewGameImage.visibility
            if (isLoaded && oldVisibility != View.GONE) viewGameImage.visibility = View.GONE
        }
    }

    /**
     * Created once per binder and reused for every bind, so unbind must stop it before the tile
     * shows another game.
     */
    private val videoPlayer = VideoPlayHelper(viewGameVideo, videoCallback)

    /**
     * Non-null from the first bind until unbind, which keeps bind from subscribing a second
     * listener.
     */
    private var subscriber: OnTickerUpdateListener? = null

    /**
     * With applyFilter false the image keeps whatever colour filter it already had.
     */
    fun bind(element: CasinoGame, applyFilter: Boolean = true, videoType: String = "25") {
        if (applyFilter) {
            val filter: ColorMatrixColorFilter? = if (element.available) {
                null
            } else {
                val matrix = ColorMatrix()
                // Saturation 0.3 keeps a little colour; available games get a null filter, which
                // clears a greyed state left by an earlier bind.
                matrix.setSaturation(0.3f)
                ColorMatrixColorFilter(matrix)
            }
            viewGameImage.colorFilter = filter
        }

        // Reset first so the image covers the tile until the video callback hides it.
        viewGameImage.visibility = View.VISIBLE
        element.videoUrlPattern?.let {
            // Each whole placeholder, prefix letter included, is replaced case-sensitively, so
            // "x/r%s_w%s" with the default videoType becomes "x/25_444".
            var mediaUrl = it.replace("s%s", "1", false)
            mediaUrl = mediaUrl.replace("r%s", videoType, false)
            mediaUrl = mediaUrl.replace("w%s", "444", false)
            videoPlayer.play(mediaUrl)
        } ?: run {
            // With no pattern the video view is hidden and only the image shows.
            viewGameVideo.visibility = View.GONE
        }


        element.progressiveBackgroundColor?.let {

                val color = Color.parseColor(convertToAlphaProgressiveColor(checkColor(it.trim())))
                viewProgressiveBackground.setBackgroundColor(color)

        } ?: viewProgressiveBackground.run { visibility = View.GONE }

        // The listener captures the element from this call, so unbind must run before the binder
        // is given another game, or updates keep matching the earlier one.
        if (subscriber == null) {
            subscriber = object : OnTickerUpdateListener {
                override fun onTickerUpdate(owner: JackpotTicker,
                                            jackpotItems: List<JackpotItem>,
                                            isNeedRefreshAll: Boolean) {

                    // Match by game name, falling back to skin-wide jackpots that carry no game name
                    jackpotItems.filter { it.gameName.equals(element.name, ignoreCase = false) }
                            .let { it.ifEmpty { jackpotItems.filter { it.gameSkin.equals(element.gameSkin, ignoreCase = false) && it.gameName.isNullOrEmpty() } } }
                            .let {
                                // Only a non-empty match is formatted; with no match the label is
                                // hidden even when a background colour was set.
                                if (it.isNotEmpty()) JackpotFormatterUtils.format(it, viewProgressiveBackground)
                                viewProgressiveBackground.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                            }
                }
            }.apply {
                // If no progressive ticker is registered, the listener is stored but never called.
                val jackpotTicker: ProgressiveJackpotTickerHandler? = JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_PROGRESSIVE) as ProgressiveJackpotTickerHandler?
                jackpotTicker?.subscribe(this)
            }
        }
    }

    /**
     * A non-clickable parent also means an animation is running, so repeated taps are ignored
     * until it ends: 500 ms fade in, 2000 ms hold, 800 ms fade out.
     */
    fun handleUnavailableGame(parent: View, tv: View, game: CasinoGame, position: Int, category: String) {
        if (!parent.isClickable) {
            return
        }

        tv.alpha = 0f
        tv.visibility = View.VISIBLE

        parent.isClickable = false
        tv.animate().alpha(1.0f).setStartDelay(0).setDuration(500).withEndAction {
            tv.animate().alpha(0.0f).setStartDelay(2000).setDuration(800).withEndAction {
                parent.isClickable = true
                tv.visibility = View.GONE
            }.start()
        }.start()

        // Tracking is skipped for games without a name.
        if (game.name != null) {
            TrackingUtils.trackEvent(
                    TrackingEvent(category, "Click", "Unavailable Game"),
                    Pair(Dimension.Section, game.sectionId),
                    Pair(Dimension.Name, game.name),
                    Pair(Dimension.Position, position.toString())
            )
        }
    }

    fun unbind() {
        videoPlayer.stop()
        subscriber?.let {
            val jackpotTicker: ProgressiveJackpotTickerHandler? = JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_PROGRESSIVE) as ProgressiveJackpotTickerHandler?
            jackpotTicker?.unsubscribe(it)
        }
        // Cleared even when no ticker was found, so the next bind always creates and subscribes a
        // new listener.
        subscriber = null
    }
}
