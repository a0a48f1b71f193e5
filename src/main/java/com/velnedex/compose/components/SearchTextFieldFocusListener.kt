/*
 * Builds a focus callback that copies the field's focus into the shared expanded flag and calls
 * onActivated only when focus is gained.
 */
package com.velnedex.compose.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

@Suppress("FunctionName")
internal fun SearchTextFieldFocusListener(expandedState: MutableState<Boolean>, onActivated: () -> Unit) =
    { it: FocusState ->
        expandedState.value = it.isFocused
        if (it.isFocused) {
            onActivated()
        }
    }
