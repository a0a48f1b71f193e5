/*
 * Renders a horizontal dialog logo from its URL in a centred 150 dp box that fills the width, and
 * draws nothing when url is null.
 */
package com.velnedex.compose.components.dialog.components.image

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.velnedex.compose.components.renderImage
import dialogmodel.DialogIconSlot

@Composable
fun HorizontalLogoImage(image: DialogIconSlot.HorizontalLogo) {
    image.url?.let {
        // FillWidth scales the image to the box width and keeps its aspect ratio.
        renderImage(
            imageURL = it, modifier = Modifier
                .size(150.dp)
                .fillMaxWidth(),
            scaleType = ContentScale.FillWidth,
            alignment = Alignment.Center,
            contentDescription = "Venture logo"
        )
    }
}
