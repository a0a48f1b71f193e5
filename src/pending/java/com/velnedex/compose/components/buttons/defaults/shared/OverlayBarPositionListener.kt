package com.velnedex.compose.components.buttons.defaults.shared

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * A layout position listener that updates the height of an overlay bar from the measured layout size.
 *
 * @property density The density object used to convert pixel dimensions in dp.
 * @property height The mutable state representing the height of the overlay bar in dp.
 */
class OverlayBarPositionListener(
    private val density: Density,
    private val height: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    /**
     * Invokes the listener with the layout coordinates, updating the overlay bar height
     * based on the layout size and density.
     *
     * @param coordinates The layout coordinates provided during layout phase.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        // The size is whole pixels. It becomes dp as px divided by density, so 96 px at density
        // 2.0 gives 48.dp.
        val heightPx = coordinates.size.height
        val heightDp = with(density) { heightPx.toDp() }
        // Writing the state recomposes its readers, so a new size leads to another layout pass.
        height.value = heightDp
    }
}
