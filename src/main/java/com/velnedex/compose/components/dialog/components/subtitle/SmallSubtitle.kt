/*
 * Draws a short subtitle string as bold, centered text in a column, with more space above it than
 * below.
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
import com.velnedex.compose.ext.toAnnotatedString
import com.velnedex.compose.theme.Paddings

@Composable
fun ColumnScope.SmallSubtitle(subTitle: String) {
    // The string goes through toAnnotatedString before display, and this local shadows the
    // parameter, so the Text below gets the converted value.
    val subTitle = subTitle.toAnnotatedString()
    // The align modifier needs the ColumnScope receiver, so this can only be called inside a
    // Column.
    Text(
        text = subTitle,
        modifier = Modifier
            .padding(
                top = Paddings.largePadding,
                bottom = Paddings.smallPadding
            )
            .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.onSecondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle2.copy(
            fontWeight = FontWeight.W800
        )
    )
}
