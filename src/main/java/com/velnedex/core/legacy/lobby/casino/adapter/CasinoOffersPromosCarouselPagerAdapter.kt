/*
 * Splits a flat tile list into ViewPager pages of up to `columns` equal-width tiles. It does this
 * by driving a RecyclerView adapter's holders by hand, with no RecyclerView involved: each page
 * creates and binds a fresh holder per tile.
 */
package com.velnedex.core.legacy.lobby.casino.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.velnedex.core.legacy.lobby.home.adapter.OffersPromosCarouselAdapter
import com.velnedex.core.legacy.network.model.LobbyTile

/**
 * Pages of `columns` offer and promotion tiles side by side, each drawn by the lobby's
 * OffersPromosCarouselAdapter holders.
 */
class CasinoOffersPromosCarouselPagerAdapter(
    private val tiles: List<LobbyTile>,
    private val columns: Int,
    private val context: Context
) : PagerAdapter() {

    /**
     * Given the whole tile list once, so the indexes passed to it are positions in tiles, not
     * positions within a page.
     */
    private val tileAdapter = OffersPromosCarouselAdapter(context, 0, columns).apply { setItems(tiles) }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            weightSum = columns.toFloat()
        }
        // With 3 columns, page 2 covers tiles 6 to 8. With 7 tiles the last page holds only tile
        // 6, and weightSum keeps that tile one third wide.
        val start = position * columns
        for (i in start until minOf(start + columns, tiles.size)) {
            val holder = tileAdapter.onCreateViewHolder(page, tileAdapter.getItemViewType(i))
            tileAdapter.onBindViewHolder(holder, i)
            page.addView(holder.itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    /**
     * Ceiling division: 7 tiles at 3 columns gives 3 pages.
     */
    override fun getCount() = (tiles.size + columns - 1) / columns
}
