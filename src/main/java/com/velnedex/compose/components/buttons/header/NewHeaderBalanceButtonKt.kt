/*
 * Renders a variant of the header balance button that shows an icon, the balance and a subtitle in
 * one row, in that order. It shares the balance background token with HeaderBalanceButton but
 * takes its content colour from a separate new-balance token. It pads both sides equally instead
 * of only the start.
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
fun  NewHeaderBalanceButton(
    modifier: Modifier,
    balance: String,
    subtitle: String?,
    iconResource: Painter,
    contentDescription: String,
    onClick: () -> Unit
) {
    val horizontalPadding = HeaderSizes.newBalanceHorizontal
    val shape = RoundedCornerShape(Paddings.MediumPadding)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ballyColors().balanceButtonBackground,
        contentColor = ballyColors().newBalanceButtonContent
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(horizontal = horizontalPadding.dp)
    ) {
        Image(
            painter = iconResource,
            contentDescription = contentDescription,
        )
        Text(
            text = balance,
        )
        // A null subtitle becomes an empty string, so a third Text is still composed after the
        // balance rather than being left out.
        Text(
            text = subtitle ?: ""
        )


    }
}
