/*
 * Holds a full set of Pager arguments so the same pager can be drawn later from a call with no
 * arguments. Each constructor value is stored once and passed to Pager unchanged, matched by name.
 * To show a different title, page list or visibility, a new instance is needed.
 */
package com.velnedex.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import menu.PageData

// Calls Pager again with the same arguments when it is recomposed
class PagerComposable(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val onPrimaryClick: (() -> Unit)?,
    private val ctaText: String,
    private val onSecondaryClick: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?,
    private val pages: ArrayList<PageData>,
    private val isLoading: Boolean,
    private val showIndicator: Boolean,
    private val backgroundColor: Color,
    private val imageUrl: String,
    private val headline: String,
    private val description: String,
    private val isVisible: Boolean,
) {
    @Composable
    operator fun invoke() = Pager(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        onPrimaryClick = onPrimaryClick,
        ctaText = ctaText,
        onSecondaryClick = onSecondaryClick,
        onDismiss = onDismiss,
        pages = pages,
        isLoading = isLoading,
        showIndicator = showIndicator,
        backgroundColor = backgroundColor,
        imageUrl = imageUrl,
        headline = headline,
        description = description,
        isVisible = isVisible
    )
}
