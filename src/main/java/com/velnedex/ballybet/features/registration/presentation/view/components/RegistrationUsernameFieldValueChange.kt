package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.ui.text.input.TextFieldValue
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Username field value change callback handler.
 */
fun RegistrationUsernameFieldValueChange(
    state: FormField.UsernameField,
    onStateChange: (ValidatedField) -> Unit,
): (TextFieldValue) -> Unit =
    {
        state.setValue(it)
        onStateChange(state)
    }
