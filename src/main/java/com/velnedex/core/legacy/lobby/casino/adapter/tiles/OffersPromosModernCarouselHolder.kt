package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.home.adapter.OffersPromosCarouselAdapter
import com.velnedex.core.legacy.network.model.CasinoOffersPromosCarousel
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.ui.common.CompactLinearHorizontalMarginDecorator
import com.velnedex.core.ui.common.snaprecyclerview.SmoothPagerSnapHelper
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.ViewUtils
import com.velnedex.core.utils.link.LinkMetadata

/**
 * Shows promos in a horizontal RecyclerView that snaps page by page, with a "view all" button that
 * tracks the click and routes to "/promotions". The list, decorator, adapter and snap helper are
 * set up once in init, and each bind only replaces the adapter's items. Item width comes from the
 * tile cutout dimension reduced by the gaps between the promo columns.
 */
class OffersPromosModernCarouselHolder(view: View, itemsSpanCount: Int) : BaseViewHolder<Any>(view) {

    private val context: Context = view.context

    private val itemGap: Int = ViewUtils.dpToPx(HORIZONTAL_GAP)

    private val cutOffSize = context.resources.getDimensionPixelSize(R.dimen.tile_cutout_size)
    /**
     * Integer division, so a span count of 4 or 5 gives 2 columns.
     */
    private val promoColsCount = itemsSpanCount / 2
    /**
     * With 2 columns and an 8 dp gap, the cutout shrinks by 16 dp worth of pixels.
     */
    private val promoCutOffSize: Int = cutOffSize - itemGap * promoColsCount

    private val carouselList: RecyclerView = view.findViewById(R.id.list_items)

    private val listAdapter: OffersPromosCarouselAdapter = OffersPromosCarouselAdapter(context, promoCutOffSize, promoColsCount)

    init{
        view.findViewById<View>(R.id.view_all_button).setOnClickListener {
            TrackingUtils.trackEvent(TrackingEvent("App - Homepage", "Click", "Promotions - View All"))
            Router.route("/promotions", LinkMetadata.Internal)
        }

        carouselList.setHasFixedSize(true)
        // The same itemGap that is subtracted from the cutout is used as the spacing between
        // items.
        carouselList.addItemDecoration(CompactLinearHorizontalMarginDecorator(itemGap))
        carouselList.adapter = listAdapter
        // Snaps by the cutout less the gaps between visible columns, for example promoCutOffSize -
        // itemGap for 2 columns; a span count of 1 gives 0 columns, and the snap size becomes
        // cutOffSize + itemGap.
        SmoothPagerSnapHelper(promoCutOffSize - (promoColsCount-1)*itemGap).attachToRecyclerView(carouselList)
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)

        val carousel = item as CasinoOffersPromosCarousel
        // The item must be a CasinoOffersPromosCarousel; other types throw ClassCastException.
        listAdapter.setItems(carousel.tiles)
    }

    companion object {
        private const val HORIZONTAL_GAP = 8f
    }
}
