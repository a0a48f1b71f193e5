package com.velnedex.compose.components.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Providing content with focusAvailability state
 * @param content Content available to focus system after a compose rendering has taken place
 */
@Composable
fun FocusAvailableProvider(
    content: @Composable (Boolean) -> Unit,
) {

    val ready = remember { mutableStateOf(false) }
    // Runs after the first composition commits, so content first receives false, then recomposes
    // once with true.
    LaunchedEffect(Unit) {
        ready.value = true
    }

    content(ready.value)
}
