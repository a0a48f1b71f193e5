/*
 * Exposes insets as padding values: each side asks the insets for its size under the stored
 * density and converts that size to Dp with the same density. Left and right depend on the layout
 * direction; top and bottom do not. Two wrappers are equal only when both the insets and the
 * density are equal.
 */
package ui.insets

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import unit.Density

class InsetsPaddingValues(
    private val insets: Insets,
    private val density: Density,
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        with(density) {
            insets.getLeft(this, layoutDirection).toDp()
        }

    override fun calculateTopPadding(): Dp =
        with(density) {
            insets.getTop(this).toDp()
        }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        with(density) {
            insets.getRight(this, layoutDirection).toDp()
        }

    override fun calculateBottomPadding(): Dp =
        with(density) {
            insets.getBottom(this).toDp()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false

        if (insets != other.insets) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = insets.hashCode()
        // Combines the two field hashes with the usual multiplier of 31, matching the fields that
        // equals compares.
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String = "InsetsPaddingValues(insets=$insets, density=$density)"
}
