package com.velnedex.compose.components.textfield

import androidx.compose.runtime.V_2

/**
 * Toggles the visibility of the password in a text field.
 */
internal class PasswordVisibilityToggle(private val passwordVisible: V_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // Each call flips the shared value, so calls alternate between shown and hidden.
        passwordVisible.value = !passwordVisible.value
    }
}
