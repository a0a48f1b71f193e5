package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.runtime.Composable
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Phone number field content provider.
 */
fun RegistrationPhoneNumberFieldContent(
    state: FormField.PhoneNumberField,
    onPhoneNumberChange: (String) -> Unit,
    onStateChange: (ValidatedField) -> Unit,
    onAction: () -> Unit,
    enabled: Boolean,
): @Composable () -> Unit =
    {
        RegistrationPhoneNumberField(
            state,
            onPhoneNumberChange,
            onStateChange,
            onAction,
            enabled,
        )
    }
