/*
 * Shows an offers and promos carousel in a CarouselPagerLayout. Each bind builds a new pager
 * adapter from the carousel's tiles and the holder's column count. The pager gets a height of
 * Lobby.bucket.wideHeight converted from dips to pixels.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.ViewGroup
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoOffersPromosCarouselPagerAdapter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.network.model.CasinoOffersPromosCarousel
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.ui.widgets.CarouselPagerLayout

class OffersPromosCarouselHolder(
    parent: ViewGroup,
    val columns: Int
) : BaseViewHolder<Any>(parent.inflate(R.layout.lobby_carousel, false)) {

    private val pagerLayout: CarouselPagerLayout = itemView.findViewById(R.id.carousel_pager)

    override fun bindItem(item: Any) {
        super.bindItem(item)

        val carousel = item as CasinoOffersPromosCarousel
        val context = itemView.context
        // A fresh adapter per bind means no pages from a previously bound carousel carry over.
        val adapter = CasinoOffersPromosCarouselPagerAdapter(carousel.tiles, columns, context)
        val carouselHeight: Int = context.convertDip2Pixels(Lobby.bucket.wideHeight)
        pagerLayout.setPagerAdapter(adapter, carouselHeight)
    }
}
