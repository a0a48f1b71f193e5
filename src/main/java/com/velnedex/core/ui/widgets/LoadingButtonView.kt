/*
 * A button that can swap its label for a spinning progress circle drawn at its centre.
 * startLoading disables the button, hides the text and starts the circle. While loading, setText
 * diverts any new label into mLabel until stopLoading puts it back and enables the button. A
 * custom drawable state lets selectors style the loading look, and the circle's callback is tied
 * to window attachment so its animation redraws the button only while attached.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.velnedex.core.R
import com.velnedex.core.utils.ViewUtils

class LoadingButtonView : AppCompatButton
{
    var isLoading : Boolean = false
    var mDrawable : CircularProgressDrawable? = null
    var mLabel : CharSequence? = null
    var mSize : Int = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        doInit(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        doInit(context)
    }

    fun doInit(context : Context)
    {
        // The button starts disabled, and within this class only stopLoading turns it on.
        isEnabled = false

        val drawable = CircularProgressDrawable(context)
        mDrawable = drawable
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        drawable.setStrokeWidth( ViewUtils.dpToPx(2.5f).toFloat() )

        mSize = ViewUtils.dpToPx(26f)
    }

    override fun onCreateDrawableState(extraSpace : Int): IntArray
    {
        var drawableState : IntArray

        if( isLoading )
        {
            // One extra slot is requested so the loading state can be merged into the array the
            // superclass returns.
            drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, STATE_BUTTON_LOADING)
        }
        else
        {
            drawableState = super.onCreateDrawableState(extraSpace)
        }

        return drawableState
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        //Set the drawable bounds in here to make sure they are set correctly after a size change.
        val drawable = mDrawable
        if (drawable != null)
        {
            // Centres an mSize square: with mSize 78 px on a 200 by 60 button, f is 39, so the
            // bounds are 61, -9, 139, 69.
            val f = mSize * 1.0f / 2.0f
            var left = Math.round(width * 1.0f / 2.0f - f)
            var top = Math.round(height * 1.0f / 2.0f - f)
            drawable.setBounds( left, top, Math.round(left + mSize * 1.0f), Math.round(top + mSize * 1.0f))

        }
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        val drawable = mDrawable
        if (drawable != null)
        {
            drawable.setCallback(this)
        }
    }

    override fun setText(value: CharSequence, bufferType: TextView.BufferType)
    {
        if( !isLoading)
        {
            super.setText(value, bufferType)
        }
        else
        {
            mLabel = value
        }
    }

    fun startLoading()
    {
        val drawable = mDrawable
        if (drawable != null)
        {
            isEnabled = false
            // The label is saved, and the text is cleared while isLoading is still false so the
            // button really shows empty. The label is then set again after isLoading is true, so
            // setText stores it in mLabel.
            val label = getText()
            text = ""
            isLoading = true
            refreshDrawableState()
            text = label
            drawable.start()
        }
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        val drawable = mDrawable
        if (drawable != null)
        {
            drawable.draw(canvas)
        }
    }

    override fun invalidateDrawable(drawable: Drawable)
    {
        super.invalidateDrawable(drawable)
        if (mDrawable != null)
        {
            // The circle animates by invalidating itself through its callback, and redrawing the
            // whole button makes onDraw paint its next frame.
            invalidate()
        }
    }

    fun stopLoading()
    {
        val drawable = mDrawable
        if (drawable != null)
        {
            drawable.stop()
            isLoading = false
            refreshDrawableState()
            if (mLabel != null)
            {
                this.text = mLabel
            }
            isEnabled = true
        }
    }

    override fun onDetachedFromWindow()
    {
        val drawable = mDrawable
        if (drawable != null)
        {
            // Dropping the callback stops the detached drawable from invalidating this view; a
            // running spinner is also stopped, which restores the label and enables the button.
            drawable.callback = null
            if (isLoading)
            {
                stopLoading()
            }
        }
        super.onDetachedFromWindow()
    }

    companion object
    {
        @JvmField
        val STATE_BUTTON_LOADING = intArrayOf(R.attr.state_button_loading)
    }
}
