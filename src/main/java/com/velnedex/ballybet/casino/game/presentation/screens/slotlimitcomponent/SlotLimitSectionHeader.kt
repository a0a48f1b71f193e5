/*
 * Draws a tappable, full-width header row for a collapsible section, with the title text and a
 * dropdown arrow centred side by side. A tap anywhere on the row calls onClick. The header holds
 * no state of its own. The caller keeps the expanded flag, passes it in as jackpotVisibility, and
 * must flip it in onClick for the arrow to turn.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.theme.Paddings
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import com.velnedex.compose.theme.ballyColors

@Composable
fun sectionHeader(
    title: String,
    onClick: () -> Unit,
    jackpotVisibility: Boolean
) {
    // The dropdown icon is flipped while the section is expanded
    val rotation = if (jackpotVisibility) 180f else 0f
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = onClick)
            .padding(vertical = Paddings.MediumPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            color = ballyColors().text.primary
        )

        // The arrow turns with a plain rotate and no animation, so it snaps between pointing down
        // and up when the flag changes.
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = stringResource(
                id = com.velnedex.ballybet.R.string.content_description_dropdown
            ),
            modifier = Modifier
                .rotate(rotation),
        )
    }
}
