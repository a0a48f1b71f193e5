/*
 * Feeds a list of lobby tiles into a RecyclerView by mapping each tile's type to a view holder and
 * binding the tile at each position. Holders that implement Snapshotable take a separate path:
 * they render through the shared snapshooter and are tracked in a weak-reference map from bind
 * until recycle. The map lets scroll-state changes reach every live snapshot holder, but only
 * after the host adds onScrollListener to its RecyclerView. The adapter also serves as the
 * callback for the promotion, game, carousel and shared UnicornManager holders, so their reports
 * come back here and drop the matching tiles from the list.
 */
package com.velnedex.core.legacy.lobby.casino.adapter

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.legacy.lobby.casino.PromoLobbyCallback
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.BingoGameHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.BingoWideGameHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.BlueprintCarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.CarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.CommunityJackpotHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.ContentHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.DynamicDFGHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.FooterHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.GameHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.MarketingSuppressedHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.OffersHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.OffersPromosCarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.OffersPromosModernCarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.PromotionHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.RedTigerCarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.SectionTitleHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.SlideCarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.SuggestedGamesCarouselHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.WebComponentSectionHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners.HeroBannerHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners.LargeHeroBannerHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners.RewardsHeroBannerViewHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners.SmallBannerHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners.VideoBannerHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.Snapshotable
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.casino.callback.CarouselHolderCallback
import com.velnedex.core.legacy.lobby.casino.callback.GameHolderCallback
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManagerCallback
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.legacy.network.model.CasinoPromotion
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.ui.base.BaseListAdapter
import com.velnedex.core.ui.base.BaseViewHolder

import java.lang.ref.WeakReference

/**
 * columns is handed unchanged to the carousel, game-section and suggested-games holders, and
 * callback is used only by the footer holder.
 */
