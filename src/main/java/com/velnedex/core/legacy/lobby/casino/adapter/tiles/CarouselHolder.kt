/*
 * Binds a CasinoGameSection to a CarouselPagerLayout. It first drops every game that
 * Lobby.tileContainsLoggedOutImage flags. If no games remain, it hides the pager and, once the
 * item view has a measured size, asks the callback to remove the section. Otherwise it picks a
 * carousel configuration, resolves its customs for the width and writes them back onto the
 * carousel. It then derives the columns, rows and pager height, and hands a pager adapter and
 * settings to the layout. Subclasses adjust size, rows, settings and background through the open
 * methods.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoGameCarouselPagerAdapter
import com.velnedex.core.legacy.lobby.casino.callback.CarouselHolderCallback
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.legacy.network.model.CasinoGamesCarousel
import com.velnedex.core.legacy.network.model.Customs
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.ui.base.BaseViewHolder
import com.velnedex.core.ui.widgets.CarouselPagerLayout

/**
 * Holder @see [CarouselPagerLayout]
 *
 * @constructor Create instance is CarouselHolder
 * @param columns Column count
 * @param callback Notified when the carousel has no games to show
 */
internal open class CarouselHolder(
    view: View,
    private val columns: Int,
    private val callback: CarouselHolderCallback? = null,
) : BaseViewHolder<Any>(view) {

    private val pagerLayout: CarouselPagerLayout = itemView.findViewById(R.id.carousel_pager)
    private val lobby = Lobby
    private val context: Context
    /**
     * Spacing unit, used both as the gap in the height sum and as the adapter's margin.
     */
    private val margin = Margin

    /**
     * Returns the size unchanged by default; subclasses may swap it before it drives the column
     * and height math.
     */
    protected open fun getGameSize(size: CasinoGameSize?) = size

    /**
     * A null itemsPerColumn falls back to a single row.
     */
    protected open fun getCarouselRowCount(customs: Customs) = customs.itemsPerColumn ?: 1

    /**
     * Whether the carousel gets the light bottom background.
     * Called while the holder is constructed.
     */
    protected open fun setLightBackground(): Boolean = true

    /**
     * Mutates the carousel's own settings object in place, forcing arrows and dots on, and returns
     * that same instance.
     */
    protected open fun getCarouselSettings(carousel: CasinoGamesCarousel): Settings {
        carousel.settings.arrows = true
        carousel.settings.dots = true
        return carousel.settings
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)

        // ensure we're visible and do the work to show ourselves
        pagerLayout.visibility = View.VISIBLE

        // Any item that is not a CasinoGameSection throws ClassCastException here.
        val section = item as CasinoGameSection

        // A null games list becomes empty and takes the empty-carousel path.
        val list = section.games?.filterNot {
            Lobby.tileContainsLoggedOutImage(it)
        }?.toList().orEmpty()

        if (list.isEmpty()) {
            // hide ourselves, we'll be unbound later
            pagerLayout.visibility = View.GONE

            itemView.apply {
                // A new listener is added on each empty bind. It waits for a layout pass with
                // nonzero width and height, then removes itself so the callback fires once.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            callback?.removeEmptyCarousel(section)
                        }
                    }
                })
            }
            return
        }

        // The section's own carousel wins, then the layout's, then a default with one row and a
        // size that is tall but not wide.
        val carousel = section.carousel
            ?: section.layout?.carousel
            ?: CasinoGamesCarousel(
                true,
                Customs(true, 1, CasinoGameSize(false, true)),
            )

        val customs = lobby.customsForWidth(carousel).also { carousel.customs = it }

        val size = getGameSize(customs.size)

        val rowCount = getCarouselRowCount(customs)
        // This local shadows the constructor's columns. Wide tiles halve it with integer division,
        // for example 5 becomes 2 and 1 becomes 0.
        val columns = if (size?.wide == true) {
            columns / 2
        } else {
            columns
        }

        // Each row adds one tile height and one margin, plus one extra margin. For example, 2 rows
        // of small tiles with smallHeight 100 give 8*3 + 100*2 = 224.
        val height = lobby.bucket.run {
            val size = if (size?.tall == true) {
                tallHeight
            } else {
                smallHeight
            }
            margin * (rowCount + 1) + size * rowCount
        }
        val adapter = CasinoGameCarouselPagerAdapter(context, list, size, columns, rowCount, margin)
        // The height is passed together with the adapter so the pager is sized for rowCount rows.
        pagerLayout.setPagerAdapter(adapter, height)
        pagerLayout.configureCarousel(getCarouselSettings(carousel))
    }

    override fun clean() {
        super.clean()

        // Stops the pager cycling once the holder is cleaned.
        pagerLayout.stopAutoCycle()
    }

    companion object {
        const val Margin = 8
    }

    init {
        if (setLightBackground()) {
            pagerLayout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.caraousel_bottom_background_color))
        }
        // Assigned after pagerLayout is found; bindItem later passes it to the adapter.
        context = itemView.context
    }
}
