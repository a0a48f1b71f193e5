/*
 * Draws a circular close button: a filled circle behind the Close icon, whose content description
 * is the accessibility close string.
 */
package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.R
import com.velnedex.compose.theme.ballyColors

/**
 * A round close (X) button drawn over a screen's content, usually at its top end.
 */
@Composable
fun CloseButtonComponent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentColor: Color = ballyColors().iconTint,
    backgroundColor: Color = Color.White.copy(alpha = 0.9f),
) {
    // The background is appended after the caller's modifier, so the caller's size and padding set
    // the area the circle fills.
    IconButton(onClick = onClick, modifier = modifier.background(backgroundColor, CircleShape)) {
        // By default the icon uses the theme's icon tint on a 90%-opaque white circle.
        Icon(Icons.Filled.Close, stringResource(R.string.accessibility_icon_close), tint = contentColor)
    }
}
