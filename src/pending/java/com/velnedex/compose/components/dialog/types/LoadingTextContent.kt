/*
 * Stores a title and a text and, when invoked as a composable, passes both to LoadingContent,
 * title first.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable

data class LoadingTextContent(
    val title: String,
    val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LoadingContent(
            title,
            text,
        )
    }
}
