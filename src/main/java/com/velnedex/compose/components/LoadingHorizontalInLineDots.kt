/*
 * Draws a row of four circular dots whose opacity pulses one after another, so a bright spot
 * appears to travel across the row. A single infinite transition drives all dots. Each dot gets
 * its own keyframe animation, offset by one 300 ms step, and the row reads each State's value
 * while composing. As a result, every frame's alpha change recomposes the dots.
 */
package com.velnedex.compose.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.velnedex.compose.theme.Paddings

@Composable
private fun DotComponentForLoader(alpha: Float, color: Color) {
    Spacer(
        modifier = Modifier
            .size(Paddings.LargePadding)
            .alpha(alpha)
            .background(color, CircleShape)
    )
}

@Composable
fun LoadingHorizontalInLineDots(color: Color) {

    val infiniteTransition = rememberInfiniteTransition()

    // The list is rebuilt on each composition, but the four animateFloat calls always happen in
    // the same order, so each dot keeps its own running animation.
    val dotsList = mutableListOf<State<Float>>()
    // One cycle is four steps of 300 ms, so the last dot (delay 900) fades back down exactly at
    // 1200 ms, when the cycle restarts.
    val durationMillis = 1200L
    val duration = 300
    for (i in 0..3) {
        // Each dot starts its fade cycle one step later than the previous one
        val delay = duration * i
        // Start and target are both 0.2f, so only the keyframes shape the curve, and each dot sits
        // dim outside its own 300 ms window.
        val widthRange = infiniteTransition.animateFloat(
            0.2f,
            0.2f,
            infiniteRepeatable(
                animation = keyframes {
                    this.durationMillis = durationMillis.toInt()
                    0.2f at delay with LinearEasing
                    // Alpha peaks half a step after the dot's delay and is dim again one step after
                    // it. For example, dot i = 2 peaks at 750 ms.
                    1f at delay + duration / 2 with LinearEasing
                    // Between this keyframe and the end of the cycle, the value stays at 0.2f
                    // until the animation repeats.
                    0.2f at delay + duration
                }
            ),
            label = ""
        )
        dotsList.add(widthRange)
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        dotsList.forEach {
            DotComponentForLoader(alpha = it.value, color = color)
        }
    }
}
