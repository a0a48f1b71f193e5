/*
 * Draws a clear icon as a square of buttonSize dp and forwards each tap on it to onExitClick; the
 * icon has an empty content description and keeps no state.
 */
package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings

@Composable
fun ExitButtonComponent(
    buttonSize: Int,
    onExitClick: () -> Unit
) {
    // Padding comes before size and clickable, so the vertical padding sits outside the tappable
    // square; with buttonSize 24 only the 24 dp icon area responds.
    Icon(
        painter = painterResource(id = R.drawable.ic_round_clear_24),
        contentDescription = "",
        modifier = Modifier
            .padding(vertical = Paddings.MediumPadding)
            .size(buttonSize.dp)
            .clickable(
                onClick = { onExitClick.invoke() }
            )
    )
}
