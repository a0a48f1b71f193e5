/*
 * Renders a filled button that spans the available width, with a set elevation and fixed theme
 * colours: secondaryVariant background and onSecondary content. The body shows either a spinner or
 * the shared icon-and-text content. Unlike SecondaryButton, callers cannot pass colours, content
 * padding or iconEnabled; only shape, text, icons, style, enabled and loading vary.
 */
package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.buttons.defaults.shared.SharedButtonComponent
import com.velnedex.compose.theme.Paddings
import dimens.Size

@Composable
fun SecondaryBorderlessButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.button,
    enabled: Boolean = true,
    cornerRadius: Dp = 8.dp,
    loading: Boolean = false,
    leadingIcon: ImageVector? = null,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)
    // fillMaxWidth is chained after the caller's modifier, so a width the caller set earlier still
    // caps it; otherwise the button stretches to the full width.
    Button(
        modifier = modifier
            .fillMaxWidth(),
        elevation = ButtonDefaults.elevation(defaultElevation = Paddings.ButtonElevation),
        shape = shape,
        enabled = enabled,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondaryVariant,
            contentColor = MaterialTheme.colors.onSecondary,
            disabledContentColor = MaterialTheme.colors.onSecondary.copy(alpha = 0.3f).compositeOver(Color.White),
            disabledBackgroundColor = MaterialTheme.colors.onSecondary.copy(alpha = 0.1f).compositeOver(Color.White),
        ),
    ) {
        // Loading only replaces the content; onClick stays active unless enabled is false.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(Size.ProgressIndicator),
                color = MaterialTheme.colors.background,
            )
        } else {
            SharedButtonComponent(
                icon = icon,
                text = text,
                leadingIcon = leadingIcon,
                textStyle = textStyle
            )
        }
    }
}
