/*
 * Binds one CasinoGame into an image tile that opens that game when tapped.
 */
package com.velnedex.core.legacy.lobby.casino.adapter

import android.view.View
import android.widget.ImageView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.ui.base.BaseViewHolder

/**
 * A single game tile (CUSTOM_GAME): its image; a tap opens the game.
 */
class CustomGameHolder(view: View) : BaseViewHolder<Any>(view) {

    private val gameImage: ImageView = itemView.findViewById(R.id.casino_game_image)

    override fun bindItem(item: Any) {
        super.bindItem(item)
        // Any item that isn't a CasinoGame throws ClassCastException here.
        val game = item as CasinoGame
        // Writes the built URL back onto the game object, so later readers of fullImageUrl see it
        // too.
        game.fullImageUrl = Lobby.buildImageUrl(game)
        gameImage.loadImg(game.fullImageUrl)
        itemView.setOnClickListener { game.name?.routeGame() }
    }
}
