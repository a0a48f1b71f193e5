/*
 * A compound view that inflates a layout holding a text and an icon into itself and styles them
 * from XML attributes. The constructors read those attributes into fields through doInit. Later,
 * onFinishInflate looks up the two children and applies the fields to them, and the setters can
 * then change the children at run time.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnedex.core.R

class JackpotView : ConstraintLayout
{
    @JvmField
    var jackpotImage : ImageView? = null
    @JvmField
    var jackpotText : TextView? = null

    @JvmField
    var jackpotValue : String? = ""
    // -1 means no resource was given in XML, so onFinishInflate leaves the text's background or
    // the icon alone.
    @JvmField
    var jackpotTextBackground : Int = -1
    @JvmField
    var jackpotIcon : Int = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        doInit(context, attrs);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        doInit(context, attrs)
    }

    fun doInit(context: Context, attrs: AttributeSet?)
    {
        ViewGroup.inflate(context, R.layout.item_jackpot_layout, this)

        // Text and resource IDs are copied out before recycle, since a TypedArray must not be read
        // after it has been recycled.
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.JackpotView)
        jackpotValue = attributes.getString(R.styleable.JackpotView_jackpot_text)
        jackpotTextBackground = attributes.getResourceId(R.styleable.JackpotView_jackpot_text_background, -1)
        jackpotIcon = attributes.getResourceId(R.styleable.JackpotView_jackpot_icon, -1)
        attributes.recycle()
    }

    override fun onFinishInflate()
    {
        super.onFinishInflate()

        // The children are only looked up here, so any setter called before this point finds null
        // views and does nothing.
        jackpotText = findViewById(R.id.text_jackpot_value)
        jackpotImage = findViewById(R.id.image_jackpot_icon)

        setJackpotValue(jackpotValue)

        if(jackpotTextBackground != -1)
        {
            jackpotText?.apply { setBackgroundDrawable(AppCompatResources.getDrawable(this@JackpotView.context, jackpotTextBackground)) }
        }

        if(jackpotIcon != -1)
        {
            jackpotImage?.apply { setImageDrawable(AppCompatResources.getDrawable(this@JackpotView.context, jackpotIcon)) }
        }
    }

    fun setJackpotValue(value: String?)
    {
        jackpotText?.apply { text = value }
    }

    fun setJackpotIcon(icon: Int)
    {
        jackpotImage?.apply { setImageDrawable(this@JackpotView.context.getDrawable(icon)) }
    }

    fun setJackpotTextBackground(background: Int)
    {
        jackpotText?.apply { setBackgroundResource(background) }
    }
}
