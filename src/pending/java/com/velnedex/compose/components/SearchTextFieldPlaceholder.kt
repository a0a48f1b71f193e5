/*
 * Returns a composable placeholder that shows the hint only while the field is empty and not
 * expanded, and empty text otherwise.
 */
package com.velnedex.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
internal fun SearchTextFieldPlaceholder(
    textState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    hint: String
) =
    @Composable {
        Text(
            text = if (textState.value.isEmpty() && !expandedState.value) {
                hint
            } else {
                ""
            },
            fontSize = MaterialTheme.typography.h.fontSize
        )
    }
