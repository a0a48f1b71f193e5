/*
 * Paints a speech-bubble background, a rounded box with a downward arrow near its right edge, into
 * an offscreen bitmap whenever the view is resized, then copies that bitmap onto the canvas before
 * the children draw. Every constructor runs doInit, which reserves the arrow height as bottom
 * padding so children stay inside the box. onSizeChanged builds the bitmap from the new size and
 * arrowSize, and onDraw only blits it.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.velnedex.core.R
import com.velnedex.core.utils.ViewUtils

class TooltipView : FrameLayout {
    /**
     * Cached background. It stays null until the first size change, and also when the bitmap
     * helper gives no bitmap; in that case only the children are drawn.
     */
    private var bitmap: Bitmap? = null
    private var arrowSize: Int = 0

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw so the bubble sits beneath anything the layout paints.
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        super.onDraw(canvas)
    }

    constructor(context: Context) : super(context) {
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        doInit()
    }

    fun doInit() {
        // FrameLayout skips onDraw by default, so without this call the cached bubble would never
        // appear.
        setWillNotDraw(false)
        arrowSize = ViewUtils.dpToPx(8f)
        // Bottom padding equal to the arrow height keeps children out of the strip below the box
        // that the arrow occupies.
        setPadding(0, 0, 0, arrowSize)

    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        val bmp = ViewUtils.createBitmapSafely(w, h, Bitmap.Config.ARGB_8888, 1)

        bmp?.run {
            val wf = w.toFloat()
            val hf = h.toFloat()
            val canvas = Canvas(this)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            paint.color = ContextCompat.getColor(context, R.color.deposit_cv2_info_background_color)
            paint.style = Paint.Style.FILL

            // box is the bottom edge of the rounded rectangle, and the arrow hangs in the
            // remaining arrowSize pixels.
            val box = hf - arrowSize
            val corner = ViewUtils.dpToPxAsFloat(6f)
            val doubleCorner = corner * 2f
            // The arrow tip sits arrowSize plus two corner radii in from the right edge. For
            // example, w = 200, arrowSize = 16 and corner = 12 give a tip at x 160, a base from
            // 144 to 176, and a tip y of box + 16.
            val arrowStart = wf - (arrowSize + doubleCorner)


            val arrowEndX = arrowStart + arrowSize
            val arrowBaseStart = arrowStart - arrowSize

            val path = Path()
            path.run {
                reset()
                moveTo(corner, 0f)
                lineTo(wf - corner, 0f)
                // Each cubic uses its start point as the first control point and the square's
                // corner as the second, which rounds that corner with radius corner.
                cubicTo(wf - corner, 0f, wf, 0f, wf, corner)
                lineTo(wf, box - corner)
                cubicTo(wf, box - corner, wf, box, wf - corner, box)
                // The path runs clockwise, so along the bottom edge the arrow is cut in from right
                // to left: right base, tip, then left base.
                lineTo(arrowEndX, box)
                lineTo(arrowStart, box + arrowSize)
                lineTo(arrowBaseStart, box)
                lineTo(corner, box)
                cubicTo(corner, box, 0f, box, 0f, box - corner)
                lineTo(0f, corner)
                cubicTo(0f, corner, 0f, 0f, corner, 0f)
                close()
            }

            canvas.drawPath(path, paint)


            val strokeWidth = ViewUtils.dpToPx(0.75f).toFloat()

            // A stroke is centred on its path, so insetting the outline by half the stroke width
            // keeps the whole line inside the bitmap.
            val borderOffset: Float = strokeWidth / 2f

            // The corner start points move in by the same half width so the outline's curves
            // follow the filled shape.
            val borderGap = corner - borderOffset

            paint.color = ContextCompat.getColor(context, R.color.deposit_cv2_info_background_color)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth

            path.run {
                reset()
                moveTo(borderGap, borderOffset)
                lineTo(wf - borderGap, borderOffset)
                cubicTo(wf - borderGap, borderOffset, wf - borderOffset, borderOffset, wf - borderOffset, borderGap)
                lineTo(wf - borderOffset, box - borderGap)
                cubicTo(wf - borderOffset, box - borderGap, wf - borderOffset, box - borderOffset, wf - borderGap, box - borderOffset)
                lineTo(arrowEndX, box - borderOffset)
                lineTo(arrowStart, (box - borderOffset) + arrowSize)
                lineTo(arrowBaseStart, box - borderOffset)
                lineTo(borderGap, box - borderOffset)
                cubicTo(borderGap, box - borderOffset, borderOffset, box - borderOffset, borderOffset, box - borderGap)
                lineTo(borderOffset, borderGap)
                cubicTo(borderOffset, borderGap, borderOffset, borderOffset, borderGap, borderOffset)
                close()
            }

            canvas.drawPath(path, paint)


        }


        // Stored for onDraw. A null result here clears any earlier bitmap.
        bitmap = bmp;
    }
}
