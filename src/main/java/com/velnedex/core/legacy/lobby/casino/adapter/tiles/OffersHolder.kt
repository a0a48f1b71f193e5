/*
 * Shows a CasinoOffer as a web-backed tile through BaseWebViewHolder. The offer's url is used as
 * both the unique and the full URL. The tile height comes from the offer size via getSize and is
 * applied in pixels to the snapshot frame. routingAction always returns false.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.network.model.CasinoOffer
import uk.co.elrara.android.boilerplate.Boilerplate

class OffersHolder(parent: ViewGroup, unicornManager: UnicornManager, hackedViewType: Int) : BaseWebViewHolder(parent, unicornManager) {

    init {
        Boilerplate.logger.d(this, "Instantiating new WebComponentSectionHolder with hackedViewType $hackedViewType")
    }

    override fun getUniqueUrlInternal(element: Any): String {
        // The offer's url must be non-null, otherwise the !! throws NullPointerException.
        return getOffer(element).url!!
    }

    override fun getTileHeight(element: Any) = getOffer(element).size.getSize().toFloat()

    override fun getFullUrl(element: Any) = getUniqueUrlInternal(element)

    fun getOffer(element: Any?) = element as CasinoOffer

    override fun updateViewInternal(element: Any) {
        (snapshotFrameLayout.layoutParams as GridLayoutManager.LayoutParams).height = parent.context.convertDip2Pixels(getTileHeight(element))
        // The cast above requires this holder to sit in a GridLayoutManager list; requestLayout
        // makes the new height take effect.
        snapshotFrameLayout.requestLayout()
    }

    override fun routingAction(element: Any) = false
}
