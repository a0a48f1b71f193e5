/*
 * Draws a subtitle string as a large, light, centered heading in a column, styled from the
 * Material theme.
 */
package com.velnedex.compose.components.dialog.components.subtitle

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.compose.theme.Paddings

@Composable
fun ColumnScope.SubTitleWithHeader(subTitle: String) {
    // Unlike SmallSubtitle, the text is shown as given, with xxLargePadding above, the h5 style
    // and ExtraLight weight, so it reads as a heading rather than a caption.
    Text(
        text = subTitle,
        modifier = Modifier
            .padding(
                top = Paddings.xxLargePadding,
                bottom = Paddings.smallPadding
            )
            .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.onSecondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5.copy(
            fontWeight = FontWeight.ExtraLight
        ),
    )
}
