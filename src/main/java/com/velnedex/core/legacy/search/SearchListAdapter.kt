/*
 * Lists search results as game tiles. Each row shows the title and category, a background and
 * image placeholder from the game's representative colour, and an image loaded with Glide from the
 * URL Lobby builds. GameTileBinder handles the tile's image, progressive and video views, and is
 * unbound when the holder is cleaned. Tapping an available game reports it to the adapter's item
 * click listener; tapping an unavailable one lets the binder handle the tap under the "App -
 * Search" label.
 */
package com.velnedex.core.legacy.search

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
import com.velnedex.core.legacy.lobby.casino.checkColor
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.GameTileBinder
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseListAdapter
import com.velnedex.core.ui.base.BaseViewHolder

class SearchListAdapter(context: Context) :
    BaseListAdapter<SearchListAdapter.SearchItemViewHolder, CasinoGame>(context) {

    /**
     * Lobby is used as an object here; only its buildImageUrl is called, in bindItem.
     */
    private val lobby: Lobby = Lobby

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder {
        val inflate = inflater.inflate(R.layout.list_item_search_layout, parent, false)
        return SearchItemViewHolder(inflate, context)
    }

    override fun onBindViewHolder(holder: SearchItemViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    inner class SearchItemViewHolder(itemView: View, context: Context) :
        BaseViewHolder<CasinoGame>(itemView) {

        private val viewGameImage: ImageView
        private val viewGameVideo: VideoView
        private val viewGameLayout: View
        private val gameTitle: TextView
        private val gameCategory: TextView
        private val viewProgressiveBackground: TextView
        private val viewTextUnavailable: TextView
        private val tileBinder: GameTileBinder

        init {
            viewGameImage = itemView.findViewById(R.id.image_game_icon)
            viewGameVideo = itemView.findViewById(R.id.videoView)
            viewGameLayout = itemView.findViewById(R.id.casino_game_image_layout)
            gameTitle = itemView.findViewById(R.id.text_game_title)
            gameCategory = itemView.findViewById(R.id.text_game_category)
            viewProgressiveBackground = itemView.findViewById(R.id.progressive_background)
            viewTextUnavailable = itemView.findViewById(R.id.textUnavailable)
            tileBinder = GameTileBinder(
                viewGameImage,
                viewProgressiveBackground,
                viewGameVideo
            )

            // The position is read at click time rather than bind time, so the item matches the
            // row's current place in the list.
            itemView.setOnClickListener { view ->
                val adapterPosition = adapterPosition
                val item = getItem(adapterPosition)

                // Available games go only to the listener, and nothing happens without one. The
                // unavailable path is reached only when available is false.
                if (item.available) {
                    val listener = getItemClickListener()
                    if (listener != null) {
                        listener.onItemClick(item, adapterPosition)
                    }
                    return@setOnClickListener
                }

                tileBinder.handleUnavailableGame(
                    view,
                    viewTextUnavailable,
                    item,
                    adapterPosition,
                    "App - Search"
                )
            }
        }

        override fun bindItem(item: CasinoGame) {
            super.bindItem(item)
            // The colour is trimmed first, so a value of only spaces counts as empty and leaves
            // both the background and the placeholder unset. A non-empty value must parse with
            // Color.parseColor after checkColor, which throws otherwise.
            val representativeColor = item.representativeColor?.trim()
            var gradientDrawable: ColorDrawable? = null
            if (representativeColor != null && !TextUtils.isEmpty(representativeColor)) {
                val color = checkColor(representativeColor)
                gradientDrawable = ColorDrawable(Color.parseColor(color))
            }

            tileBinder.bind(item)
            gameTitle.text = item.title
            gameCategory.text = item.categoryName
            // A null drawable clears any background left over from the item this holder showed
            // before.
            viewGameLayout.background = gradientDrawable

            val strImageUrl = lobby.buildImageUrl(item)
            // Glide is bound to the application context, so loads are not tied to any activity or
            // fragment lifecycle.
            val requestManager = Glide.with(CoreApplication.instance.applicationContext)

            val requestOptions = RequestOptions()
            gradientDrawable?.let {
                // The colour placeholder shows while the image loads; without a colour, no
                // placeholder is set.
                requestOptions.placeholder(it)
            }

            requestManager.load(strImageUrl).apply(requestOptions).into(viewGameImage)
        }

        override fun clean() {
            // The binder is released before the base class cleans the holder.
            tileBinder.unbind()
            super.clean()
        }
    }
}
