/*
 * Produces FlowRow content with one suggestion button, in its own Column, for each entry of the
 * username field's suggestions. Clicking a button runs the click handler built for that
 * suggestion. That handler reports the field key, puts the suggestion into the field with the
 * caret at the end and passes the field to onStateChange.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.velnedex.compose.components.buttons.suggestion.SuggestionButton
import com.velnedex.compose.theme.ballyColors
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Username field suggestion buttons, one per suggestion, for use inside a FlowRow.
 */
fun RegistrationUsernameFieldSuggestionsRow(
    state: FormField.UsernameField,
    onSuggestionSelected: (String) -> Unit,
    onStateChange: (ValidatedField) -> Unit,
): @Composable FlowRowScope.() -> Unit = {
    state.suggestions.forEach { suggestion: String ->
        Column {
            // A button is marked enabled only when its text exactly equals the current input. For
            // example, with suggestions "ann1" and "ann2" and input "ann2", only the second is
            // enabled, and with input "ann" none is.
            SuggestionButton(
                text = suggestion,
                enabled = suggestion == state.input.value.text,
                disabledTextColor = ballyColors.suggestionButtonContent,
                enabledTextColor = ballyColors.suggestionButtonBackground,
                disabledBackground = ballyColors.suggestionButtonBackground,
                enabledBackground = ballyColors.suggestionButtonContent,
                onClick = RegistrationUsernameFieldSuggestionClick(
                    onSuggestionSelected = onSuggestionSelected,
                    state = state,
                    suggestion = suggestion,
                    onStateChange = onStateChange,
                ),
            )
        }
    }
}
