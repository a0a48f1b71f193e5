/*
 * Renders a password input with a label row above it: the field label on the left and a show/hide
 * toggle on the right. One remembered flag links the two: the toggle flips it, and the field reads
 * it to choose between masking each character with '•' and showing plain text. Edits go back to
 * the caller through onValueChanged after the maxLength check.
 */
package com.velnedex.compose.components.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.velnedex.compose.components.text.ClickableText
import com.velnedex.compose.theme.ballyColors

@Composable
fun PasswordTextField(
    value: TextFieldValue,
    label: String,
    enabled: Boolean,
    hidePasswordLabel: String,
    showPasswordLabel: String,
    modifier: Modifier?,
    onFocusChanged: ((FocusState) -> Unit)?,
    onValueChanged: (TextFieldValue) -> Unit,
    maxLength: Int,
    keyboardActions: KeyboardActions?
) {
    // Starts false, so the password is masked on first composition. The flag lives only inside
    // this composable, so callers can neither set nor read it.
    val passwordVisible = remember { mutableStateOf(false) }
    Column(
        modifier = modifier ?: Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            TextFieldLabel(label)
            // While the password is hidden the toggle shows showPasswordLabel, and while it is
            // visible hidePasswordLabel, so its text names what a click will do. The remembered
            // lambda is created once and reused on every recomposition.
            PasswordToggleLabel(
                if (passwordVisible.value) {
                    hidePasswordLabel
                } else {
                    showPasswordLabel
                },
                remember {
                    { passwordVisible.value = !passwordVisible.value }
                },
            )
        }
        // A disabled field is made read-only, not removed. Null keyboardActions and onFocusChanged
        // fall back to defaults and a no-op. Visibility changes only the display; value always
        // holds the real text.
        CustomBasicTextFieldV2(
            modifier = Modifier.fillMaxWidth(),
            textFieldValue = value,
            isError = false,
            // A maxLength of 0 means no limit; an edit that would go over it is dropped whole.
            onValueChange = { if (maxLength == 0 || it.text.length <= maxLength) onValueChanged(it) },
            readOnly = !enabled,
            imeAction = androidx.compose.ui.text.input.ImeAction.Done,
            keyboardActions = keyboardActions ?: KeyboardActions(),
            keyboardType = KeyboardType.Password,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation('•'),
            onFocusChanged = onFocusChanged ?: {}
        )
    }
}

/**
 * Draws the toggle as clickable text in the theme's link colour and passes clicks straight to
 * onClick.
 */
@Composable
fun PasswordToggleLabel(
    label: String,
    onClick: () -> Unit,
) {
    ClickableText(
        text = label,
        color = ballyColors().link,
        onClick = onClick,
    )
}
