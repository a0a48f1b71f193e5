/*
 * Lists casino games for in-game navigation in a RecyclerView with two tile kinds, and a game's
 * webComponentData chooses between them. Bingo tiles get their click listener on every bind.
 * Regular tiles set theirs once when the holder is created and read the current position at click
 * time. Regular tiles bind through GameTileBinder, and Glide loads their image with the game's
 * colour as a placeholder. When a holder is cleaned, the tile binder is unbound before the base
 * cleanup.
 */
package com.velnedex.core.legacy.lobby.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.BingoGameHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.GameTileBinder
import com.velnedex.core.legacy.lobby.casino.checkColor
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseListAdapter
import com.velnedex.core.ui.base.BaseViewHolder

class InGameNavGameListAdapter(context: Context) : BaseListAdapter<BaseViewHolder<Any>, CasinoGame>(context) {

    // 17: bingo tile, 1: regular game tile
    override fun getItemViewType(position: Int) = when {
        getItem(position).webComponentData != null -> 17
        else -> 1
    }

    /**
     * View type 17, returned for games with webComponentData, selects the bingo holder; any other
     * value gets a GameItemHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> = when (viewType) {
        17 -> {
            val bingoItem = inflater.inflate(R.layout.item_bingo_layout, parent, false)
            BingoGameHolder(bingoItem)
        }
        else -> {
            val gameItem = inflater.inflate(R.layout.item_game_layout, parent, false)
            GameItemHolder(gameItem)
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<Any>, position: Int) {

        val item = getItem(position)

        when (viewHolder) {
            is GameItemHolder -> viewHolder.bindItem(item)
            is BingoGameHolder -> {
                viewHolder.bindItem(item)
                // The item is captured at bind time, while the position passed to the listener is
                // read when the click happens.
                viewHolder.itemView.setOnClickListener { getItemClickListener()?.onItemClick(item, viewHolder.adapterPosition) }
            }
        }
    }

    inner class GameItemHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

        private val viewGameImage: ImageView = itemView.findViewById(R.id.game_image)
        private val viewGameVideo: VideoView = itemView.findViewById(R.id.videoView)
        private val viewProgressiveBackground:TextView = itemView.findViewById(R.id.progressive_background)
        private val viewTextUnavailable: TextView = itemView.findViewById(R.id.textUnavailable)

        private val tileBinder = GameTileBinder(viewGameImage, viewProgressiveBackground, viewGameVideo)

        /**
         * The item is looked up by adapterPosition on each click, so a recycled holder acts on
         * whatever game it currently shows. Available games go to the click listener, and
         * unavailable ones are handed to the tile binder with the "App - In-Game Nav" label.
         */
        init {
            itemView.setOnClickListener { view ->
                val adapterPosition = adapterPosition
                val item = getItem(adapterPosition)
                if (item.available) {
                    getItemClickListener()?.onItemClick(item, adapterPosition)
                }
                else {
                    tileBinder.handleUnavailableGame(view, viewTextUnavailable, item, adapterPosition, "App - In-Game Nav")
                }
            }
        }

        override fun bindItem(item: Any) {
            super.bindItem(item)

            item as CasinoGame

            // A missing or blank colour gives null, so no placeholder is set. Otherwise checkColor
            // adjusts the string before Color.parseColor reads it.
            val color = item.representativeColor?.trim()?.let {  
                if (!TextUtils.isEmpty(it)) ColorDrawable(Color.parseColor(checkColor(it))) else null
            }

            tileBinder.bind(item, false, "15")

            val url = Lobby.buildImageUrl(Lobby.getImageUrl(item).safe(), true, false)

            // The application context ties the Glide request to the application's lifetime rather
            // than to an activity.
            Glide.with(CoreApplication.instance.applicationContext)
                .load(url)
                .apply(RequestOptions().apply {
                    if (color != null) placeholder(color)
                })
                .into(viewGameImage)
        }

        /**
         * The tile binder is unbound before the base cleanup runs.
         */
        override fun clean() {
            tileBinder.unbind()
            super.clean()
        }
    }
}
