/*
 * Wide bingo tile that stores the built image URL back on the game and loads it at the tile size
 * minus the info strip height.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.widget.ImageView

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.convertToDp
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.network.model.CasinoGame

class BingoWideGameHolder(view: View) : BingoGameHolder(view) {
    val gameImage: ImageView
    override fun setImage(game: CasinoGame) {

        val size = game.size.getSize()

        game.fullImageUrl = Lobby.buildImageUrl(Lobby.getImageUrl(game).safe(), false, true)

        // Subtracts the info strip height, converted to dp, from the tile size so the image is
        // sized for the area above the strip.
        gameImage.loadImg(
            imageURL = game.fullImageUrl,
            size = size - itemView.resources.getDimension(R.dimen.bingo_tile_info_height).convertToDp(itemView.context))
    }

    init {
        gameImage = view.findViewById(R.id.bingo_game_image)
    }
}
