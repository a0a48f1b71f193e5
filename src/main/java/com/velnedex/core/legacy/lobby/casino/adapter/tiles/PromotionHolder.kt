/*
 * Binds a casino promotion tile: it loads the promotion image when one is given. When the
 * promotion has both a path and a url, a tap on the whole tile records tracking dimensions, sends
 * a click event and routes to the url with a source query parameter added. Tiles missing either
 * field have their listener removed and clickability turned off. Holders are recycled, so without
 * that a tile could keep an earlier promotion's click handler.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.PromoLobbyCallback
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.loadPromoImage
import com.velnedex.core.legacy.network.model.CasinoPromotion
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata

class PromotionHolder(view: View, val promoLobbyCallback: PromoLobbyCallback) : BaseViewHolder<Any>(view) {

    val imagePromo: ImageView = view.findViewById(R.id.casino_promo_image)

    override fun bindItem(item: Any) {
        super.bindItem(item)

        // The cast throws ClassCastException if the adapter binds anything other than a
        // CasinoPromotion to this holder.
        val promotion = item as CasinoPromotion

        val url = promotion.image
        // A null or empty image means no load is started for this bind.
        if (!url.isNullOrEmpty()) {
            val imageUrl = Lobby.buildImageUrl(promotion.image, false, true)
            val size = getSize(promotion.size)
            loadPromoImage(imagePromo, imageUrl, size, promoLobbyCallback, promotion)
        }

        if (!promotion.path.isNullOrEmpty() && !promotion.url.isNullOrEmpty()) {
            itemView.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it is the item's
                // current adapter position at that moment.
                val position = adapterPosition
                // Resetting first clears dimensions left by an earlier event; the four saves all
                // happen before trackEvent is called.
                TrackerFactory.getDimensionProvider().reset()
                TrackerFactory.getDimensionProvider().save(TrackingDimensionProvider.Dimension.Name, promotion.title)
                TrackerFactory.getDimensionProvider().save(TrackingDimensionProvider.Dimension.Section, "-")
                TrackerFactory.getDimensionProvider().save(TrackingDimensionProvider.Dimension.CampaignName, promotion.path)
                TrackerFactory.getDimensionProvider().save(TrackingDimensionProvider.Dimension.Position, position.toString())
                TrackingUtils.trackEvent(
                    TrackingEvent("App - Promotion Page", "Click", "Promotion"),
                    false
                )

                // The first character of the url is dropped, e.g. "/promo/summer" becomes
                // "promo/summer"; the emptiness check above means the string has at least one
                // character here.
                val route = promotion.url.substring(1)
                Router.route(appendSource(route), LinkMetadata.Internal)
            }
        } else {
            // Clearing the listener and clickability undoes what a previous bind of this recycled
            // holder may have set.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
    }

    /**
     * The Uri builder adds source=promo after any existing query, e.g. "promo/summer?x=1" becomes
     * "promo/summer?x=1&source=promo".
     */
    fun appendSource(url: String): String {
        return Uri.parse(url).buildUpon().appendQueryParameter("source", "promo").build().toString()
    }
}
