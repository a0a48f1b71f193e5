/*
 * Draws the image at a URL, centred in a full-width clickable row, or draws nothing when the URL
 * is null.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings

@Composable
fun ClickableImage(imageUrl: String?, onClick: () -> Unit) {
    // With a null URL no Box is built, so neither padding nor a tap area remains.
    imageUrl?.let {
        Box(
            modifier = Modifier
                .padding(vertical = Paddings.XXLargePadding)
                .fillMaxWidth()
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // The image spans 30% of the width, but taps anywhere across the padded row reach
            // onClick.
            renderImage(it, Modifier.fillMaxWidth(fraction = 0.3f))
        }
    }
}
