/*
 * Builds a coroutine block that passes the username field to onStateChange only while its initial
 * suggestion is not yet loaded.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import app.form.fields.FormField
import kotlinx.coroutines.CoroutineScope

/**
 * Username field initial suggestion start callback suspend handler.
 */
fun RegistrationUsernameFieldInitialSuggestionEffect(
    state: FormField.UsernameField,
    onStateChange: (FormField.UsernameField) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (state.initialSuggestionLoaded.value.not()) {
        onStateChange(state)
    }
}
