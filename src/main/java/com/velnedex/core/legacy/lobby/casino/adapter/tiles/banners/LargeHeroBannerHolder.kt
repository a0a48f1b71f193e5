/*
 * Hero banner that takes its image from the section and routes taps to the section's own link. Its
 * text strip is never filled.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners

import android.view.ViewGroup

import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.link.LinkMetadata

class LargeHeroBannerHolder(parent: ViewGroup) : HeroBannerHolder(parent, false) {

    override fun getFullImageURL(section: CasinoGameSection?): String? {
        // A null section or image gives null, so no image is loaded.
        section?.image?.let {
            return Lobby.buildBannerImageUrl(
                imageSuffix = it,
                isVersioned = true,
                addURLPrefix = true,
                isTile = true
            )
        }
        return null
    }

    override fun handleItemClick(section: CasinoGameSection?) {
        // Nothing is tracked here, unlike the parent. A missing href makes taps do nothing.
        section?.href?.let {
            Router.route(it, LinkMetadata.Internal)
        }
    }

}
