/*
 * Forwards the modifier, accessibility description, label, icon, optional subtitle and click
 * handler to NewHeaderBalanceButton unchanged. A null subtitle is passed on as null rather than
 * replaced with a default.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
private fun NewHeaderBalanceButtonCall(
    modifier: Modifier,
    contentDescription: String,
    label: String,
    icon: Painter,
    subtitle: String?,
    onClick: () -> Unit,
) {
    NewHeaderBalanceButton(
        modifier = modifier,
        contentDescription = contentDescription,
        label = label,
        icon = icon,
        subtitle = subtitle,
        onClick = onClick
    )
}