class CasinoLobbyAdapter(
    context: Context,
    private val shooter: DynamicTileSnapshooter,
    private val columns: Int,
    private val callback: ObservableParentView?,
    listener: OnItemClickListener<in CasinoGame>? = null,
) : BaseListAdapter<BaseViewHolder<Any>, LobbyTile>(context),
    PromoLobbyCallback,
    UnicornManagerCallback,
    GameHolderCallback,
    CarouselHolderCallback {

    /**
     * The parameter is declared with an in-projection so a listener for any supertype of
     * CasinoGame is accepted. The cast makes it the invariant type the suggested-games holder
     * expects, and because generics are erased no runtime check happens.
     */
    @Suppress("UNCHECKED_CAST")
    private val listener = listener as OnItemClickListener<CasinoGame>?

    private val unicornManager = UnicornManager(context, callback = this)
    /**
     * Keys are holder.hashCode(), so binding the same holder again overwrites its entry rather
     * than adding a second one. Weak references keep the map from holding holders alive after the
     * RecyclerView drops them.
     */
    private val snapsMap = mutableMapOf<Int, WeakReference<Snapshotable>>()

    /**
     * The tile's own type is the view type, so tiles sharing a type share a pool of recycled
     * holders and arrive at onCreateViewHolder under that same value.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type

    // viewType is the type of the LobbyTile at that position
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> = when (viewType) {
        LobbyTile.TITLE -> SectionTitleHolder(parent)

        LobbyTile.RED_TIGER_CAROUSEL -> RedTigerCarouselHolder(parent, columns)

        // Casino blueprint category group Holder
        LobbyTile.BLUEPRINT_CAROUSEL -> BlueprintCarouselHolder(parent, columns)

        // Passing this as CarouselHolderCallback lets an empty carousel come back through
        // removeEmptyCarousel below.
        LobbyTile.CAROUSEL -> CarouselHolder(parent.inflate(R.layout.lobby_carousel, false), columns, this)

        LobbyTile.FOOTER -> FooterHolder(parent.inflate(R.layout.recycler_item_footer, false), callback)

        // The promotion holder reports a missing promotion through on404(promo) on this adapter.
        LobbyTile.PROMOTION -> PromotionHolder(parent.inflate(R.layout.recycler_item_promotion, false), promoLobbyCallback = this)

        LobbyTile.OFFERS_PROMOS_CAROUSEL -> OffersPromosCarouselHolder(parent, columns)

        LobbyTile.HERO_BANNER -> HeroBannerHolder(parent, showText = true)

        LobbyTile.LARGE_BANNER -> LargeHeroBannerHolder(parent)

        LobbyTile.CONTENT -> ContentHolder(parent.inflate(R.layout.recycler_item_content, false))

        // All three game column layouts use one holder and layout; they differ only by view type,
        // so each layout keeps its own recycle pool.
        LobbyTile.ONE_COLUMN_GAME,
        LobbyTile.TWO_COLUMNS_GAME,
        LobbyTile.MAX_COLUMNS_GAME,
        -> GameHolder(parent.inflate(R.layout.recycler_item_casino_game, false), callback = this)

        // One UnicornManager instance is shared by every offer and live-roulette holder, and
        // viewType is passed on so a single holder class can draw the plain, wide and tall sizes.
        LobbyTile.OFFER,
        LobbyTile.OFFER_WIDE,
        LobbyTile.OFFER_TALL,
        -> OffersHolder(parent, unicornManager, viewType)

        LobbyTile.LIVE_ROULETTE -> WebComponentSectionHolder(parent, unicornManager, viewType)

        // Uses the adapter's inflater with attachToRoot false, so the parent only supplies layout
        // params and the RecyclerView attaches the view itself.
        LobbyTile.ONE_COLUMN_BINGO_GAME -> BingoGameHolder(inflater.inflate(R.layout.recycler_item_bingo_game, parent, false))

        LobbyTile.TWO_COLUMNS_BINGO_GAME -> BingoWideGameHolder(inflater.inflate(R.layout.recycler_item_bingo_wide_game, parent, false))

        LobbyTile.COMMUNITY_JACKPOT -> CommunityJackpotHolder(parent.inflate(R.layout.recycler_item_community_jackpot, false))

        LobbyTile.SLIDE_CAROUSEL -> SlideCarouselHolder(parent.inflate(R.layout.lobby_carousel, false))

        LobbyTile.VIDEO_BANNER -> VideoBannerHolder(parent)

        LobbyTile.REWARD_HERO_BANNER -> RewardsHeroBannerViewHolder(parent)

        LobbyTile.DYNAMIC_DFG -> DynamicDFGHolder(parent.inflate(R.layout.recycler_item_dynamic_dfg, false), columns)

        LobbyTile.MARKETING_SUPPRESSED -> MarketingSuppressedHolder(parent.inflate(R.layout.item_marketing_suppressed_disabled_layout, false))
        LobbyTile.SMALL_BANNER -> SmallBannerHolder(parent.inflate(R.layout.recycler_item_hero_banner, false))

        LobbyTile.CUSTOM_GAME -> CustomGameHolder(parent.inflate(R.layout.item_custom_game_layout, false))

        LobbyTile.OFFERS_PROMOS_MODERN_CAROUSEL -> OffersPromosModernCarouselHolder(parent.inflate(R.layout.layout_offers_and_promotion_section, false), columns)

        LobbyTile.SUGGESTED_GAMES_MODERN_CAROUSEL -> SuggestedGamesCarouselHolder(parent.inflate(R.layout.layout_suggested_games_section, false), columns, listener)

        // A spacer is an empty full-width LinearLayout wrapped in a bare BaseViewHolder.
        // getDimension returns pixels as a float and toInt truncates it, so 12.75px becomes a
        // 12px-high gap.
        LobbyTile.SPACER_S -> BaseViewHolder(
            LinearLayout(parent.context).also { viewGroup ->
                val height = viewGroup.resources.getDimension(R.dimen.small_spacing_size).toInt()
                viewGroup.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height,
                )
            },
        )

        // Same as the small spacer but sized from the medium spacing dimension.
        LobbyTile.SPACER_M -> BaseViewHolder(
            LinearLayout(parent.context).also { viewGroup ->
                val height = viewGroup.resources.getDimension(R.dimen.medium_spacing_size).toInt()
                viewGroup.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height,
                )
            },
        )

        // Same again with the large spacing dimension.
        LobbyTile.SPACER_L -> BaseViewHolder(
            LinearLayout(parent.context).also { viewGroup ->
                val height = viewGroup.resources.getDimension(R.dimen.large_spacing_size).toInt()
                viewGroup.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height,
                )
            },
        )

        else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }

    /**
     * Snapshotable holders get the shooter plus their own loading and loaded callbacks instead of
     * bindItem, and are then registered for scroll events. Any other holder is bound directly.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        val item = getItem(position)
        if (holder is Snapshotable) {
            holder.updateView(shooter, holder::onDataLoading, holder::onDataLoaded, item)
            updateSnapshot(holder, shouldSubscribe = true)
        } else {
            holder.bindItem(item)
        }
    }

    /**
     * Unregisters before super so onViewInactive runs while the holder still has its last bound
     * state.
     */
    override fun onViewRecycled(
        holder: BaseViewHolder<Any>,
    ) {
        if (holder is Snapshotable) {
            updateSnapshot(holder, shouldSubscribe = false)
        }

        super.onViewRecycled(holder)
    }

    /**
     * Subscribing stores the holder and then calls onViewActive. Unsubscribing calls
     * onViewInactive first and then removes the entry, and removing a key that is not in the map
     * changes nothing.
     */
    fun updateSnapshot(holder: Snapshotable, shouldSubscribe: Boolean) {
        holder.hashCode().also {
            if (shouldSubscribe) {
                snapsMap[it] = WeakReference(holder)
                holder.onViewActive()
            } else {
                holder.onViewInactive()
                snapsMap.remove(it)
            }
        }
    }

    /**
     * The post defers delivery to a later pass of the main thread rather than running inside the
     * scroll callback. Entries whose holder has been collected return null from get() and are
     * skipped.
     */
    internal val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            recyclerView.post {
                snapsMap.forEach { it.value.get()?.onViewScrollStateChange(newState) }
            }
        }
    }

    /**
     * Removes the promotion and redraws the whole list with notifyDataSetChanged.
     */
    override fun on404(promo: CasinoPromotion) {
        removeItem(promo)
        notifyDataSetChanged()
    }

    /**
     * A null item removes nothing, yet the full redraw still happens.
     */
    override fun loggedOutImageNotFound(item: CasinoGame?) {
        item?.let { removeItem(it) }
        notifyDataSetChanged()
    }

    /**
     * A null offer is ignored, and this path calls no notify method of its own.
     */
    override fun on404(offer: CasinoOffer?) {
        offer?.let { removeItem(offer) }
    }

    /**
     * Removes the empty section together with the entry just before it through
     * removeItemAndPredecessor. A null section is ignored.
     */
    override fun removeEmptyCarousel(item: CasinoGameSection?) {
        item?.let { removeItemAndPredecessor(it) }
    }

    /**
     * Returning true tells WebView, under WebChromeClient's contract, that the chooser request is
     * handled here; filePathCallback is not used.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean = true

    /**
     * Lets a host hand the footer holder access to its RecyclerView. The getter may return null,
     * and this adapter only forwards the object to FooterHolder.
     */
    interface ObservableParentView {
        fun getRecyclerView(): RecyclerView?
    }
}
