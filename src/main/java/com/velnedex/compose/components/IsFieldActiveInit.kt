package com.velnedex.compose.components

import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 *  State holder which holds the state of Search field; so that view can re-compose every time Search field is activated
 *  or deactivated.
 */
internal fun IsFieldActiveInit(): @DisallowComposableCalls () -> MutableState<Boolean> {
    // Each call creates a new holder, starting inactive.
    return { mutableStateOf(false) }
}
