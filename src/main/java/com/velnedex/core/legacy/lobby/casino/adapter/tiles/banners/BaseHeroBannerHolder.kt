/*
 * Shared base for hero banner rows, giving subclasses an image size resolver and the width
 * available to the banner.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners

import android.view.View
import android.view.ViewGroup

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.manifest.HolderImageManager
import com.velnedex.core.ui.base.BaseViewHolder

abstract class BaseHeroBannerHolder(private val parent: ViewGroup, view: View) : BaseViewHolder<Any>(view) {

    val imageSizeResolver = HolderImageManager()

    val viewWidth: Int
        get() {
            // The half margin is doubled for both sides: a 1080 px parent with a 16 px half margin
            // leaves 1048 px.
            val parentHorizontalMargin = itemView.resources.getDimensionPixelSize(R.dimen.casino_content_half_margin) * 2
            return parent.measuredWidth - parentHorizontalMargin
        }

}
