package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Username field suggestion select callback handler.
 */
fun RegistrationUsernameFieldSuggestionClick(
    onSuggestionSelected: (String) -> Unit,
    state: FormField.UsernameField,
    suggestion: String,
    onStateChange: (ValidatedField) -> Unit,
): () -> Unit =
    {
        onSuggestionSelected(state.fieldKey)
        val suggestedInputValue = TextFieldValue(
            text = suggestion,
            selection = TextRange(suggestion.length),
        )
        state.setValue(suggestedInputValue)
        onStateChange(state)
    }
