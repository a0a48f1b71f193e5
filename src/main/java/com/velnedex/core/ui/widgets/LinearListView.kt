/*
 * Extends LinearLayout through a @JvmOverloads constructor, so creation from code or XML with one,
 * two or three arguments reaches the same superclass constructor.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.velnedex.core.ui.common.ViewWrapperAdapter

class LinearListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    fun <WR> setAdapter(adapter: ViewWrapperAdapter<WR>)
    {
        throw NullPointerException()
    }

}
