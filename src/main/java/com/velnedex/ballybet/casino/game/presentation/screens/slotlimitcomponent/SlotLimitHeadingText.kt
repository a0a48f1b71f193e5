/*
 * Shows the slot limit heading as h6 text taken from a string resource, with the theme's medium
 * padding on every side. It takes no parameters, so its content never varies.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.theme.Paddings

@Composable
fun headingText() {
    val heading = stringResource(
        id = com.velnedex.ballybet.R.string.header_slot_limit
    )
    val style = MaterialTheme.typography.h6
    Text(
        text = heading,
        modifier = Modifier.padding(Paddings.MediumPadding),
        style = style
    )
}
