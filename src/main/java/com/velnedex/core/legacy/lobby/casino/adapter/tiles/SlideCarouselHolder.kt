/*
 * Binds a paged slide carousel. The section's slides go to a single adapter made per holder, and
 * the pager gets that adapter with a height from the remote banner bucket or a fallback. Settings
 * with arrows off and dots on are applied on each bind. clean stops auto-cycling and destroys the
 * adapter, which the next bind reuses.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoSlideCarouselPagerAdapter
import com.velnedex.core.legacy.lobby.casino.model.Bucket
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoSlideSection
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.ui.widgets.CarouselPagerLayout

class SlideCarouselHolder(view: View) : BaseViewHolder<Any>(view) {

    private val margin: Int = view.resources.getDimensionPixelSize(R.dimen.casino_content_margin)
    private val pagerLayout = view.findViewById<CarouselPagerLayout>(R.id.carousel_pager)
    private val pagerAdapter: CasinoSlideCarouselPagerAdapter
    private val settings: Settings

    init {
        pagerLayout.let {
            it.setBackgroundColor(ContextCompat.getColor(view.context, R.color.caraousel_bottom_background_color))
            // Only a bottom margin is set on the pager.
            it.setPagerMargin(0, 0, 0, margin)
        }

        pagerAdapter = CasinoSlideCarouselPagerAdapter(itemView.context)

        // Built once per holder and reapplied by configureCarousel on every bind.
        settings = Settings().apply {
            arrows = false
            dots = true
        }
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)

        (item as CasinoSlideSection).let { section ->
            section.slides?.let {
                pagerAdapter.items = it
                // The pager's offset limit is given the slide count.
                pagerLayout.offsetLimit(it.size)
            }
        }
        val bucket: Bucket? = RemoteVentureConfigurationManager.getRemoteBannerBucket()
        // Height comes from the remote bucket's smallHeight when a bucket exists, otherwise from
        // Lobby.bucket.tallHeight.
        pagerLayout.setPagerAdapter(pagerAdapter, bucket?.smallHeight ?: Lobby.bucket.tallHeight)
        pagerLayout.configureCarousel(settings)
    }

    override fun clean() {
        super.clean()
        pagerLayout.stopAutoCycle()
        // The adapter is a val, so this same destroyed instance is handed to the pager again on
        // the next bindItem.
        pagerAdapter.destroy()
    }
}
