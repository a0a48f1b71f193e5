/*
 * Renders a registration password input whose feedback changes with focus. While the field is
 * focused and has text, it shows a checklist of the selected country's non-Required rules, each
 * with its pass state. While focused and empty after the user has interacted, or whenever
 * unfocused with errors, it shows the field's error messages instead. RegistrationPasswordField
 * keeps the focus flag in remembered state and writes each edit into the passed FormField before
 * calling onValueChanged. DisplayErrors reports each error it draws through trackComponentError,
 * and ValidationLabel draws one checklist row.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import dimens.FieldVerticalPadding
import app.form.fields.FormField
import validation.FieldValidationRule
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationErrorLabel
import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType
import com.velnedex.compose.components.textfield.PasswordTextField
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

private val IconSize = 16.dp

/**
 * selectedCountry is the key into component.validationRules. onValueChanged receives the same
 * component instance, already holding the new input.
 */
@Composable
fun RegistrationPasswordField(
    component: FormField.PasswordField,
    onValueChanged: (FormField.PasswordField) -> Unit,
    trackComponentError: (String) -> Unit,
    selectedCountry: String,
    onDone: () -> Unit,
    isPasswordComponentInFocusMode: Boolean,
) {
    // Starts false, so an untouched field shows only errors, never rules. Plain remember does not
    // survive a configuration change, so focus-driven visibility resets then.
    val rulesAreVisible = remember { mutableStateOf(false) }  // Track if field is in focus

    val value = component.input.value
    val label = component.label ?: ""
    val errors = component.errors
    val isError = errors.isNotEmpty() && !rulesAreVisible.value  // Hide errors when focused

    // Branches, by example: focused with "abc" shows the rule checklist; focused with "" and
    // hasInteracted shows errors; unfocused shows errors if any exist. The last check requires the
    // field to be unfocused, so at most one DisplayErrors runs per pass.
    Column(
        modifier = Modifier.padding(vertical = FieldVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 🔒 Password Field
        PasswordTextField(
            value = value,
            label = label,
            enabled = true,
            hidePasswordLabel = component.hidePasswordText,
            showPasswordLabel = component.showPasswordText,
            modifier = null,
            maxLength = 0,
            keyboardActions = KeyboardActions(
                onDone = {
                    onDone.invoke()
                }
            ),
            onValueChanged = { newValue ->
                component.input.value = newValue
                onValueChanged(component)
            },
            onFocusChanged = { focusState ->
                rulesAreVisible.value = focusState.isFocused
            },
        )

        // ✅ Show Inline Rules While Typing (Instead of Errors)
        if (rulesAreVisible.value && component.input.value.text.isNotEmpty()) {
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))

            Column(
                verticalArrangement = Arrangement.spacedBy(Paddings.XSmallPadding),
                horizontalAlignment = Alignment.Start
            ) {
                // **Exclude "Required" validation from inline rules**
                val validationRulesMap = component.validationRules[selectedCountry]
                    ?.filterKeys { it.type != FieldValidationRuleType.Required }
                    ?: emptyMap<FieldValidationRule, MutableState<Boolean>>()

                // Each row reads its rule's MutableState, so flipping that state recomposes the
                // icon. A country with no entry gives an empty map, leaving only the spacer above.
                validationRulesMap.forEach { (rule, isValidState) ->
                    ValidationLabel(isValid = isValidState.value, text = rule.message ?: "")
                }
            }
        }
        // ❌ Show Errors While Focused With Empty Input Once The User Has Interacted
        else if (rulesAreVisible.value && component.hasInteracted) {
            // The input is empty here, so DisplayErrors draws only Required-type errors.
            DisplayErrors(component, trackComponentError)
        }

        // ✅ When user clicks away, show the exact missing requirement(s)
        if (errors.isNotEmpty() && !rulesAreVisible.value) {
            DisplayErrors(component, trackComponentError)
        }
    }
}

@Composable
fun DisplayErrors(
    component: FormField.PasswordField,
    trackComponentError: (String) -> Unit,
) {
    Spacer(modifier = Modifier.height(Paddings.MediumPadding))

    Column(
        verticalArrangement = Arrangement.spacedBy(Paddings.XSmallPadding),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty errors list draws nothing but the leading spacer.
        component.errors.forEach { rule ->
            val errorMessage = rule.message ?: ""
            val isEmptyField = component.input.value.text.isEmpty()
            // Reported once per shown error when it enters composition, skipping errors the
            // check below leaves undrawn.
            if (!isEmptyField || rule.type == FieldValidationRuleType.Required) {
                // Keyed by message, so the report fires when the label enters composition and
                // again if the message changes. It does not fire on every recomposition. A null
                // message is reported as an empty string.
                LaunchedEffect(errorMessage) {
                    // The tracking condition matches the drawing cases below. An error is reported
                    // exactly when it is drawn, and skipped non-Required errors on empty input are
                    // never reported.
                    trackComponentError.invoke(errorMessage)
                }
            }

            when {
                // ✅ If the field is empty, show the required-field message
                rule.type == FieldValidationRuleType.Required && isEmptyField -> {
                    // Example: input "" with errors Required and MinLength draws only the Required
                    // label.
                    RegistrationErrorLabel(text = rule.message ?: "")
                }

                // ✅ If the user types something, show specific missing requirements
                !isEmptyField -> {
                    // Example: input "ab" draws every error, Required included if it is still in
                    // the list.
                    RegistrationErrorLabel(text = rule.message ?: "")
                }
            }
        }
    }
}

@Composable
fun ValidationLabel(isValid: Boolean, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Paddings.SmallPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passed rules get the checked icon in the checkbox colour, and failed ones the unchecked
        // icon in the alert colour. There is no content description, so the Text beside the icon
        // carries the meaning.
        Icon(
            painter = painterResource(if (isValid) R.drawable.icon_checkbox_checked else R.drawable.icon_checkbox_unchecked),
            contentDescription = null,
            modifier = Modifier.size(IconSize),
            tint = if (isValid) ballyColors().checkboxChecked else ballyColors().alertNegativeColor
        )
        Text(
            text = text,
        )
    }
}
