/*
 * Renders a single-select menu as a titled card: a heading from a string resource, then one
 * clickable row per item in the menu data, each followed by a divider. Tapping a row passes that
 * item's onClickEvent string to clickEvent. The composable keeps no selection state of its own, so
 * any highlighting or dismissal after a tap is left to the caller.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings
import styles.cardElevation
import menu.MenuData

/**
 * Stroke width of the light gray card border.
 */
private val MenuWeight: Dp = 1.dp

@Composable
fun SingleSelectMenu(
    singleSelectMenuData: MenuData.SingleSelectMenuData,
    clickEvent: (controllerId: String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Paddings.LargePadding, vertical = Paddings.MediumPadding,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.menu),
            modifier = Modifier
                .padding(
                    vertical = Paddings.MediumPadding,
                ),
            style = MaterialTheme.typography.subtitle2
        )

        Card(
            shape = RoundedCornerShape(Paddings.MediumPadding),
            border = BorderStroke(MenuWeight, Color.LightGray),
            elevation = cardElevation
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows follow the list order, and an empty list yields an empty card under the
                // heading.
                singleSelectMenuData.singleSelectItemList.forEach { singleSelectItem ->
                    Text(
                        text = stringResource(singleSelectItem.title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Paddings.LargePadding)
                            .clickable(
                                onClick = remember(clickEvent, singleSelectItem) {
                                    {
                                        // The click lambda is remembered per clickEvent and item,
                                        // so it is rebuilt only when either of them changes across
                                        // recompositions.
                                        clickEvent(singleSelectItem.onClickEvent)
                                    }
                                }
                            ),
                        style = MaterialTheme.typography.body1
                    )
                    // A divider follows every row, the last one included.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }
        }
    }
}
