/*
 * A vertical, centred widget that shows an icon, a title and a value. The values come from XML
 * attributes or from its setters. The constructor inflates the child layout into this view and
 * copies the three attributes into fields. onFinishInflate then looks up the child views and
 * pushes those fields into them. Setters called before onFinishInflate do nothing, because the
 * child view fields are still null.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.velnedex.core.R
import com.velnedex.core.utils.ImageUtils

class BueprintJackpotView : LinearLayout {

    private var jackpotIcon: ImageView? = null
    private var jackpotTitle: TextView? = null
    private var jackpotValue: TextView? = null
    /**
     * -1 marks that no icon attribute was given; setJackpotIcon(Int) skips that value and leaves
     * the current drawable in place.
     */
    private var icon: Int = -1
    private var title: String? = null
    private var value: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        doInit(context, attrs)
    }

    private fun doInit(context: Context, attrs: AttributeSet?) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        LinearLayout.inflate(context, R.layout.item_blueprint_jackpot_layout, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BueprintJackpotView)
        icon = typedArray.getResourceId(
            R.styleable.BueprintJackpotView_blueprint_jackpot_icon,
            -1
        )
        title =
            typedArray.getString(R.styleable.BueprintJackpotView_blueprint_jackpot_text_title)
        value =
            typedArray.getString(R.styleable.BueprintJackpotView_blueprint_jackpot_text_value)
        typedArray.recycle()
    }

    /**
     * This runs after the view's XML is inflated, so the attribute values read in doInit are
     * already in the fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        jackpotIcon = findViewById(R.id.textJackpotIcon)
        jackpotTitle = findViewById(R.id.textJackpotTitle)
        jackpotValue = findViewById(R.id.textJackpotValue)
        setJackpotIcon(icon)
        setJackpotTitle(title)
        setJackpotValue(value)
    }

    fun setJackpotIcon(iconResId: Int) {
        if (iconResId != -1) {
            jackpotIcon?.let {
                it.setImageDrawable(AppCompatResources.getDrawable(context, iconResId))
            }
        }
    }

    fun setJackpotIcon(url: String?) {
        jackpotIcon?.let {
            ImageUtils.loadImageWithScale(context, url, it)
        }
    }

    /**
     * Follows the same null-hides rule as setJackpotValue.
     */
    private fun setJackpotTitle(title: String?) {
        jackpotTitle?.let {
            it.visibility = if (title == null) View.GONE else {
                it.text = title
                View.VISIBLE
            }
        }
    }

    /**
     * A null value hides the text view with GONE, so it takes no space. Any non-null string, even
     * an empty one, is set and shown.
     */
    fun setJackpotValue(value: String?) {
        jackpotValue?.let {
            it.visibility = if (value == null) View.GONE else {
                it.text = value
                View.VISIBLE
            }
        }
    }
}
