/*
 * Renders a text-only deposit button in the header, rounded with the medium padding token and
 * coloured from the theme's deposit background and content tokens.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimensions.HeaderSizes

@Composable
fun HeaderDepositButton(
    modifier: Modifier,
    buttonText: String,
    onClick: () -> Unit
) {
    val shape  =  RoundedCornerShape(Paddings.MediumPadding)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ballyColors().depositButtonBackground,
        contentColor = ballyColors().depositButtonContent

    )

   val horizontalPadding = HeaderSizes.depositHorizontal

    // Padding is horizontal only, HeaderSizes.depositHorizontal dp on each side, so top and bottom
    // content padding are zero; elevation is left at the button default.
    Button(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = horizontalPadding.dp),
        colors = colors,
        shape = shape,


        ) {
        Text(
            text = buttonText
        )
    }
}
