/*
 * Shows a title label with a dropdown menu of options placed below it, both aligned to the start
 * edge of a ConstraintLayout. The caller owns all state: it passes whether the menu is open and
 * which index is selected, and it gets dismiss requests and clicked option values back through
 * callbacks.
 */
package com.velnedex.compose.components.dropDown.devConfigComponent

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import options.FieldOption

val spacing = 20.dp

@Composable
fun DropMenu(
    title: String,
    modifier: Modifier,
    menuItems: List<FieldOption>,
    expanded: Boolean,
    selectedIndex: Int,
    onDismissMenuView: () -> Unit,
    onMenuItemClick: (String) -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        val (titleText, menu) = createRefs()

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleText) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissMenuView,
            modifier = Modifier.constrainAs(menu) {
                // The menu sits 20 dp below the title's bottom edge, set by the spacing value
                // declared above.
                top.linkTo(titleText.bottom, margin = spacing)
                start.linkTo(parent.start)
            }
        ) {
            // Only the item whose list position equals selectedIndex is bold, so an out-of-range
            // index bolds nothing. A click reports the item's value, not its index or label, and
            // nothing here closes the menu.
            menuItems.forEachIndexed { index, item ->
                DropdownMenuItem(onClick = { onMenuItemClick(item.value) }) {
                    Text(
                        text = item.label,
                        fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
