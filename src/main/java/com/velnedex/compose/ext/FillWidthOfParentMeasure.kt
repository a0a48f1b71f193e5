package com.velnedex.compose.ext

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Apply it to a Measurement inside a composable. It will fill
 * the width of the parent, plus the padding specified.
 */
internal class FillWidthOfParentMeasure(private val padding: Dp) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    /**
     * Only maxWidth grows; minWidth and the height bounds pass through unchanged. Example: with
     * maxWidth 300px and padding 8dp at density 2, padding is 16px, so the child may be up to
     * 332px wide.
     */
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Converting Dp to px needs the measure scope's density.
        val padding = with(measureScope) { padding.roundToPx() }

        // Increase the size of this element, so it will be maxWidth + 2 * padding
        val modifiedConstraints =
            constraints.copy(maxWidth = constraints.maxWidth + 2 * padding)

        // Measure the composable with the modified constraints
        val placeable = measurable.measure(modifiedConstraints)

        return measureScope.layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
