/*
 * Shows a hero banner image with an optional text strip and routes taps. On bind it loads a cached
 * URL and height from the section's data if present. Otherwise it asks the image size resolver for
 * them and stores the result on the section, so later binds of the same section skip resolution.
 * Subclasses change only where the image URL comes from and what a tap does. clean disposes the
 * resolver before the base cleanup.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.manifest.HolderImageManager
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata

open class HeroBannerHolder(parent: ViewGroup, private val showText: Boolean) : BaseHeroBannerHolder(parent, parent.inflate(R.layout.recycler_item_hero_banner, false)) {

    private val imageHero: ImageView = itemView.findViewById(R.id.hero_banner_image)
    /**
     * Colours are set once at construction, not on each bind.
     */
    private val textHero: TextView = itemView.findViewById<TextView>(R.id.hero_banner_text)
        .apply {
            setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.carousel_indicator_selected))
            setTextColor(ContextCompat.getColor(itemView.context, R.color.background_main))
        }

    fun loadImage(url: String, height: Float) {
        imageHero.loadImg(url, height)
    }

    private val context: Context = itemView.context

    override fun bindItem(item: Any) {
        super.bindItem(item)
        val recyclerItem = item as CasinoGameSection
        val manifestUrl = recyclerItem.data

        if (manifestUrl != null) {
            // Unchecked cast: data must hold a Pair of String and Float, as the callback below
            // writes it.
            val (url, height) = manifestUrl as Pair<String, Float>
            loadImage(url, height)
        } else {
            // A null URL leaves the image unloaded for this bind. Otherwise the resolver works
            // from the full URL, the current viewWidth and the large banner bucket's small height,
            // and its callback caches the pair and loads it.
            getFullImageURL(recyclerItem)?.let { fullUrl ->
                imageSizeResolver.resolveFinalUrlAndImageHeight(object : HolderImageManager.Callback {
                    override fun updateImage(url: String, resizeRatio: Float, extra: String?) {
                        recyclerItem.data = Pair(url, resizeRatio)
                        loadImage(url, resizeRatio)
                    }
                }, context, fullUrl, viewWidth, Lobby.largeBannerBucket.smallHeight.toFloat())
            }
        }

        // Listeners are reset on every bind, so they capture the current section rather than one
        // from an earlier bind of a recycled view.
        imageHero.setOnClickListener {
            handleItemClick(recyclerItem)
        }

        textHero.setOnClickListener {
            Router.route("terms#welcomebonus", LinkMetadata.Internal)
        }

        // The text is filled only when both the constructor flag and the venture configuration
        // allow it. Both subclasses in this package pass false.
        if (showText && CoreApplication.ventureConfiguration.heroBannerWithText) {
            updateHeroText()
        }
    }

    /**
     * The default source is the configured acquisition banner. A blank value yields null.
     */
    open fun getFullImageURL(section: CasinoGameSection?): String? {
        val acquisitionBannerUrl = CoreApplication.ventureConfiguration.acquisitionBanner
        if (!acquisitionBannerUrl.isBlank()) {
            return Lobby.buildImageUrl(acquisitionBannerUrl, true, true)
        }
        return null
    }

    open fun handleItemClick(section: CasinoGameSection?) {
        val succeed = Router.route("register", LinkMetadata.Internal)
        // The click is tracked only when routing reports success.
        if (succeed) {
            TrackingUtils.trackEvent(TrackingEvent("App - New Player Flow", "Click", "Join Now Hero Banner"),
                Pair(TrackingDimensionProvider.Dimension.Section, section?.sectionId.safe("Homepage")))
        }
    }

    override fun clean() {
        imageSizeResolver.dispose()
        super.clean()
    }

    fun updateHeroText() {
        textHero.visibility = View.VISIBLE
        textHero.text = SharedPreferenceManager.textForHeroBanner.get()
    }
}
