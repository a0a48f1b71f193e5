/*
 * Emits one DropdownMenuItem per entry into the caller's column, showing each item's label in the
 * theme's menu item colour. Selection is reported only through the four state holders the caller
 * owns. The chosen index and value are written into them and the expanded and menuVisible flags
 * are cleared, so the caller's menu reacts on its next recomposition.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.velnedex.compose.theme.ballyColors

import dropdown.DropDownItem

/**
 * Menu entries; choosing one stores its index and value and closes the menu.
 */
@Composable
internal fun ColumnScope.DropDownMenuContent(
    items: List<DropDownItem>,
    selectedIndex: MutableIntState,
    selectedText: MutableState<String>,
    expanded: MutableState<Boolean>,
    menuVisible: MutableState<Boolean>,
) {
    // Each item's click lambda is remembered, keyed on its index and item, so recomposition reuses
    // it while the list stays the same.
    items.forEachIndexed { index, selectionOption ->
        val onClick = remember(index, selectionOption) {
            {
                selectedIndex.intValue = index
                // A null value is stored as an empty string, so selectedText never holds null.
                selectedText.value = selectionOption.value ?: ""
                expanded.value = false
                // menuVisible is written only when it is still true.
                if (menuVisible.value) {
                    menuVisible.value = false
                }
            }
        }
        DropdownMenuItem(onClick = onClick) {
            // A null label renders as blank text rather than failing.
            Text(
                text = selectionOption.label ?: "",
                color = ballyColors().text.menuItem
            )
        }
    }
}
