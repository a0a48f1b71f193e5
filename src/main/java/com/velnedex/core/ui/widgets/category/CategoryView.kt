/*
 * Reads a label and an icon resource from XML attributes during construction and inflates its item
 * layout. Once inflation finishes, it copies both values into the inner text and image views.
 */
package com.velnedex.core.ui.widgets.category

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnedex.core.R

class CategoryView(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {

    var categoryIcon: Int = -1
    var categoryLabel: String? = null

    private var categoryText: TextView? = null
    private var categoryImage: ImageView? = null

    init {
        doInit(context, set)
    }

    private fun doInit(context: Context, set: AttributeSet?) {
        inflate(context, R.layout.item_category_layout, this)

        val ta = context.obtainStyledAttributes(set, R.styleable.CategoryView)

        categoryLabel = ta.getString(R.styleable.CategoryView_category_label)
        // -1 marks an absent icon attribute, and onFinishInflate then leaves the image view as the
        // layout defines it.
        categoryIcon = ta.getResourceId(R.styleable.CategoryView_category_icon, -1)

        // Recycling hands the typed array back for reuse, so both values are copied out before
        // this call.
        ta.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        categoryText = findViewById(R.id.text)
        categoryImage = findViewById(R.id.image)

        // A null label leaves the text view empty.
        categoryText?.text = categoryLabel
        if (categoryIcon != -1) {
            categoryImage?.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    categoryIcon
                )
            )
        }

    }
}
