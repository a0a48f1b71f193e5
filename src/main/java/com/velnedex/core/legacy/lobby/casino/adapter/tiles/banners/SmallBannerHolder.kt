/*
 * Binds a small banner row. It builds an unversioned small banner URL from the section image,
 * loads it, and makes the whole row route to the section's href.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners

import android.view.View
import android.widget.ImageView

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.link.LinkMetadata

class SmallBannerHolder(view: View) : BaseViewHolder<Any>(view) {

    private val imageHero: ImageView = itemView.findViewById(R.id.hero_banner_image)

    override fun bindItem(item: Any) {
        super.bindItem(item)
        // Clearing first stops a recycled row from keeping the previous section's listener when
        // this section has no image.
        itemView.setOnClickListener(null)
        getFullImageURL(item as CasinoGameSection)?.let { url ->
            ImageUtils.loadImage(url, imageHero)
            // The listener is set only when an image URL exists. A missing href leaves the tap
            // doing nothing.
            itemView.setOnClickListener {
                (item as? CasinoGameSection)?.href?.let {
                    Router.route(it, LinkMetadata.Internal)
                }
            }
        }
    }

    fun getFullImageURL(section: CasinoGameSection?): String? {
        section?.image?.let {
            return Lobby.buildBannerImageUrl(
                imageSuffix = it,
                isVersioned = false,
                addURLPrefix = true,
                isSmallBanner = true
            )
        }
        return null
    }
}
