/*
 * Takes a vertical logo slot and emits no UI.
 */
package com.velnedex.compose.components.dialog.components.image

import androidx.compose.runtime.Composable
import dialogmodel.DialogIconSlot

@Composable
fun VerticalLogoImage(image: DialogIconSlot.VerticalLogo) {

}
