package com.velnedex.compose.components.textfield

import androidx.compose.foundation.text.m_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.z_2
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Represents the content of a password text field with advanced customization options.
 *
 * @param value The current value of the password field.
 * @param label The label to display above the password field.
 * @param enabled Whether the password field is enabled or disabled.
 * @param placeholder The text to display when the password field is empty.
 * @param supportingText Additional text to display below the password field.
 * @param modifier The modifier to apply to the password field.
 * @param onFocusChanged Callback invoked when the focus state of the password field changes.
 * @param onValueChange Callback invoked when the value of the password field changes.
 * @param maxLength The maximum length of the password.
 * @param keyboardActions Keyboard actions to configure the keyboard behavior when using the password field.
 */
internal class PasswordTextFieldContent(
    private val value: TextFieldValue,
    private val label: String,
    private val enabled: Boolean,
    private val placeholder: String,
    private val supportingText: String,
    private val modifier: Modifier,
    private val onFocusChanged: (z_2) -> Unit,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val maxLength: Int,
    private val keyboardActions: m_2
) {
    /**
     * Displays the content of the password text field.
     */
    @Composable
    operator fun invoke() {
        // Every constructor value is forwarded unchanged, with no checks here, including
        // maxLength. The properties are read-only and captured at construction, so a changed
        // value, enabled flag or callback needs a new instance. This class keeps no state of its
        // own.
        PasswordTextField(
            value = value,
            label = label,
            enabled = enabled,
            placeholder = placeholder,
            supportingText = supportingText,
            modifier = modifier,
            onFocusChanged = onFocusChanged,
            onValueChange = onValueChange,
            maxLength = maxLength,
            keyboardActions = keyboardActions
        )
    }
}
