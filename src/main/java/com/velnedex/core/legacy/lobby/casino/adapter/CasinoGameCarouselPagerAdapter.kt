/*
 * Builds the pages of a horizontally paged game carousel, where each page is a LinearLayout
 * holding up to columns × rows tiles cut from a contiguous slice of the games list.
 * instantiateItem slices the list and inflates one tile per non-null game through addGameLayout.
 * It pads the tiles so outer edges get the full margin and inner gaps half of it. The page's tile
 * holders are stored under its position in gamesCarouselHolder, so destroyItem can unbind them
 * before removing the page. On click, each holder calls the supplied listener; without one, it
 * routes the game by name with a 500 ms debounce and tracking.
 */
package com.velnedex.core.legacy.lobby.casino.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.viewpager.widget.PagerAdapter

import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.GameTileBinder
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils

class CasinoGameCarouselPagerAdapter(
    private val context: Context,
    private val games: List<CasinoGame?>?,
    private val gameSize: CasinoGameSize?,
    private val columns: Int,
    private val rows: Int,
    marginDp: Int,
    private val clickListener: OnItemClickListener<CasinoGame?>? = null
) : PagerAdapter() {

    /**
     * Holders of the tiles on each page, keyed by page position; instantiateItem overwrites the
     * entry for a position and destroyItem reads it.
     */
    private val gamesCarouselHolder = mutableMapOf<Int, MutableList<CarouselGameItemHolder>>()
    private val totalItemCount: Int = games?.size ?: 0

    /**
     * Tiles per page, for example 3 columns × 2 rows gives 6.
     */
    private val pageGridCount = columns * rows

    private val margin: Int = context.convertDip2Pixels(marginDp)
    /**
     * Truncated to an int, so a 15 px margin gives 7 px.
     */
    private val halfMargin: Int = (margin * 1f / 2).toInt()

    /**
     * Shared by every tile, so the debounce spans the whole adapter; it starts at construction, so
     * unlistened clicks in the first 500 ms are ignored.
     */
    private var mLastClickTime: Long = System.currentTimeMillis()

    /**
     * Binds the new tile and appends its holder to the page's list; position is the 1-based slot
     * used for click callbacks and tracking.
     */
    fun addGameLayout(parentView: ViewGroup, position: Int, casinoGame: CasinoGame, mutableList: MutableList<CarouselGameItemHolder>): View {
        val gameLayout = parentView.inflate(R.layout.recycler_item_carousel_game)
        mutableList.add(CarouselGameItemHolder(gameLayout, position).apply { bindItemView(casinoGame) })
        return gameLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val linearLayoutPage = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            weightSum = columns.toFloat()
        }
        // With 6 per page and 14 games, page 2 covers start 12 and end 18, which is clamped to 14.
        val start = position * pageGridCount
        var end = start + pageGridCount
        if (end > totalItemCount)
            end = totalItemCount

        val mutableList = mutableListOf<CarouselGameItemHolder>()
        // Fills vertical LinearLayouts column by column, each taking rows consecutive games. r
        // counts the slots left in the current column and c is its 1-based number. Top and bottom
        // padding use r before it is decremented: 0 marks a column's first slot and 1 its last.
        if (rows > 1) {

            var rowLayout: LinearLayout? = null
            var marginLeft = margin
            var r = 0
            var c = 1
            var rowIndex = 0
            var i = start

            while (i < end) {
                //Top
                val paddingTop = if (r == 0) margin else halfMargin
                //Bottom
                val paddingBottom = if (r == 1) margin else halfMargin

                // A full column is committed before a new one starts, and every column after the
                // first gets only half a margin on its left.
                if (r == 0) {

                    if (rowLayout != null) {
                        linearLayoutPage.addView(rowLayout)
                        c++
                        marginLeft = halfMargin
                    }

                    r = rows
                    rowLayout = LinearLayout(context)
                    rowLayout.orientation = LinearLayout.VERTICAL
                    // Weight 1 against a weightSum of columns keeps column widths equal even when
                    // the last page is partly filled.
                    rowLayout.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f }
                    rowIndex = 0
                }

                r--
                // 1-based position in row-major order
                val index: Int = start + rowIndex * columns + c
                rowIndex++

                //Right
                val paddingRight = if (c == columns) margin else halfMargin

                // A null entry adds no tile but still uses up its slot and index.
                val casinoGame = games?.get(i)
                if (casinoGame != null) {
                    val view = addGameLayout(container, index, casinoGame, mutableList)
                    view.setPadding(marginLeft, paddingTop, paddingRight, paddingBottom)
                    rowLayout?.addView(view)
                }
                i++
            }
            // The last column is never followed by a new one, so it is added here.
            if (rowLayout != null) {
                linearLayoutPage.addView(rowLayout)
            }
        } else {
            // In a single row every tile gets equal weight; only the first and last tiles get full
            // side margins.
            val paddingTop = margin
            val paddingBottom = margin
            var i = start
            while (i < end) {
                //Left
                val paddingLeft = if (i == start) margin else halfMargin
                //Right
                val paddingRight = if ((i) == end - 1) margin else halfMargin

                val casinoGame = games?.get(i)
                if (casinoGame != null) {
                    val view = addGameLayout(container, i + 1, casinoGame, mutableList)
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    linearLayoutPage.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f })
                }
                i++
            }
        }
        gamesCarouselHolder[position] = mutableList
        container.addView(linearLayoutPage)
        return linearLayoutPage
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Unbinds the tiles' media before the page view is dropped.
        gamesCarouselHolder[position]?.forEach(CarouselGameItemHolder::cleanup)
        container.removeView(`object` as View)
    }

    /**
     * Each page's key object is its own root view.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getCount(): Int {
        return if (totalItemCount > 0) {
            // A nonzero remainder adds one page, so 14 games at 6 per page gives 2 + 1 = 3 pages.
            val additionalPage = if ((totalItemCount - (pageGridCount * (totalItemCount / pageGridCount))) > 0) 1 else 0
            (totalItemCount / pageGridCount) + additionalPage
        } else {
            0
        }
    }

    /**
     * Inner class, so it reads gameSize, clickListener and the shared mLastClickTime.
     */
    inner class CarouselGameItemHolder(private val itemView: View, private val position: Int) {

        private val viewGameImage: ImageView = itemView.findViewById(R.id.casino_game_image)
        private val viewGameVideo: VideoView = itemView.findViewById(R.id.videoView)
        private val viewProgressiveBackground: TextView = itemView.findViewById(R.id.progressive_background)
        private val binder: GameTileBinder = GameTileBinder(
            viewGameImage,
            viewProgressiveBackground,
            viewGameVideo
        )

        fun bindItemView(game: CasinoGame) {

            val gameUrl = Lobby.getImageUrl(game).safe()
            // The built URL is written onto the game object itself, using false for tall and wide
            // when gameSize is null.
            game.fullImageUrl =
                Lobby.buildImageUrl(
                    gameUrl,
                    gameSize?.tall ?: false,
                    gameSize?.wide ?: false
                )

            game.fullImageUrl?.let { imageUrl ->
                viewGameImage.loadImg(imageUrl, getSize(gameSize))
            }

            binder.bind(game)

            itemView.setOnClickListener {

                // The listener path has no debounce.
                if (clickListener != null) {
                    clickListener.onItemClick(game, position)
                } else {
                    val currentTime: Long = System.currentTimeMillis()
                    if (currentTime - mLastClickTime < 500)
                        return@setOnClickListener

                    game.name?.let {
                        if (it.routeGame()) {
                            TrackingUtils.trackEvent(
                                TrackingEvent("App - Homepage", "Click", "Game"),
                                TrackingDimensionProvider.Dimension.Section to game.sectionId,
                                TrackingDimensionProvider.Dimension.Name to it,
                                TrackingDimensionProvider.Dimension.Position to position.toString()
                            )
                        }
                        // Set for any named game, even when routeGame returns false and nothing is
                        // tracked; games with a null name leave it unchanged.
                        mLastClickTime = currentTime
                    }
                }
            }
        }

        /**
         * Called from destroyItem for each tile on the page.
         */
        fun cleanup() {
            binder.unbind()
        }
    }

    companion object
}
