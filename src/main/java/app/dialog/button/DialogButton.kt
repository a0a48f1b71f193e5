/*
 * Describes one dialog button's title, minimum height, countdown and optional click action.
 */
package app.dialog.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DialogButton(
    val title: String,
    val minHeight: Dp = 0.dp,
    val countDown: Int = 0,
    val action: (() -> Unit)?,
)
