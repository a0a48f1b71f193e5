/*
 * Renders the header balance button: a rounded, theme-coloured button holding an icon followed by
 * the balance text, laid out side by side in the button's row content.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimensions.HeaderSizes

@Composable
fun HeaderBalanceButton(
    modifier: Modifier,
    balance: String,
    iconResource: Painter,
    contentDescription: String,
    onClick: () -> Unit
) {
    val horizontalPadding = HeaderSizes.balanceStart
    val shape = RoundedCornerShape(Paddings.MediumPadding)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ballyColors().balanceButtonBackground,
        contentColor = ballyColors().balanceButtonContent
    )

    // Only the start content padding is set, from HeaderSizes.balanceStart converted to dp, so
    // end, top and bottom padding are zero rather than the button's default padding.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(start = horizontalPadding.dp)
    ) {
        Image(
            painter = iconResource,
            contentDescription = contentDescription,
        )
        // No style is passed, so the text takes the button's content colour and default
        // typography.
        Text(
            text = balance
        )
    }
}
