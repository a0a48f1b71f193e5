/*
 * Shows a horizontal carousel of suggested games. Every tile gets the same width rule as the other
 * lobby carousels plus a fixed height taken from a default CasinoGameSize. Binding hands the
 * tile's image, progressive background and video views to GameTileBinder, then loads the game
 * image with Glide, using the representative colour as a placeholder when one is present. Taps
 * report the item at the holder's current adapter position to the optional listener. clean unbinds
 * the binder before the base cleanup.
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
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.GameTileBinder
import com.velnedex.core.legacy.lobby.casino.checkColor
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseListAdapter
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.ViewUtils

class SuggestedGamesCarouselAdapter(
    context: Context,
    val cutOffSize: Int,
    val columns: Int,
    listener: OnItemClickListener<in CasinoGame>?
) :
    BaseListAdapter<SuggestedGamesCarouselAdapter.GameViewHolder, CasinoGame>(context) {

    /**
     * Assigned in init through an unchecked cast from the constructor's OnItemClickListener<in
     * CasinoGame>.
     */
    val listener: OnItemClickListener<CasinoGame?>?
    val gameSize = CasinoGameSize(false, false)
    /**
     * Computed once at construction from gameSize, converting getSize's dp value to pixels, so
     * every tile shares one height.
     */
    val itemHeight: Int = ViewUtils.dpToPx(getSize(gameSize).toFloat())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view: View = inflater.inflate(R.layout.item_game_carousel_layout, parent, false)
        // A 1000 px parent with cutOffSize 100 and 3 columns gives (1000 - 100) / 3 = 300 px wide
        // tiles. The height is set to itemHeight at the same time.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Share the parent's width, less the cut-off, evenly between the columns
                val parent: ViewGroup = view.getParent() as ViewGroup
                val w = ((parent.getMeasuredWidth() - cutOffSize) * 1f / columns).toInt()
                val layoutParams = view.layoutParams
                layoutParams.width = w
                layoutParams.height = itemHeight
                view.setLayoutParams(layoutParams)
            }

            override fun onViewDetachedFromWindow(view: View) {
            }
        })
        return GameViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    inner class GameViewHolder(view: View, context: Context) :
        BaseViewHolder<CasinoGame>(view) {
        val viewGameImage: ImageView
        val viewGameVideo: VideoView
        val viewProgressiveBackground: TextView

        val binder: GameTileBinder

        init {
            viewGameImage = view.findViewById(R.id.casino_game_image)
            viewGameVideo = itemView.findViewById(R.id.videoView)
            viewProgressiveBackground = view.findViewById(R.id.progressive_background)
            // The binder keeps these three views for the life of the holder. bind and unbind act
            // on them.
            binder = GameTileBinder(viewGameImage, viewProgressiveBackground, viewGameVideo)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read at tap time, so it reflects where the holder currently
                    // sits rather than where it was bound.
                    val position = getAdapterPosition()
                    listener?.onItemClick(getItem(position), position)
                }
            })
        }

        override fun bindItem(item: CasinoGame) {
            super.bindItem(item)
            // The binder handles the tile first, and the image load below then targets the same
            // viewGameImage.
            binder.bind(item, false)
            // Stays null when the game has no imgUrlPattern.
            val url = item.imgUrlPattern?.let { Lobby.buildImageUrl(it, false, false) }
            val colour: String? = item.representativeColor
            var drawable: ColorDrawable? = null
            // A placeholder is only made when the trimmed colour is non-empty, and checkColor
            // adjusts the string before Color.parseColor reads it.
            colour?.trim()?.let {
                if (!TextUtils.isEmpty(it)) {
                    drawable = ColorDrawable(Color.parseColor(it.checkColor()))
                }
            }
            // Using the application context means the request is not tied to an activity's
            // lifecycle.
            val requestManager = Glide.with(CoreApplication.instance.applicationContext)
            // Without a colour, plain options are used with no placeholder.
            val options = drawable?.let { RequestOptions().placeholder(it) } ?: RequestOptions()
            requestManager.load(url).apply(options).into(viewGameImage)
        }

        /**
         * The binder is released first, and then the base class's clean runs.
         */
        override fun clean() {
            binder.unbind()
            super.clean()
        }
    }

    init {
        this.listener = listener as OnItemClickListener<CasinoGame?>?
    }
}
