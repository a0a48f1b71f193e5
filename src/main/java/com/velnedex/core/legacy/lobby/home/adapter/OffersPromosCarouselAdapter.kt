/*
 * Shows a horizontal carousel that mixes casino offers and promotions, choosing a view type from
 * each item's runtime class. Offers render as web tiles that UnicornManager loads from the offer
 * URL. Promotions render as images and route to their URL when tapped. Every inflated item gets an
 * attach listener that sizes its width from the parent's measured width, cutOffSize and columns,
 * so items are only sized once they sit in a parent. Both holders call removeItem on their item
 * when their 404 callback fires. Outgoing URLs are tagged through appendSourceAndPosition.
 */
package com.velnedex.core.legacy.lobby.home.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.PromoLobbyCallback
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.WebViewTile
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManagerCallback
import com.velnedex.core.legacy.lobby.casino.getOfferUrl
import com.velnedex.core.legacy.lobby.casino.getSize
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.lobby.common.loadPromoImage
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.legacy.network.model.CasinoPromotion
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseListAdapter
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata

class OffersPromosCarouselAdapter(context: Context, val cutOffSize: Int, val columns: Int) : BaseListAdapter<BaseViewHolder<Any>, Any>(context) {

    /**
     * The type comes only from the item's class: 0 for CasinoOffer and 1 for CasinoPromotion. Any
     * other item in the list throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CasinoOffer -> 0
            is CasinoPromotion -> 1
            else -> throw IllegalArgumentException("Unable to determine view type.")
        }
    }

    /**
     * The viewType values must match the 0 and 1 returned by getItemViewType. Both branches attach
     * the width handler before building the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.recycler_item_web_component, parent, false)
                addLayoutSizeChangeHandler(view)
                return OfferViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.recycler_item_promotion, parent, false)
                addLayoutSizeChangeHandler(view)
                return PromoViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unable to create view holder.")
        }
    }

    /**
     * Width is set on attach because view.parent is only a ViewGroup once the view is in the list.
     * Height is left to each holder's bind.
     */
    fun addLayoutSizeChangeHandler(view: View) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Share the parent's width, less the cut-off, evenly between the columns
                val parent = view.parent as ViewGroup
                // A 1080 px parent with cutOffSize 120 and 2 columns gives (1080 - 120) / 2 = 480
                // px, with the fraction truncated by toInt.
                val w = ((parent.measuredWidth - cutOffSize) * 1f / columns).toInt()
                val layoutParams = view.layoutParams
                layoutParams.width = w
                view.layoutParams = layoutParams
            }

            override fun onViewDetachedFromWindow(view: View) {
            }
        })
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindItem(getItem(position))
    }

    /**
     * Each holder owns its own UnicornManager and passes itself as the callback, so 404 and file
     * chooser events come back to this holder.
     */
    inner class OfferViewHolder(view: View) : BaseViewHolder<Any>(view), UnicornManagerCallback {
        val unicornManager = UnicornManager(context, this)
        val viewWebTile: WebViewTile = view.findViewById(R.id.web_component_webview)

        override fun bindItem(item: Any) {
            super.bindItem(item)
            val offer = item as CasinoOffer
            // setupWebView returns a function that is called at once with the loading data. Its
            // URL is offer.url tagged with source=lobby and a 1-based position, then passed
            // through getOfferUrl. For example, adapterPosition 0 gives position "1".
            unicornManager.setupWebView(viewWebTile, offer, true)(
                    UnicornManager.LoadingData(
                            getOfferUrl(appendSourceAndPosition(offer.url, (adapterPosition + 1).toString()))
                    )
            )
            // The height comes from the offer's size, converting getSize's dp value to pixels. The
            // width is set separately by the attach listener.
            itemView.layoutParams.height = convertDip2Pixels(context, getSize(offer.size))
        }

        /**
         * Returns true for every request without invoking filePathCallback.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            return true
        }

        /**
         * A null offer is ignored, and otherwise that offer is removed from the list.
         */
        override fun on404(offer: CasinoOffer?) {
            offer?.let { removeItem(it) }
        }
    }

    inner class PromoViewHolder(view: View) : BaseViewHolder<Any>(view), PromoLobbyCallback {
        val viewImage: ImageView = view.findViewById(R.id.casino_promo_image)

        override fun bindItem(item: Any) {
            super.bindItem(item)
            val promotion = item as CasinoPromotion
            promotion.image?.let {
                loadPromoImage(viewImage, Lobby.buildImageUrl(it, false, false), getSize(promotion.size), this, promotion)
            }
            val url = promotion.url
            val path = promotion.path
            // The tap handler is only set when both path and url are non-empty, although only url
            // is used for routing.
            if (!path.isNullOrEmpty() && !url.isNullOrEmpty()) {
                itemView.setOnClickListener {
                    TrackingUtils.trackEvent(
                            TrackingEvent("App - Homepage", "Click", "Promotion"),
                            Pair(TrackingDimensionProvider.Dimension.Name, promotion.title ?: "-"),
                            Pair(TrackingDimensionProvider.Dimension.Section, "Your Promotions"),
                            Pair(TrackingDimensionProvider.Dimension.Position, (adapterPosition + 1).toString()))
                    // substring(1) drops the first character of url before tagging it, and no
                    // position is added. For example, "/promos" becomes "promos?source=lobby".
                    Router.route(appendSourceAndPosition(url.substring(1)), LinkMetadata.Internal)
                }
            } else {
                // Clearing the listener stops a recycled holder from keeping an earlier
                // promotion's tap target.
                itemView.setOnClickListener(null)
            }
        }

        override fun on404(promo: CasinoPromotion) {
            removeItem(promo)
        }
    }

    /**
     * buildUpon keeps any query the URL already has and appends to it. For example, ("a/b", "3")
     * gives "a/b?source=lobby&position=3".
     */
    fun appendSourceAndPosition(url: String?, position: String? = null): String {
        return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("source", "lobby")
                .apply { if (position != null) appendQueryParameter("position", position) }
                .build().toString()
    }

}
