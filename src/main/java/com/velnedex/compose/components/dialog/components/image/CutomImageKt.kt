/*
 * Draws a dialog's custom logo centred in a full-width column with large padding, loaded either
 * from a URL or from a drawable resource. The URL path uses a modifier built from the logo's
 * optional imageSize and from the size argument, which here only sets the bottom padding. When url
 * is null, resId is used instead, and the image is drawn in a fixed 200 dp square.
 */
package com.velnedex.compose.components.dialog.components.image

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import dialogmodel.DialogIconSlot
import androidx.compose.ui.res.painterResource

@Composable
fun CustomImage(
    image: DialogIconSlot.CustomLogo,
    size: Dp?
) {
    Column(

        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(all = Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With imageSize set, the image is held to that square size; without it, only full width
        // applies. In both cases size, or LargePadding when size is null, becomes the bottom
        // padding.
        val editedModifier = image.imageSize?.let {
            Modifier
                .size(it)
                .fillMaxWidth()
                .padding(bottom = size ?: Paddings.LargePadding)
        } ?: Modifier
            .fillMaxWidth(1f)
            .fillMaxWidth()
            .padding(bottom = size ?: Paddings.LargePadding)
        image.url?.let {
            renderImage(
                imageURL = it,
                modifier = editedModifier,
                scaleType = ContentScale.FillWidth,
                contentDescription = "Venture logo"
            )
        }
//doesnt have url is asset
            ?: image.resId?.let {
                // resId is converted because painterResource takes an Int id. This branch ignores
                // editedModifier and imageSize.
                val painter = painterResource(it.toInt())
                val modifier: Modifier = Modifier.size(200.dp)
                Image(
                    painter = painter,
                    contentScale = ContentScale.Fit,
                    contentDescription = "Dummy Image",
                    alignment = Alignment.Center,
                    modifier = modifier
                )
            }
    }
}
