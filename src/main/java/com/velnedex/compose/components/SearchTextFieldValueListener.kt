/*
 * Builds a text-change callback that accepts any length when maxLength is 0, and otherwise only
 * text of at most maxLength characters; longer input updates neither textState nor onValueChange.
 */
package com.velnedex.compose.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

@Suppress("FunctionName")
internal fun SearchTextFieldValueListener(
    maxLength: Int,
    textState: MutableState<String>,
    onValueChange: (TextFieldValue) -> Unit
) = { changedValue: TextFieldValue ->
    if ((maxLength != 0 && changedValue.text.length <= maxLength) ||
        (maxLength == 0)
    ) {
        textState.value = changedValue.text
        onValueChange(changedValue)
    }
}
