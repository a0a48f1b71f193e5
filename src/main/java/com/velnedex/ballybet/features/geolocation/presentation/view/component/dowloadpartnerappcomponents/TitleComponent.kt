/*
 * Draws a full-width, centered Text in the color and style the caller passes.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component.dowloadpartnerappcomponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun TitleComponent(
    text: String,
    color: Color,
    style: TextStyle?,
) {
    // When style is null, a default TextStyle() is used, so only the color and centered alignment
    // set here are applied on top of it.
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = text,
        color = color,
        textAlign = TextAlign.Center,
        style = style ?: TextStyle()
    )
}
