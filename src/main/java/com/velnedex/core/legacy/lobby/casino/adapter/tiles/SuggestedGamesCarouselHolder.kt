/*
 * Binds a horizontal carousel of casino games inside one lobby list row. The constructor sets up
 * the inner RecyclerView once, with a spacing decoration, an adapter and a snap helper. Each
 * bindItem only swaps the games list in that same adapter, so the setup survives recycling.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.legacy.lobby.home.adapter.SuggestedGamesCarouselAdapter
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.SuggestedGamesCarousel
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.ui.common.CompactLinearHorizontalMarginDecorator
import com.velnedex.core.ui.common.snaprecyclerview.SmoothLinearSnapHelper
import com.velnedex.core.utils.ViewUtils

class SuggestedGamesCarouselHolder(view: View, tileType: Int, listener: OnItemClickListener<in CasinoGame>?) : BaseViewHolder<Any>(view) {

    private val context: Context = view.context
    private val carouselList: RecyclerView = itemView.findViewById(R.id.list_items)
    /**
     * 8 dp converted to pixels. It is used both as the gap between tiles and in the snap offset
     * below.
     */
    private val itemGap: Int = ViewUtils.dpToPx(8f)
    private val cutOffSize = context.resources.getDimensionPixelSize(R.dimen.tile_cutout_size)
    private val listAdapter: SuggestedGamesCarouselAdapter


    init {
        listAdapter = SuggestedGamesCarouselAdapter(context, cutOffSize, tileType, listener)
        carouselList.setHasFixedSize(true)
        carouselList.addItemDecoration(CompactLinearHorizontalMarginDecorator(itemGap))
        carouselList.adapter = listAdapter
        // The snap offset shrinks by one gap for each tile type above one: with cutOffSize 40 px,
        // itemGap 16 px and tileType 3, it is 40 - 2 * 16 = 8 px.
        SmoothLinearSnapHelper(cutOffSize - (tileType - 1) * itemGap).attachToRecyclerView(carouselList)
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)
        // Throws ClassCastException if the row's item is not a SuggestedGamesCarousel.
        val recyclerItem = item as SuggestedGamesCarousel
        listAdapter.setItems(recyclerItem.games)
    }

}
