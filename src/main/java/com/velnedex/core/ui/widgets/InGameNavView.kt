/*
 * Paints its own background: a filled shape whose top edge dips down in the middle, with a white
 * line along that edge. onSizeChanged renders the shape into a bitmap and keeps the same outline
 * as a Region. onDraw paints the bitmap under the children, and onTouchEvent reports ACTION_DOWN
 * events outside the shape to the registered callback.
 */
package com.velnedex.core.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.utils.ViewUtils

class InGameNavView : ConstraintLayout {

    private var inGameNavBitmap: Bitmap? = null
    private var touchCallback: OnTouchOutsideCallback? = null
    private var touchRegion: Region? = null

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        doInit()
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        doInit()
    }

    private fun doInit() {
        // ViewGroups skip onDraw by default, and without this call the bitmap would never be
        // drawn.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.background_color_in_game_nav)
            setShadowLayer(4f, 2f, 2f, Integer.MIN_VALUE)
        }

        // The bitmap and region are rebuilt on every size change. If the bitmap can't be created,
        // the apply block doesn't run and touchRegion keeps its previous value.
        inGameNavBitmap = ViewUtils.createBitmapSafely(width, height, Bitmap.Config.ARGB_8888, 1)?.apply {
            val canvas = Canvas(this)
            val path = Path()
            val radius1 = ViewUtils.dpToPx(96f)
            val radius2 = ViewUtils.dpToPx(56f)

            path.reset()
            // The outline runs along y = 0 for radius2 at each side, curves down to y = radius2 by
            // x = radius1, and runs flat between the two curves. With radius1 = 96 px, radius2 =
            // 56 px and a width of 400, the dip floor spans x 96 to 304 at y = 56. A touch at
            // (200, 20) therefore lies outside the shape.
            path.moveTo(0f, 0f)
            path.lineTo(radius2.toFloat(), 0f)
            path.cubicTo(radius1.toFloat(), 0f, radius2.toFloat(), radius2.toFloat(), radius1.toFloat(), radius2.toFloat())
            path.lineTo((width - radius1).toFloat(), radius2.toFloat())
            path.cubicTo((width - radius2).toFloat(), radius2.toFloat(), (width - radius1).toFloat(), 0f, (width - radius2).toFloat(), 0f)
            path.lineTo(width.toFloat(), 0f)
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(0f, height.toFloat())
            path.lineTo(0f, 0f)
            val rect = RectF()
            path.computeBounds(rect, true)
            touchRegion = Region().apply {
                // computeBounds supplies the clip rectangle for setPath, so the region covers
                // exactly the filled shape.
                setPath(path, Region(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()))
            }

            canvas.drawPath(path, paint)

            // draws a 1dp white stroke along the curved top edge
            val strokeWidth: Int = ViewUtils.dpToPx(1f)
            // The line is shifted down by half the stroke width so its upper half isn't cut off at
            // the bitmap's top edge.
            val halfOffs = strokeWidth / 2
            path.reset()
            // The same Paint is switched to a white stroke here, so the fill has to be drawn
            // before this.
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            path.moveTo(0f, halfOffs.toFloat())
            path.lineTo(radius2.toFloat(), halfOffs.toFloat())
            path.cubicTo(radius1.toFloat(), halfOffs.toFloat(), radius2.toFloat(), radius2.toFloat(), radius1.toFloat(), radius2.toFloat())
            path.lineTo((width - radius1).toFloat(), radius2.toFloat())
            path.cubicTo((width - radius2).toFloat(), radius2.toFloat(), (width - radius1).toFloat(), halfOffs.toFloat(), (width - radius2).toFloat(), halfOffs.toFloat())
            path.lineTo(width.toFloat(), halfOffs.toFloat())
            canvas.drawPath(path, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // A null region gives null rather than false, so no callback fires before the first
            // size change.
            if (touchRegion?.contains(x, y) == false) {
                touchCallback?.onTouchOutside()
            }
        }
        // Returning true consumes every touch on this view, whether inside or outside the shape.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        inGameNavBitmap?.let {
            // Drawn before super.onDraw, and children are drawn later, on top of it.
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        super.onDraw(canvas)
    }

    fun setCallback(callback: OnTouchOutsideCallback) {
        touchCallback = callback
    }

    interface OnTouchOutsideCallback {

        fun onTouchOutside()
    }
}
