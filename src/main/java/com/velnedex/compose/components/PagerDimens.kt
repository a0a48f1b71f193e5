package com.velnedex.compose.components

import androidx.compose.ui.unit.dp

/**
 * Sizes used by [Pager] and its close icon.
 */
object PagerDimens {
    val IconSize = 24.dp
}
