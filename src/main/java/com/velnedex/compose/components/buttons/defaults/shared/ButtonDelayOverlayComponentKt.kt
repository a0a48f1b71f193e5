/*
 * Shows a disabled button under a half-transparent bar that grows from the start edge during a
 * countdown, then swaps in the enabled button. ButtonDelayOverlayComponent keeps the remaining
 * steps in remembered state. A launched effect lowers that count once per frame, based on elapsed
 * time. Each change recomposes and passes the remaining and total steps to OverlayBar. OverlayBar
 * sets the bar's width to the fraction elapsed and its height to the button's measured height.
 */
package com.velnedex.compose.components.buttons.defaults.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Dimens
import com.velnedex.compose.theme.ballyColors
import logging.Logger

@Composable
public fun ButtonDelayOverlayComponent(
    timerButtonAnimationSeconds: Int,
    button: @Composable (enabled: Boolean) -> Unit
) {
    Logger.debug("SNAFU PROGRESS: init overlay countDown = $timerButtonAnimationSeconds")
    // Zero seconds starts finished, so the enabled button shows at once and the effect loop never
    // runs.
    val isFinished = remember { mutableStateOf(timerButtonAnimationSeconds == 0) }
    // Sixty steps per second: 3 seconds gives 180 steps, paced by frame time.
    val countdownState = remember { mutableIntStateOf(timerButtonAnimationSeconds * 60) }

    // Keyed on Unit, the effect runs once per entry into composition, and a later change of
    // timerButtonAnimationSeconds does not restart it.
    LaunchedEffect(Unit) {
        // Counts down by elapsed frame time, then shows the plain button
        val totalSteps = countdownState.intValue
        // Timing starts at the first frame, not at launch.
        val startNanos = withFrameNanos { it }
        while (countdownState.intValue > 0) {
            val nowNanos = withFrameNanos { it }
            // Integer division floors: 1.5 s elapsed gives 90 steps, leaving 90 of 180.
            val elapsedSteps = ((nowNanos - startNanos) * 60 / 1_000_000_000L).toInt()
            // Clamping at zero keeps the count from going negative and lets the loop end.
            countdownState.intValue = (totalSteps - elapsedSteps).coerceAtLeast(0)
        }
        isFinished.value = true
    }
    if (isFinished.value) {
        button(true)
    } else {
        val timerDuration = timerButtonAnimationSeconds * 60

        Logger.debug(
            "SNAFU PROGRESS: countDownCurrent = ${countdownState.intValue} countDownTotal = $timerDuration"
        )

        OverlayBar(
            countdownState.intValue,
            timerDuration
        ) {
            button(false)
        }
    }
}

@Composable
public fun OverlayBar(
    countDown: Int,
    countDownTotal: Int,
    button: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Starts at 0 dp, so the bar has no height until the button has been measured.
    val componentHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    // Fraction elapsed: 45 of 180 steps remaining gives 0.75 of the width.
    val newCountDown = (1 - countDown.toDouble() / countDownTotal).toFloat()
    Logger.debug("SNAFU OverlayBar PROGRESS: $newCountDown")
    Box {
        // Measures the button so the overlay can match its height
        Box(
            modifier = Modifier.onSizeChanged { size ->
                componentHeight.value = with(density) { size.height.toDp() }
            }
        ) {
            button()
        }
        // Drawn after the button inside the Box, so it sits on top of the button from the start
        // edge.
        Surface(
            modifier = Modifier
                .height(componentHeight.value)
                .fillMaxWidth(newCountDown),
            shape = RoundedCornerShape(Dimens.cornerRadius),
            color = ballyColors().overlayBase.copy(alpha = 0.5f),
            contentColor = ballyColors().overlayBase.copy(alpha = 0.5f),
            elevation = 0.dp,
            content = {}
        )
    }
}
