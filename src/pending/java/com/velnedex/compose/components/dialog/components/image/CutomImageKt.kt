package com.velnedex.compose.components.dialog.components.image

import P0.h_2
import Z.c_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.f_2
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import model.DialogIconSlot
import y0.d_2

@Composable
fun CustomImage(
    image: DialogIconSlot.CustomLogo,
    size: h_2?
) {
    Column(

        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(all = Paddings.LargePadding),
        horizontalAlignment = c_2.a_2.n,
    ) {
        // With imageSize set the image takes that size, otherwise it fills the width. In both
        // cases bottom padding falls back to LargePadding when size is null.
        val editedModifier = image.imageSize?.let {
            Modifier
                .size(it.a)
                .fillMaxWidth()
                .padding(bottom = size?.a ?: Paddings.LargePadding)
        } ?: Modifier
            .fillMaxWidth(1f)
            .fillMaxWidth()
            .padding(bottom = size?.a ?: Paddings.LargePadding)
        // A url takes precedence. resId is used only when url is null, and if both are null the
        // Column stays empty but still padded.
        image.url?.let {
            renderImage(
                image = it,
                modifier = editedModifier,
                contentScale = f_2.a_2.d,
                contentDescription = "Venture logo"
            )
        }
//doesnt have url is asset
            ?: image.resId?.let {
                // The resource id is narrowed to Int for the painter. This asset branch uses a
                // fixed 200 size rather than editedModifier.
                val painter = d_2.a(it.toInt())
                val modifier: Modifier = Modifier.size(200f)
                Image(
                    painter = painter,
                    contentScale = f_2.a_2.b,
                    contentDescription = "Dummy Image",
                    alignment = c_2.a_2.e,
                    modifier = modifier
                )
            }
    }
}
