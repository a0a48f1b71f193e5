/*
 * Draws a tappable pill-shaped text label whose text and background colours switch on enabled.
 * Since enabled only picks colours, a tap calls onClick in either state.
 */
package com.velnedex.compose.components.buttons.suggestion

import com.velnedex.compose.theme.LocalBallyTypography
import com.velnedex.compose.theme.Paddings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

@Composable
fun SuggestionButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = false,
    disabledTextColor: Color,
    enabledTextColor: Color,
    disabledBackground: Color,
    enabledBackground: Color,
    onClick: () -> Unit
) {
    // enabled defaults to false, so callers that leave it out get the disabled background and text
    // colour.
    val backgroundColour = if (enabled) {
        enabledBackground
    } else {
        disabledBackground
    }

    // Modifier order matters: clip(CircleShape) comes before background, so the rectangular fill
    // is cut to the rounded shape. The padding sits inside that fill, and clickable, applied after
    // padding, covers only the inner area.
    Text(
        text = text,
        modifier = modifier
            .clip(CircleShape)
            .background(color = backgroundColour, shape = RectangleShape)
            .padding(Paddings.MediumPadding)
            .clickable {
                onClick.invoke()
            },
        color = if (enabled) {
            enabledTextColor
        } else {
            disabledTextColor
        },
        style = LocalBallyTypography.current.buttonLabelLarge(12)
    )
}
