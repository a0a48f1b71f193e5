package com.velnedex.compose.components

import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * State holder which holds the current text of the Search field, so that view can re-compose every time text changes.
 */
internal fun CurrentTextFieldStateInit(): @DisallowComposableCalls () -> MutableState<String> {
    // This returns a factory, not a state. Each call creates a fresh holder that starts with empty
    // text.
    return { mutableStateOf("") }
}
