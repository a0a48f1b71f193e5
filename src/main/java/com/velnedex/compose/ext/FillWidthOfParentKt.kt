package com.velnedex.compose.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import kotlin.math.roundToInt

fun fillWidthOfParent(weight: Float): Modifier {
    // Measures the content at the given share of the parent's maximum width
    return Modifier.layout { measurable, constraints ->
        val width = (constraints.maxWidth * weight).roundToInt()
        // Pinning min and max width to the same value forces exactly that width. For example, a
        // maxWidth of 400 px at weight 0.25 gives 100 px.
        val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
