/*
 * Renders a DialogTitle by variant: slots get the default bar, holders the header bar, and any
 * other subtype draws nothing.
 */
package com.velnedex.compose.components.dialog.components.title

import androidx.compose.runtime.Composable
import dialogmodel.DialogTitle

@Composable
fun DialogTitleWrapper(title: DialogTitle) {
    when (title) {
        is DialogTitle.DialogTitleSlot -> DefaultDialogTitle(title = title)
        is DialogTitle.DialogTitleHolder -> HeaderDialogTitle(title = title)
        else -> Unit
    }
}
