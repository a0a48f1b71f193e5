/*
 * Draws an error message as a warning icon followed by its text, in a left-aligned row.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

/**
 * The icon is forced to a 16dp square whatever the drawable's own bounds are.
 */
private val iconSize = 16.dp

/**
 * Registration error label composable.
 */
@Composable
fun RegistrationErrorLabel(
    modifier: Modifier = Modifier,
    text: String,
) {
    // Top alignment keeps the icon level with the first line when a long message wraps.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(id = com.velnedex.compose.R.drawable.ic_exclamation_triangle_solid_16dp),
            tint = ballyColors.alertNegativeColor,
            contentDescription = "",
            modifier = Modifier.size(size = iconSize),
        )
        // The spacer is square, but inside a Row only its width adds space between icon and text.
        Spacer(modifier = Modifier.size(size = Paddings.SmallPadding))
        Text(
            text = text,
        )
    }
}
