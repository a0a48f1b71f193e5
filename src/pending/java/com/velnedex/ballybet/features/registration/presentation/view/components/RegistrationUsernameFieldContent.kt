package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.runtime.Composable
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Username field content provider.
 */
fun RegistrationUsernameFieldContent(
    state: FormField.UsernameField,
    onStateChange: (FormField.UsernameField) -> Unit,
    onTextChange: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onStateUpdate: (ValidatedField) -> Unit,
    onDone: () -> Unit,
    enabled: Boolean,
): @Composable () -> Unit =
    {
        RegistrationUsernameField(
            state,
            onStateChange,
            onTextChange,
            onSuggestionSelected,
            onStateUpdate,
            onDone,
            enabled,
        )
    }
