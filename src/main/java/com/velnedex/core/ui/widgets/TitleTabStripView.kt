/*
 * A horizontally scrolling strip of text tabs that draws a white track and a rounded indicator
 * under the selected tab. setTabTitles rebuilds the tabs inside one horizontal LinearLayout. A
 * click on any tab goes through selectTab, which records the position, scrolls that tab to the
 * centre and tells the listener whether it was a reselection. onDraw reads selectedPosition to
 * find the child whose edges bound the indicator; -1 draws nothing.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.velnedex.core.utils.ViewUtils

class TitleTabStripView : HorizontalScrollView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        doInit(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        doInit(context)
    }

    private var selectedPosition = -1
    private var paint: Paint? = null
    private var tabsContainer: LinearLayout? = null
    private var trackHeight = 0
    private var indicatorRadius = 0
    private var indicatorHeight = 0
    private var tabPadding = 0
    private var selectListener: OnTabSelectListener? = null

    private fun doInit(context: Context) {
        // Fill viewport stretches the container to at least the visible width, so its CENTER
        // gravity centres a few short tabs.
        isFillViewport = true
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Scroll views are ViewGroups, which skip onDraw by default; without this call the track
        // and indicator would never be painted.
        setWillNotDraw(false)
        val tabsContainer = LinearLayout(context)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        tabsContainer.gravity = Gravity.CENTER
        tabsContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        tabsContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the container is invalidated once, after its
                // first layout, and not on every later layout.
                tabsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                tabsContainer.invalidate()
            }
        })
        this.tabsContainer = tabsContainer
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.style = Paint.Style.FILL
        paint?.color = Color.WHITE
        trackHeight = ViewUtils.spToPx(1f)
        indicatorHeight = ViewUtils.spToPx(5f)
        tabPadding = ViewUtils.spToPx(8f)
        indicatorRadius = ViewUtils.spToPx(12f)
        addView(tabsContainer)
    }

    /**
     * Empty titles are skipped, and each tab is added at the current child count, so indices close
     * up: titles A, empty, B give A at 0 and B at 1. selectedPosition is stored as given, with no
     * range check and no scroll; a position with no child just draws no indicator.
     */
    fun setTabTitles(titles: List<String>, selectedPosition: Int = 0) {
        tabsContainer?.removeAllViews()
        var count = 0
        val n = titles.size
        while (count < n) {
            val text = titles[count]
            if (!TextUtils.isEmpty(text)) {
                addTab(text, tabsContainer?.childCount ?: 0)
            }
            count++
        }
        this.selectedPosition = selectedPosition
        invalidate()
    }

    fun addTab(title: String, position: Int) {
        val textView = TextView(context)
        textView.text = title
        textView.gravity = Gravity.CENTER
        textView.setSingleLine()
        textView.isFocusable = true
        textView.setTextColor(Color.WHITE)
        textView.setPadding(
            tabPadding * 2,
            tabPadding,
            tabPadding * 2,
            tabPadding
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        // The index is looked up at click time, so it stays correct after tabs are inserted before
        // this one.
        textView.setOnClickListener { v ->
            if (tabsContainer != null) {
                selectTab(tabsContainer!!.indexOfChild(v))
            }
        }
        tabsContainer?.addView(
            textView,
            position,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )
    }

    fun selectTab(position: Int) {
        // Selecting the current tab neither changes the position nor scrolls, but it still reaches
        // the listener with reselected set to true.
        val reselected = position == selectedPosition
        if (!reselected) {
            selectedPosition = position
            post { smoothScrollTo(computeScrollOffset(selectedPosition), 0) }
        }
        selectListener?.onSelected(position, reselected)
    }

    private fun computeScrollOffset(position: Int): Int {
        val container = tabsContainer
        if (container != null) {
            val tabView = container.getChildAt(position)
            // This centres the tab: its left edge plus half its width, minus half the strip's
            // width. For example, left 300, width 100 and strip 400 give 150; tabs near the start
            // give negative values, which smoothScrollTo clamps to 0.
            return tabView?.let { it.left + it.measuredWidth / 2 - measuredWidth / 2 } ?: 0
        }
        return 0
    }

    // Draws a thin full-width track and a rounded indicator under the selected tab
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isInEditMode) {
            if (selectedPosition != -1 && tabsContainer != null) {
                val tabView = tabsContainer!!.getChildAt(selectedPosition)
                if (tabView != null) {
                    // The indicator fills the bottom indicatorHeight pixels and the track runs
                    // through its middle; height 48 and indicatorHeight 5 give top 43 and trackTop
                    // 45 by integer division.
                    val top = height - indicatorHeight
                    val left = tabView.left
                    val right = tabView.right
                    val paint = paint
                    if (paint != null) {
                        val trackTop = top + indicatorHeight / 2
                        canvas.drawRect(0f, trackTop.toFloat(), tabsContainer!!.measuredWidth.toFloat(),
                            (trackTop + trackHeight).toFloat(), paint)
                        canvas.drawRoundRect(left.toFloat(), top.toFloat(),
                            right.toFloat(), (top + indicatorHeight).toFloat(),
                            indicatorRadius.toFloat(), indicatorRadius.toFloat(), paint)
                    }
                }
            }
        }
    }

    fun setSelectListener(selectListener: OnTabSelectListener?) {
        this.selectListener = selectListener
    }

    interface OnTabSelectListener {
        fun onSelected(position: Int, reselected: Boolean)
    }
}
