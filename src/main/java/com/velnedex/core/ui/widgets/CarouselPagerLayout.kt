/*
 * Wraps a pager with previous and next arrow buttons and a tab-style dot indicator, and can
 * advance pages on a timer. doInit builds every child in code. Page changes, arrow clicks and
 * setPagerAdapter all feed handlePagerControlButtons, which sets arrow visibility from the
 * position and pageCount. A ticker's task calls showNext. Touches and detaching pause it, and
 * releasing or reattaching restarts it while autoCycle stays set.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velnedex.core.R
import com.velnedex.core.helpers.AbstractTimeTicker
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.utils.ViewUtils
import com.google.android.material.tabs.TabLayout

class CarouselPagerLayout : RelativeLayout {
    private var pager: ViewPager? = null
    private var tabIndicator: TabLayout? = null
    private var nextBtn: ImageView? = null
    private var previousBtn: ImageView? = null
    /**
     * This stays true while the timer is only paused with stopAutoCycle(false), so touch release
     * and reattach know to restart it.
     */
    private var autoCycle: Boolean = false
    private var handleControlButtons = true
    private var autoCycleInterval: Long = 5000L
    private var timer: AbstractTimeTicker? = null
    /**
     * Copied from adapter.count only in setPagerAdapter. The arrows and showNext use this value,
     * not the adapter's live count.
     */
    private var pageCount: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        doInit(context, attrs)
    }

    private fun doInit(context: Context, attrs: AttributeSet?) {
        val defMargin = context.resources
                .getDimensionPixelSize(R.dimen.casino_content_margin)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CarouselPagerLayout)
        val showIndicator = arr.getBoolean(
                R.styleable.CarouselPagerLayout_cpl_show_pager_indicator,
                true
        )
        val lArrowMargin = arr.getDimensionPixelSize(
                R.styleable.CarouselPagerLayout_cpl_left_arrow_margin,
                defMargin
        )
        val rArrowMargin = arr.getDimensionPixelSize(
                R.styleable.CarouselPagerLayout_cpl_right_arrow_margin,
                defMargin
        )
        arr.recycle()

        // The arrows are updated on every page selection, whether the page changed by swipe, arrow
        // click or timer.
        val pager = WrappedViewPager(context, attrs).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            id = View.generateViewId()
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    handlePagerControlButtons(position)
                }
            })
        }.also { this.pager = it }

        val nextBtn = ImageView(context, attrs).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setImageResource(R.drawable.lobby_carousel_forward)
            setOnClickListener { showNext() }
        }.also { this.nextBtn = it }

        val prevBtn = ImageView(context, attrs).apply {
            id = View.generateViewId()
            // Mirrors the forward drawable horizontally, so one image serves both arrows.
            scaleX = -1f
            visibility = View.GONE
            setImageResource(R.drawable.lobby_carousel_forward)
            setOnClickListener { showPrevious() }
        }.also { previousBtn = it }

        addView(pager, RelativeLayout.LayoutParams(LP_MATCH_PARENT, LP_WRAP_CONTENT))

        RelativeLayout.LayoutParams(LP_WRAP_CONTENT, LP_WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
            addRule(ALIGN_PARENT_START)
            marginStart = lArrowMargin
        }.let { params ->
            addView(prevBtn, params)
        }

        RelativeLayout.LayoutParams(LP_WRAP_CONTENT, LP_WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
            addRule(ALIGN_PARENT_END)
            marginEnd = rArrowMargin
        }.let { params ->
            addView(nextBtn, params)
        }

        // The indicator is 6dp tall and placed below the pager by id, which is why the pager got a
        // generated id. The inflated layout's root must be a TabLayout or the cast fails.
        // setupWithViewPager ties its tabs to the pager.
        RelativeLayout.LayoutParams(
                LP_WRAP_CONTENT,
                ViewUtils.dpToPx(6f)
        ).apply {
            bottomMargin = defMargin
            addRule(CENTER_HORIZONTAL)
            addRule(BELOW, pager.id)
        }.let { params ->
            inflate(context, R.layout.carousel_pager_tab_layout, null)
                    .let { it as TabLayout }
                    .also { tabIndicator = it }
                    .apply { setupWithViewPager(pager) }
                    .let { addView(it, params) }
        }

        shouldShowIndicator(showIndicator)
    }

    fun shouldShowIndicator(should: Boolean) {
        if (should) {
            tabIndicator?.visibility = View.VISIBLE
        } else {
            tabIndicator?.visibility = View.GONE
        }
    }

    /**
     * Enabling shows both arrows, then handlePagerControlButtons hides whichever doesn't apply at
     * the current page. Disabling hides both, and later position updates leave them hidden.
     */
    fun shouldHandleControlButtons(should: Boolean) {
        handleControlButtons = should
        if (should) {
            nextBtn?.visibility = View.VISIBLE
            previousBtn?.visibility = View.VISIBLE
        } else {
            nextBtn?.visibility = View.GONE
            previousBtn?.visibility = View.GONE
        }

        handlePagerControlButtons(pager?.currentItem ?: 0)
    }

    private fun handlePagerControlButtons(position: Int) {
        if (!handleControlButtons) return
        // With pageCount 3, position 0 hides previous, position 2 hides next, and position 1 shows
        // both. With pageCount 0 or 1, both arrows are hidden at position 0.
        previousBtn?.visibility = if (position == 0) View.GONE else View.VISIBLE
        nextBtn?.visibility = if (position >= (pageCount - 1)) View.GONE else View.VISIBLE
    }

    fun setPagerAdapter(
            adapter: PagerAdapter,
            heightDp: Number
    ) {
        pager?.apply {
            // The pager was added with LayoutParams in doInit, so layoutParams is set here.
            // heightDp is converted to pixels before use.
            layoutParams.height = convertDip2Pixels(this@CarouselPagerLayout.context, heightDp.toFloat())
            setAdapter(adapter)
            pageCount = adapter.count
            handlePagerControlButtons(0)
        }
    }

    fun setPagerMargin(start: Int, top: Int, end: Int, bottom: Int) {
        pager?.run {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(start, top, end, bottom)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // timer is null after onDetachedFromWindow, so reattaching resumes cycling at the last
        // interval.
        if (autoCycle && timer == null) startAutoCycle(autoCycleInterval)
    }

    override fun onDetachedFromWindow() {
        // Passing false keeps autoCycle set, so the next attach can restart the timer.
        if (autoCycle) stopAutoCycle(false)
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A finger down pauses cycling without clearing autoCycle. UP or CANCEL then
                // starts a new timer with the same interval.
                if (autoCycle) stopAutoCycle(false)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (autoCycle) startAutoCycle(autoCycleInterval)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun configureCarousel(settings: Settings) {
        shouldShowIndicator(settings.dots)
        shouldHandleControlButtons(settings.arrows)
        // Autoplay needs at least two pages, and pageCount is only set by setPagerAdapter, so the
        // adapter must be set before this call.
        if (pageCount > 1 && settings.autoplay) {
            startAutoCycle(settings.autoplaySpeed.toLong())
        }
    }

    fun startAutoCycle(tickFrequency: Long) {
        // Any running timer is stopped first, so a repeated call replaces the ticker instead of
        // adding another one.
        stopAutoCycle()
        autoCycle = true
        // A non-positive frequency falls back to 5000. For example, autoplaySpeed 0 gives 5000,
        // while 3000 stays 3000.
        autoCycleInterval = if (tickFrequency <= 0) 5000L else tickFrequency

        timer = object : AbstractTimeTicker() {
            override fun getTickFrequency(): Long = autoCycleInterval

            override fun performTask() {
                showNext()
            }

        }.also { it.start() }
    }

    fun stopAutoCycle(full: Boolean = true) {
        if (full) autoCycle = false
        timer?.stop()
        timer = null
    }

    /**
     * Wraps to the first page once the target passes the end. With pageCount 4 at item 3,
     * showNext() goes to 0, and showNext(2) from item 1 goes to 3.
     */
    fun showNext(count: Int = 1) {
        pager?.run {
            val next = currentItem + count
            if (next < pageCount) {
                setCurrentItem(next, true)
            } else {
                setCurrentItem(0, true)
            }
        }
    }

    /**
     * Unlike showNext, this doesn't wrap. At item 0 it leaves the page unchanged and returns
     * false, and it also returns false when there is no pager.
     */
    fun showPrevious(): Boolean {
        pager?.run {
            val previous = currentItem

            if (previous > 0) {
                setCurrentItem(previous - 1, true)
                return true
            }
        }

        return false
    }

    fun offsetLimit(count: Int) {
        pager?.apply {
            offscreenPageLimit = count
        }
    }

    companion object {
        private const val LP_MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        private const val LP_WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
