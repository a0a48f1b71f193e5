/*
 * Calls the given composable content in place within the caller's column and adds no layout of its
 * own.
 */
package com.velnedex.compose.components.dialog.components.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.Raw(content: @Composable () -> Unit) {
    content()
}
