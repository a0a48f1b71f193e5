/*
 * Renders an e-mail text field with a horizontal row of domain suggestions below it. Each
 * keystroke writes the new value into the form field and then passes the field to verifyField.
 * Picking a suggestion does the same with the suggestion text, reports the click for tracking and
 * clears focus. The row appears only when the current text has characters on both sides of an @
 * and the field reports at least one matching suggestion.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import com.velnedex.compose.components.buttons.suggestion.SuggestionButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimens.RegistrationDimens
import app.form.fields.FormField
import kotlin.text.Regex
import app.validation2.ValidatedField

/**
 * Email field with a row of suggestions, shown once the input looks like an e-mail address.
 */
@Suppress("LongParameterList")
@Composable
fun RegistrationEmailField(
    component: FormField.EmailField,
    trackClickSuggestion: (String) -> Unit,
    trackComponentError: (String) -> Unit,
    verifyField: (ValidatedField) -> Unit,
    onEnabledChange: (() -> Unit)?,
    optional: Boolean,
) {
    // The focus manager is read here, during composition, so that the suggestion click lambda can
    // later drop focus from the text field.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.padding(vertical = RegistrationDimens.FieldVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null label falls back to an empty string. The IME action calls onEnabledChange only
        // when the caller supplied one.
        RegistrationGenericTextField(
            label = component.label ?: "",
            component = component,
            onValueChange = { newValue: TextFieldValue ->
                component.setValue(newValue)
                verifyField(component)
            },
            trackComponentError = trackComponentError,
            onImeAction = { onEnabledChange?.invoke() },
            isLastField = optional,
        )
        val email = component.input.value.text
        // matches needs the whole text to fit, so "a@b" shows the row, while "@b" and "a@" do not.
        // The suggestion list must also be non-empty.
        if (email.matches(Regex(".+@.+")) && component.getMatchingDomainSuggestions().isNotEmpty()) {
            // The spacer is inside the condition, so no gap is left under the field when the row
            // is hidden.
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(Paddings.MediumPadding),
            ) {
                // A click replaces the whole field text with the suggestion and puts the caret at
                // its end. The field is then verified before focus is cleared.
                items(component.getMatchingDomainSuggestions()) { suggestion: String ->
                    SuggestionButton(
                        text = suggestion,
                        enabled = false,
                        disabledTextColor = ballyColors.suggestionButtonContent,
                        enabledTextColor = ballyColors.suggestionButtonBackground,
                        disabledBackground = ballyColors.suggestionButtonBackground,
                        enabledBackground = ballyColors.suggestionButtonContent,
                        onClick = {
                            trackClickSuggestion(suggestion)
                            component.setValue(
                                TextFieldValue(
                                    text = suggestion,
                                    selection = TextRange(suggestion.length),
                                ),
                            )
                            verifyField(component)
                            focusManager.clearFocus()
                        },
                    )
                }
            }
        }
    }
}
