package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.ui.text.input.TextFieldValue
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Phone number field value change callback handler.
 */
fun RegistrationPhoneNumberFieldValueChange(
    state: FormField.PhoneNumberField,
    onStateChange: (ValidatedField) -> Unit,
): (TextFieldValue) -> Unit =
    { newValue: TextFieldValue ->
        // Input longer than 13 characters is not stored, but the state is still reported.
        if (newValue.text.length <= 13) {
            // A 13-character value is kept, but a 14-character paste is dropped whole and the
            // previous value stays in the field.
            state.input.value = newValue
        }
        onStateChange(state)
    }
