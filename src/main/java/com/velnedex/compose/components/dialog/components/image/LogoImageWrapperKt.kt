/*
 * Picks the composable for a dialog icon slot by its subtype. CustomLogo passes its own size,
 * which becomes bottom padding, and any other slot type draws nothing.
 */
package com.velnedex.compose.components.dialog.components.image

import androidx.compose.runtime.Composable
import dialogmodel.DialogIconSlot

@Composable
fun LogoImageWrapper(image: DialogIconSlot) {
    when (image) {
        is DialogIconSlot.HorizontalLogo -> HorizontalLogoImage(image)
        is DialogIconSlot.VerticalLogo -> VerticalLogoImage(image)
        is DialogIconSlot.CustomLogo -> CustomImage(image, image.size)
        is DialogIconSlot.StateSpecifiedLogo -> StateSpecifieHorizontalLogoImage(image)
        else -> {}
    }
}
