package com.velnedex.compose.components.dialog.components.image

import Z.c_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.f_2
import com.velnedex.compose.components.renderImage
import model.DialogIconSlot

@Composable
fun HorizontalLogoImage(image: DialogIconSlot.HorizontalLogo) {
    // Draws only when url is non-null. Size is fixed at 150, independent of the slot's other
    // fields.
    image.url?.let {
        renderImage(
            image = it, modifier = Modifier
                .size(150f)
                .fillMaxWidth(),
            contentScale = f_2.a_2.d,
            alignment = c_2.a_2.e,
            contentDescription = "Venture logo"
        )
    }
}
