/*
 * Renders a standard Material button with the library's default colours, elevation and padding,
 * and only its shape set from cornerRadius. The body shows either a spinner or the shared
 * icon-and-text content. The text style default and the spinner colour are the only values taken
 * from theme members.
 */
package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.buttons.defaults.shared.SharedButtonComponent
import com.velnedex.compose.theme.ballyColors

@Composable
fun UnderlinedTextButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.k,
    enabled: Boolean = true,
    cornerRadius: Dp = 8.dp,
    loading: Boolean = false,
    leadingIcon: ImageVector? = null,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)
    Button(
        modifier = modifier,
        shape = shape,
        enabled = enabled,
        onClick = onClick,
    ) {
        if (loading) {
            // No size modifier is applied, so the spinner uses the indicator's default size rather
            // than Size.ProgressIndicator as the other buttons do.
            CircularProgressIndicator(
                color = ballyColors().materialColors.i(),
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
