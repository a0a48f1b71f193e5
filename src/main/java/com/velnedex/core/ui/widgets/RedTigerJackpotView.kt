/*
 * A vertical, centred widget that inflates its own jackpot layout and shows a title, a value and
 * an expiry time taken from XML attributes, plus an optional description line. The constructor
 * only reads the three attribute strings into title, value and time. The TextView fields stay null
 * until onFinishInflate looks them up and pushes those strings into them. After that the public
 * setters update the texts directly. Each setter ignores a null string or a view that has not been
 * found yet, so calling it before onFinishInflate changes nothing.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velnedex.core.R

class RedTigerJackpotView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var jackpotTitle: TextView? = null
    var jackpotValue: TextView? = null
    var jackpotExpiryDate: TextView? = null
    var jackpotDescription: TextView? = null
    /**
     * These hold the attribute values until the text views exist; a missing attribute leaves its
     * value null, so that text keeps whatever the layout gives it.
     */
    var title: String? = null
    var value: String? = null
    var time: String? = null

    init {
        doInit(context, attrs)
    }

    private fun doInit(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.item_red_tiger_jackpot_layout, this)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RedTigerJackpotView)
        this.title = attributes.getString(R.styleable.RedTigerJackpotView_red_tiger_jackpot_text_title)
        this.value = attributes.getString(R.styleable.RedTigerJackpotView_red_tiger_jackpot_text_value)
        this.time = attributes.getString(R.styleable.RedTigerJackpotView_red_tiger_jackpot_text_expiry_time)
        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        jackpotTitle = findViewById(R.id.textJackpotTitle)
        jackpotValue = findViewById(R.id.textJackpotValue)
        jackpotDescription = findViewById(R.id.textJackpotDescription)
        jackpotExpiryDate = findViewById(R.id.textJackpotExpiryDate)
        setJackpotTitle(this.title)
        setJackpotValue(this.value)
        setJackpotExpiryTime(this.time)
    }

    fun setJackpotTitle(text: String?) {
        if (text != null && jackpotTitle != null) {
            jackpotTitle!!.text = text
        }
    }

    fun setJackpotValue(text: String?) {
        if (text != null && jackpotValue != null) {
            jackpotValue!!.text = text
        }
    }

    fun setJackpotExpiryTime(text: String?) {
        if (text != null && jackpotExpiryDate != null) {
            jackpotExpiryDate!!.text = text
        }
    }

    /**
     * True shows the fixed description string resource; false clears the text but leaves the view
     * itself in place.
     */
    fun setJackpotDescription(visible: Boolean) {
        if (visible) {
            if (jackpotDescription != null) {
                jackpotDescription!!.text = resources.getString(R.string.jackpot_redtiger_description)
            }
        } else {
            if (jackpotDescription != null) {
                jackpotDescription!!.text = ""
            }
        }
    }
}
