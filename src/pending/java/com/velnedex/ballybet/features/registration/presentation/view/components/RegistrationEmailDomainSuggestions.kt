/*
 * Builds list items with one suggestion button for each email domain the field reports as matching
 * its current input. Because the class is a function over LazyListScope, it can be passed wherever
 * list content is expected. On a tap, it first notifies the caller, then clears the field error,
 * rewrites the text, and drops focus.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusManager
import com.velnedex.compose.components.buttons.suggestion.SuggestionButton
import com.velnedex.compose.theme.ballyColors
import app.form.fields.FormField

/**
 * LazyRow content that renders one suggestion button per matching email domain.
 */
class RegistrationEmailDomainSuggestions(
    private val state: FormField.EmailField,
    private val onDomainSelected: (String) -> Unit,
    private val focusManager: FocusManager
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Domains are read once per call, so the items match the field value at that moment; an
        // empty result adds no items.
        val domains = state.getMatchingDomainSuggestions()
        for (domain in domains) {
            scope.item {
                // The label puts @ before the domain, so example.com shows as @example.com.
                // onDomainSelected receives the field key, not the domain.
                SuggestionButton(
                    text = "@$domain",
                    contentColor = ballyColors.suggestionButtonContent,
                    pressedBackgroundColor = ballyColors.suggestionButtonPressedBackground,
                    borderColor = ballyColors.suggestionButtonBorder,
                    backgroundColor = ballyColors.suggestionButtonBackground,
                    onClick = {
                        onDomainSelected(state.fieldKey)
                        // Clear the error and apply the selected domain to the entered text
                        state.error.value = ""
                        state.fieldValue.value = state.fieldValue.value.copy(
                            text = y(state.fieldValue.value.text, domain)
                        )
                        focusManager.clearFocus(false)
                    }
                )
            }
        }
    }
}
