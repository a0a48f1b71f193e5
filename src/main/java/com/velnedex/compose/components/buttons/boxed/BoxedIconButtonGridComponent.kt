/*
 * Lays out tiles two per row: the loop walks the list in steps of two. Each Row gives both slots
 * equal weight, so each tile takes half the width left after the 18 dp gap. An odd final tile is
 * paired with an empty Surface, so it keeps that same half width. An empty list draws nothing.
 */
package com.velnedex.compose.components.buttons.boxed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.BoxedIconButtonData

@Composable
fun BoxedIconButtonGrid(boxedIconButtonData: List<BoxedIconButtonData>) {
    // For 5 items, i takes the values 0, 2 and 4, and only the row at i = 4 lacks a partner, so it
    // falls to the else branch.
    for (i in boxedIconButtonData.indices step 2) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val button = boxedIconButtonData[i]
            BoxedIconButton(
                modifier = Modifier
                    .weight(1f),
                button = button,
                onClick = button.onItemClick
            )

            if (i + 1 < boxedIconButtonData.size) {
                val nextButton = boxedIconButtonData[i + 1]
                BoxedIconButton(
                    modifier = Modifier
                        .weight(1f),
                    button = nextButton,
                    onClick = nextButton.onItemClick
                )
            } else {
                // Empty surface keeps the last odd button at half width
                Surface(modifier = Modifier.weight(1f)) {}
            }
        }
    }
}
