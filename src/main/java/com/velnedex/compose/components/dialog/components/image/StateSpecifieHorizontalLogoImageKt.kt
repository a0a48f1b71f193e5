/*
 * Lays out a full-width column for a state-specified logo, with large padding on all sides and
 * children centred horizontally. The column has no children, so only the padded space is produced.
 */
package com.velnedex.compose.components.dialog.components.image

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velnedex.compose.theme.Paddings
import dialogmodel.DialogIconSlot

@Composable
fun StateSpecifieHorizontalLogoImage(image: DialogIconSlot.StateSpecifiedLogo) {
    // fillMaxWidth comes before padding, so the padding sits inside the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(all = Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
    }
}
