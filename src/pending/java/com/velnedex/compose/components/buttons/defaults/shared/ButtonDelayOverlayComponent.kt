package com.velnedex.compose.components.buttons.defaults.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

/**
 * Composable function for displaying a general button delay overlay.
 * This component shows a countdown and applies a delay before enabling the content.
 *
 * @param delay The number of 16 ms countdown steps before the content is enabled.
 * @param content The content of the button to be displayed within the overlay.
 */
@Composable
fun ButtonDelayOverlayComponent(
    delay: Int,
    content: @Composable (enabled: Boolean) -> Unit
) {
    // The state is remembered without a key, so a later change to delay does not restart or alter
    // a countdown already running.
    val countdownTime = remember { mutableIntStateOf(delay) }
    val enabled = remember { mutableStateOf(false) }

    // Runs once while this stays in composition. Leaving composition cancels it, and re-entering
    // starts again from delay with enabled false.
    LaunchedEffect(Unit) {
        runButtonDelayCountdown(countdownTime, enabled)
    }

    // The content always receives false on the first frame, even when delay is zero or negative.
    content(enabled.value)
}

/**
 * Draws a bar over [content], limited by the measured height of the overlay.
 */
@Composable
fun OverlayBar(
    width: Int,
    height: Int,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // This starts at 0.dp, so the bar has no height until the first layout pass reports a size.
    val overlayHeight = remember { mutableStateOf(0.dp) }
    Box(
        modifier = Modifier.onGloballyPositioned(
            OverlayBarPositionListener(density, overlayHeight)
        )
    ) {
        // The bar height is the smaller of the measured overlay height and height, in dp.
        Box(
            modifier = Modifier
                .height(min(overlayHeight.value, height.dp))
                .width(width.dp)
                .background(Color.Unspecified)
        )
        content()
    }
}
