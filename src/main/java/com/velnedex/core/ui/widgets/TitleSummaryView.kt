/*
 * Shows a title and a summary in two text views from its inflated layout, with the first values
 * read from XML attributes. Each property setter stores the string and copies it into its view
 * when that view exists. During construction the views are still null, so only the fields are set.
 * onFinishInflate then reassigns both properties to push the stored strings through.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.velnedex.core.R

class TitleSummaryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var textTitle: TextView? = null
    private var textSummary: TextView? = null
    var title: String? = null
        set(title) {
            field = title
            textTitle?.text = title
        }
    var summary: String? = null
        set(summary) {
            field = summary
            textSummary?.text = summary
        }

    init {
        doInit(context, attrs)
    }

    private fun doInit(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.item_title_summary_layout, this)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleSummaryView)
        title = attributes.getString(R.styleable.TitleSummaryView_tsv_text_title)
        summary = attributes.getString(R.styleable.TitleSummaryView_tsv_text_summary)
        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        textTitle = findViewById(R.id.text_title)
        textSummary = findViewById(R.id.text_summary)

        // Re-apply the attribute values now that the text views exist
        title = title
        summary = summary
    }
}
