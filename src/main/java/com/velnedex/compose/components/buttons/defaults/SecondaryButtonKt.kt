/*
 * Renders a button on an outlined base, with its fill, content, border colour, corner radius and
 * content padding taken from parameters that default to theme colours. The body shows either a
 * progress spinner or the shared icon-and-text content. The loading flag only swaps what is drawn.
 * Whether onClick can fire depends on enabled alone, so a loading button stays clickable unless
 * the caller also disables it.
 */
package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.buttons.defaults.shared.SharedButtonComponent
import com.velnedex.compose.theme.ballyColors
import dimens.Size

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.button,
    enabled: Boolean = true,
    cornerRadius: Dp = 8.dp,
    loading: Boolean = false,
    leadingIcon: ImageVector? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    backgroundColor: Color = ballyColors().secondaryButtonBackground,
    contentColor: Color = ballyColors().secondaryButtonContent,
    borderColor: Color = ballyColors().secondaryButtonBorder,
    iconEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // One cornerRadius value shapes both the surface and the 2 dp border, so the outline follows
    // the fill's corners; it defaults to 8 dp.
    val shape = RoundedCornerShape(cornerRadius)
    // The border keeps borderColor and its 2 dp width even when enabled is false, so a disabled
    // button still shows its full outline.
    val borderStroke = BorderStroke(
        width = 2.dp,
        color = borderColor,
    )
    // Despite the outlined base, the buttonColors call fills the button with backgroundColor. When
    // disabled, content and background are the i() colour at 30% and 10% alpha composited over
    // Color.White.
    OutlinedButton(
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        onClick = onClick,
        shape = shape,
        border = borderStroke,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledContentColor = MaterialTheme.colors.onSecondary.copy(alpha = 0.3f).compositeOver(Color.White),
            disabledBackgroundColor = MaterialTheme.colors.onSecondary.copy(alpha = 0.1f).compositeOver(Color.White),
        ),
    ) {
        // While loading, no text or icons are drawn, and the spinner is tinted with the theme
        // background colour rather than contentColor.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(Size.ProgressIndicator),
                color = MaterialTheme.colors.background,
            )
        } else {
            // iconEnabled is passed through here, while the other button files leave
            // SharedButtonComponent at its own default for it.
            SharedButtonComponent(
                icon = icon,
                text = text,
                iconEnabled = iconEnabled,
                leadingIcon = leadingIcon,
                textStyle = textStyle
            )
        }
    }
}
