/*
 * An image view that takes its width from the measure spec and sets its height from the drawable's
 * intrinsic aspect ratio, falling back to normal measuring when there is no drawable.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MeasuredImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val ratio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
        // A 400 by 200 drawable at width 300 gives a height of 150.
        val height = (width * ratio).toInt()
        setMeasuredDimension(width, height)
    }
}
