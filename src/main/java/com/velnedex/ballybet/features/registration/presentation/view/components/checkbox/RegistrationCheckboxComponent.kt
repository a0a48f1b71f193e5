/*
 * Renders a registration checkbox bound to a FormField.GenericCheckboxField, with its optional
 * label shown as rich text whose links go to onLinkClick. Toggling writes the new value into the
 * field and validates it at once, which updates the field's error text. When that text is not
 * blank, it appears below the checkbox after a spacer and is reported through trackComponentError.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationErrorLabel
import com.velnedex.ballybet.features.registration.presentation.view.components.text.RegistrationText
import com.velnedex.compose.components.checkbox.LabeledCheckbox
import com.velnedex.compose.theme.Paddings.MediumPadding
import com.velnedex.compose.theme.ballyColors
import dimens.FieldVerticalPadding
import app.form.fields.FormField

@Composable
fun RegistrationCheckbox(
    component: FormField.GenericCheckboxField,
    onLinkClick: (String) -> Unit,
    trackComponentError: (String) -> Unit,
) {
    // The error text is read through .value further down; an empty or whitespace-only value shows
    // no error row and reports nothing.
    val errorState = component.error
    Column(
        modifier = Modifier.padding(vertical = FieldVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // setValue runs before validate, so validation checks the newly toggled value rather than
        // the previous one.
        LabeledCheckbox(
            modifier = Modifier.fillMaxWidth(),
            checked = component.input.value,
            enabled = true,
            onCheckedChange = {
                component.setValue(it)
                component.validate()
            },
            checkedColor = ballyColors.checkboxChecked,
            checkmarkColor = ballyColors.checkboxCheckmark
        ) {
            // With no label the checkbox has no text; a label is wrapped as primary text so any
            // links in it reach onLinkClick.
            component.label?.let {
                RegistrationText(FormField.TextElement.PrimaryText(it), onLinkClick)
            }
        }
        if (errorState.value.isNotBlank()) {
            Spacer(modifier = Modifier.height(MediumPadding))
            RegistrationErrorLabel(text = errorState.value)
            // This runs once each time the error text appears or changes, not on each
            // recomposition.
            val errorText = errorState.value
            LaunchedEffect(errorText) {
                trackComponentError(errorText)
            }
        }
    }
}
