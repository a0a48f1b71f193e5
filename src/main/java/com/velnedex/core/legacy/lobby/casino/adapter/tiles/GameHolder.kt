/*
 * Binds a CasinoGame into a lobby tile. It stores the built image URL on the game, loads the image
 * with the game's representative colour as placeholder and background, and passes the image,
 * progressive background and video views to GameTileBinder. Taps on available games are debounced
 * and routed by game name, with a tracking event sent only when routing reports success. Taps on
 * unavailable games are handed to the binder. clean() unbinds the binder.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.callback.GameHolderCallback
import com.velnedex.core.legacy.lobby.casino.checkColor
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.TrackingUtils

class GameHolder(
    view: View,
    private val callback: GameHolderCallback
) : BaseViewHolder<Any>(view) {

    val viewTextUnavailable: View = itemView.findViewById(R.id.textUnavailable)
    val viewGameImage: ImageView = itemView.findViewById(R.id.casino_game_image)
    val viewGameVideo: VideoView = itemView.findViewById(R.id.videoView)
    val viewGameLayout: View = itemView.findViewById(R.id.casino_game_image_layout)
    val viewProgressiveBackground: TextView = itemView.findViewById(R.id.progressive_background)

    internal val lobby: Lobby = Lobby
    val tileBinder: GameTileBinder = GameTileBinder(
        viewGameImage,
        viewProgressiveBackground,
        viewGameVideo
    )

    /**
     * Starts at construction time, so early taps are also ignored. For example, a holder created
     * at t=1000 ignores a tap at t=1300, because 300 is less than 500.
     */
    private var mLastClickTime: Long = System.currentTimeMillis()

    override fun bindItem(item: Any) {
        super.bindItem(item)
        val game = item as CasinoGame

        // The listener waits for a nonzero measured size, then removes itself so
        // loggedOutImageNotFound fires once per registration. Each bind of such a game registers a
        // new listener.
        if (Lobby.tileContainsLoggedOutImage(game)) {
            itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    if (itemView.measuredWidth > 0 && itemView.measuredHeight > 0) {
                        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        callback.loggedOutImageNotFound(game)
                    }
                }
            })
        }
        // This mutates the model, so later readers of game.fullImageUrl see the built URL.
        game.fullImageUrl = lobby.buildImageUrl(game)

        val size = game.size.getSize()
        // A null, empty or whitespace-only colour gives no drawable. Otherwise the checkColor
        // result goes to Color.parseColor, which throws IllegalArgumentException for an
        // unparseable string.
        val color = game.representativeColor?.trim()?.let { if (it.isEmpty()) null else ColorDrawable(Color.parseColor(it.checkColor())) }

        tileBinder.bind(game, false, if (game.size != null) "15" else "25")
        viewGameImage.loadImg(game.fullImageUrl, size, color)
        viewGameLayout.background = color

        itemView.setOnClickListener {
            if (game.available) {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated taps within half a second
                if (currentTimeMillis - mLastClickTime >= 500) {
                    game.name?.let {
                        if (it.routeGame()) {
                            TrackingUtils.trackEvent(
                                TrackingEvent("App - Homepage", "Click", "Game"),
                                Pair(TrackingDimensionProvider.Dimension.Section, game.sectionId),
                                Pair(TrackingDimensionProvider.Dimension.Name, it),
                                Pair(TrackingDimensionProvider.Dimension.Position, game.position.toString())
                            )
                        }
                    }
                    // The timestamp is updated after any accepted tap, even when the name is null
                    // or routing fails, so every accepted tap starts a new 500 ms window.
                    mLastClickTime = currentTimeMillis
                }
            } else {
                // Taps on unavailable games are not debounced; each tap reaches the binder.
                tileBinder.handleUnavailableGame(itemView, viewTextUnavailable, game, game.position, "App - Homepage")
            }
        }
    }

    override fun clean() {
        super.clean()
        // Releases what the binder set up for this tile before the holder is reused.
        tileBinder.unbind()
    }

    companion object
}
