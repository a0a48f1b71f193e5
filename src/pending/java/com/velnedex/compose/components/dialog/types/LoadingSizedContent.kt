/*
 * Stores a size and a label and, when invoked as a composable, passes both to Loading in that
 * order.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable

data class LoadingSizedContent(
    val size: Int,
    val label: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Loading(
            size,
            label,
        )
    }
}
