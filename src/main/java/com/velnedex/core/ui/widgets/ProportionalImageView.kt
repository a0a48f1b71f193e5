/*
 * An image view whose measured width always follows its height at 640 to 1080, ignoring the width
 * spec after the superclass has measured.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class ProportionalImageView(
    context: Context,
    attrs: AttributeSet) : ImageView(context, attrs)
{
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Integer math truncates: a height of 100 gives 64000 / 1080, so the width is 59.
        val desiredWidth = MeasureSpec.getSize(heightMeasureSpec) * 640 / 1080
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(desiredWidth, desiredHeight)
    }
}
