package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.ui.text.input.TextFieldValue
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Applies a text change to the email field and reports the updated field.
 */
class RegistrationEmailFieldValueChange(
    private val state: FormField.EmailField,
    private val onValueChange: (ValidatedField) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // The value is stored before the callback runs, so the listener receives the field already
        // holding the new text.
        state.updateValue(value)
        onValueChange(state)
    }
}
