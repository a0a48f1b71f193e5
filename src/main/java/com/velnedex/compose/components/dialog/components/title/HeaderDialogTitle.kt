/*
 * Draws the header-style dialog title, a full-width rectangle filled with
 * ballyColors().headerBackground and padded by largePadding on every side. It holds the title in
 * the larger h3 style.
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
import com.velnedex.compose.theme.ballyColors
import dialogmodel.DialogTitle

@Composable
fun HeaderDialogTitle(title: DialogTitle.DialogTitleHolder) {
    // The padding here is fixed, unlike in DefaultDialogTitle, where the top inset changes with
    // whether there is a subtitle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                ballyColors().headerBackground,
                RectangleShape
            )
            .padding(
                horizontal = Paddings.largePadding,
                vertical = Paddings.largePadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text colour is onSurface, the same colour DefaultDialogTitle uses for its
        // background. Filling the width together with TextAlign.Center keeps the text centered
        // despite the Start alignment.
        Text(
            text = title.text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3.copy(
                color = MaterialTheme.colors.onSurface,
            )
        )
    }
}
