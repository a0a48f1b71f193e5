/*
 * Lets ContentScope callers place any composable content directly, unchanged.
 */
package com.velnedex.compose.components.dialog.components.content

import androidx.compose.runtime.Composable
import ui.insets.ContentScope

@Composable
fun ContentScope.Raw(composable: @Composable () -> Unit) {
    composable()
}
