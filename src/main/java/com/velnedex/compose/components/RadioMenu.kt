/*
 * Renders a titled, bordered card that lists one row per option and marks the chosen row with a
 * bolder text style and a tick icon. RadioMenu keeps the highlighted option in its own Compose
 * state and gives each RadioMenuItem two handlers. When a row's title is tapped, the item updates
 * that local highlight first and then reports the option's optionType to the caller.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings
import styles.cardElevation
import menu.MenuData

/**
 * Matching is by optionType string. If no item's optionType equals selected, no row starts
 * highlighted.
 */
@Composable
fun RadioMenu(
    radioMenuData: MenuData.RadioMenuData,
    selected: String,
    callback: (optionType: String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Paddings.LargePadding, vertical = Paddings.MediumPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.radio_menu_title),
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = Paddings.MediumPadding
            ),
            style = MaterialTheme.typography.subtitle2
        )
        val shape = RoundedCornerShape(Paddings.MediumPadding)
        val borderColor = Color.LightGray
        Surface(
            shape = shape,
            border = BorderStroke(borderWidth.dp, borderColor),
            elevation = cardElevation
        ) {
            // The remembered state is seeded from selected only on first composition. A different
            // selected passed on a later recomposition does not move the highlight, because
            // remember has no key. After that, only taps inside this menu change it.
            var selectedOption by remember { mutableStateOf(selected) }
            // Keeps the locally highlighted option in sync with the user's choice
            val onSelectionChange = remember {
                { text: String ->
                    selectedOption = text
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A Divider follows every item, the last one included. An empty radioMenuItemList
                // therefore shows only the title and an empty bordered surface.
                radioMenuData.radioMenuItemList.forEach { item ->
                    RadioMenuItem(
                        item.optionType == selectedOption,
                        item = item,
                        onSelectionChange,
                        callback
                    )
                    Divider(
                        Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Stateless row: it does not decide its own selection. The parent passes selected and must change
 * its state through onOptionSelected for the highlight to move.
 */
@Composable
fun RadioMenuItem(
    selected: Boolean,
    item: MenuData.RadioMenuItemData,
    onOptionSelected: (String) -> Unit,
    callback: (optionType: String) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weights 9 and 1, a selected row gives the text 90% of the row width and the tick
        // 10%. An unselected row has only this weighted child, so the text takes the full width.
        Column(
            modifier = Modifier.weight(9f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the padded text is clickable. A tap calls onOptionSelected before callback, so
            // the local highlight is set before the caller hears of it. Tapping the row that is
            // already selected still fires callback again.
            Text(
                text = stringResource(id = item.title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Paddings.LargePadding)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onClick = {
                            onOptionSelected(item.optionType)
                            callback(item.optionType)
                        }
                    ),
                style = if (selected) MaterialTheme.typography.body2 else MaterialTheme.typography.body1
            )
        }
        if (selected) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.tick_icon),
                    contentDescription = stringResource(
                        id = R.string.content_description_tick
                    )
                )
            }
        }
    }
}

/**
 * Read as dp when building the card's BorderStroke, giving a 1 dp light-gray outline.
 */
private val borderWidth: Float = 1f
