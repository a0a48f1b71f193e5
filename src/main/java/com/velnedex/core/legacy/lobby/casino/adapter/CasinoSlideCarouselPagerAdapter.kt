/*
 * One full-size ImageView page per slide. Setting items notifies the pager. Because
 * getItemPosition always answers POSITION_NONE, each such change destroys and rebuilds every live
 * page rather than keeping old ones. destroy() empties the pager the same way.
 */
package com.velnedex.core.legacy.lobby.casino.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.network.model.CasinoSlide
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.link.LinkMetadata

/**
 * One page per slide: its image over its representative colour; a tap routes the slide's link.
 */
class CasinoSlideCarouselPagerAdapter(private val context: Context) : PagerAdapter() {

    var items: List<CasinoSlide> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = items[position]
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Color.parseColor throws on a null or malformed colour string. runCatching swallows
            // that, and the page is left with no background colour.
            runCatching { setBackgroundColor(Color.parseColor(slide.representativeColor)) }
            loadImg(slide.image)
            // A slide with no link still takes the tap but routes nothing.
            setOnClickListener { slide.link?.let { Router.route(it, LinkMetadata.Internal) } }
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getCount() = items.size

    /**
     * Without this, ViewPager would keep showing pages built from the previous list after a
     * notify.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    fun destroy() {
        items = emptyList()
    }
}
