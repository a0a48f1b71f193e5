/*
 * Wraps a call to RegistrationEmailField in a composable function object. The field state,
 * callbacks and enabled flag are captured at construction, so the call can be handed around as a
 * plain composable lambda.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.runtime.Composable
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * Composable content that renders RegistrationEmailField with the captured arguments.
 */
class RegistrationEmailFieldContent(
    private val state: FormField.EmailField,
    private val onEmailChange: (String) -> Unit,
    private val onDomainSelected: (String) -> Unit,
    private val onStateChange: (ValidatedField) -> Unit,
    private val onDone: () -> Unit,
    private val enabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every captured argument is forwarded unchanged, and no callback gets extra behaviour
        // here.
        RegistrationEmailField(
            state = state,
            onEmailChange = onEmailChange,
            onDomainSelected = onDomainSelected,
            onStateChange = onStateChange,
            onDone = onDone,
            enabled = enabled,
        )
    }
}
