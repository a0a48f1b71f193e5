/*
 * Hero banner whose image always comes from the configured vault rewards banner, ignoring the
 * section. Its taps do nothing.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners

import android.view.ViewGroup

import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.sdk.CoreApplication

class RewardsHeroBannerViewHolder(parent: ViewGroup) : HeroBannerHolder(parent, false) {

    /**
     * The literal text r%s in the configured value is replaced with 00 before the URL is built.
     */
    override fun getFullImageURL(section: CasinoGameSection?): String? =
        Lobby.buildBannerImageUrl(
            imageSuffix = CoreApplication.ventureConfiguration.vaultRewardsBanner.replace("r%s", "00"),
            isVersioned = true,
            addURLPrefix = true,
            isTile = true
        )

    override fun handleItemClick(section: CasinoGameSection?) {
    }

}
