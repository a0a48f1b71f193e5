/*
 * Shows a gear image where each tap flips a remembered flag and reports DEVCONFIG to the listener.
 * The flag sets an animated rotation target of 0 or 180 degrees, so the icon turns back and forth.
 */
package com.velnedex.ballybet.ui.features.main.view.common.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView

@Composable
fun DevGearHeaderComponent(modifier: Modifier, navListener: NavHeaderView.ActionListener?) {
    // remember keeps the flag across recompositions, but it resets to false if this composable
    // leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    // Rotate the icon by 180 degrees on every tap
    val rotation = if (expanded) 180f else 0f

    // The angle animates toward the current target. A tap during the animation reverses it from
    // its current angle.
    val rotationState by animateFloatAsState(
        targetValue = rotation,
        label = "FloatAnimation"
    )

    // indication is null, so a tap shows no ripple. The interaction source is remembered so it
    // stays the same across recompositions.
    Image(
        painter = painterResource(2131231055),
        contentDescription = stringResource(2131951797),
        modifier = modifier.rotate(rotationState)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The flag flips even when the listener is null, so the icon still rotates.
                expanded = !expanded
                navListener?.onAction(NavHeaderView.ActionType.DEVCONFIG)
            })
}
