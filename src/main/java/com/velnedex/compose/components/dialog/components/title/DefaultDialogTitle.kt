/*
 * Draws the standard dialog title bar, a full-width rectangle in the theme's onSurface colour. It
 * holds the title text centered, in the h5 style with the onSecondary colour.
 */
package com.velnedex.compose.components.dialog.components.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.compose.theme.Paddings
import dialogmodel.DialogTitle

@Composable
fun DefaultDialogTitle(title: DialogTitle.DialogTitleSlot) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colors.onSurface,
                RectangleShape
            )
            .padding(
                start = Paddings.largePadding,
                top = if (title.subTitle != null) {
                    // The top inset is mediumPadding when the title carries a subtitle. When
                    // subTitle is null it is xxLargePadding, so a title shown alone gets more
                    // space above it.
                    Paddings.mediumPadding
                } else {
                    Paddings.xxLargePadding
                },
                end = Paddings.largePadding,
                bottom = Paddings.mediumPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text fills the column's width, so TextAlign.Center is what centers it even though
        // the column aligns its children to Start.
        Text(
            text = title.text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5.copy(
                color = MaterialTheme.colors.onSecondary,
            )
        )
    }
}
