/*
 * Base holder for lobby tiles that show web content inside a snapshot card. Subclasses supply the
 * tile height, the full URL, an optional snapshot key and the click routing. updateView binds the
 * holder only once: it initialises the card, queues a page load on the WebViewTile and sizes the
 * item. The load starts right away unless the list is scrolling over an existing snapshot. Later
 * scroll-state callbacks start or cancel that queued load. isScrolling is shared between those
 * callbacks and binding, and the lifecycle callbacks are passed straight to the card layout.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.SnapshotCardLayout
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.Snapshotable
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.WebViewTile
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.utils.TrackingUtils

abstract class BaseWebViewHolder(
    val snapshotFrameLayout: SnapshotCardLayout,
    val parent: ViewGroup,
    val disableClick: Boolean,
    val unicornManager: UnicornManager
) : BaseViewHolder<Any>(snapshotFrameLayout), Snapshotable {

    /**
     * Set on the first bind and never cleared in this class, so later updateView calls on the same
     * holder do nothing.
     */
    var isViewUpdated = false
    var isScrolling = false

    abstract fun getTileHeight(data: Any): Float
    abstract fun getFullUrl(data: Any): String
    abstract fun getUniqueUrlInternal(data: Any): String?
    abstract fun routingAction(data: Any): Boolean

    constructor(
        parent: ViewGroup,
        unicornManager: UnicornManager,
        disableClick: Boolean = false
    ) : this(
        parent.inflate(R.layout.recycler_item_web_component, false) as SnapshotCardLayout,
        parent,
        disableClick,
        unicornManager
    )

    open fun updateViewInternal(element: Any) {}

    open fun hasSnapshot(): Boolean {
        return snapshotFrameLayout.hasSnapshot()
    }

    val webView = itemView.findViewById<WebViewTile>(R.id.web_component_webview)
    /**
     * Subclasses can override this to give the snapshot card a view other than the web view.
     */
    open val content : View = webView as View

    override fun updateView(shooter: DynamicTileSnapshooter, onPageLoading: () -> Unit, onPageLoaded: () -> Unit, element: Any) {
        if (!isViewUpdated) {
            val context = parent.context
            isViewUpdated = true

            updateViewInternal(element)

            // When the subclass returns no key, the card is not initialised for snapshots.
            getUniqueUrlInternal(element)?.let { uniqueUrl ->
                snapshotFrameLayout.initialise(uniqueUrl, shooter, content, disableClick)
            }

            // Kept on the tile so the scroll-idle handler can start the same load later.
            webView.pendingLoadingData = UnicornManager.LoadingData(getFullUrl(element), onPageLoading, onPageLoaded)

            // Skips loading only while scrolling over a tile that already has a snapshot. The
            // second argument is true only when no snapshot exists.
            if (!isScrolling || !hasSnapshot()) {
                webView.loadPending(unicornManager, !hasSnapshot(), adapterPosition)
            }

            with(itemView) {
                val params = layoutParams
                // The subclass gives the height in dip, and it is converted to pixels for the
                // item's layout params.
                params.height = convertDip2Pixels(context, getTileHeight(element))
                layoutParams = params
            }

            snapshotFrameLayout.setOnClickListener {
                // Only CasinoOffer elements are tracked, but routingAction runs for every element.
                // The position is read when the click happens, not when the holder is bound.
                if (element is CasinoOffer) {
                    val offer = element as CasinoOffer
                    val position = adapterPosition
                    // Clears dimensions from earlier events first. Name and CampaignName are saved
                    // only when the offer has them.
                    TrackerFactory.dimensionProvider.reset()
                    TrackerFactory.dimensionProvider.saveDimensions(
                        TrackingDimensionProvider.Dimension.Section to "-",
                        TrackingDimensionProvider.Dimension.Position to position.toString()
                    )
                    offer.messageKey?.let {
                        TrackerFactory.dimensionProvider.save(TrackingDimensionProvider.Dimension.Name, it)
                    }
                    offer.originName?.let {
                        TrackerFactory.dimensionProvider.save(TrackingDimensionProvider.Dimension.CampaignName, it)
                    }
                    TrackingUtils.trackEvent(TrackingEvent("App - Promotion Page", "Click", "Promotion"))
                }
                routingAction(element)
            }
        }
    }

    override fun onViewScrollStateChange(scrollState: Int) {
        snapshotFrameLayout.onViewScrollStateChange(scrollState)
        // Any state other than idle counts as scrolling and cancels the queued load. Idle retries
        // it with false as the second argument.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            isScrolling = false
            webView.loadPending(unicornManager, false, adapterPosition)
        } else {
            isScrolling = true
            webView.cancelPending()
        }
    }

    override fun onViewInactive() {
        // Drops the queued load data before the card layout is told the tile is inactive.
        webView?.pendingLoadingData = null
        snapshotFrameLayout.onViewInactive()
    }

    override fun onDataLoaded() {
        snapshotFrameLayout.onDataLoaded()
    }

    override fun onDataLoading() {
        snapshotFrameLayout.onDataLoading()
    }

    override fun onViewActive() {
        snapshotFrameLayout.onViewActive()
    }

}
