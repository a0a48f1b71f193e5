/*
 * Shows the phone-number registration field by handing the form field to the shared generic text
 * field, with a phone keyboard, vertical padding, and a value-change handler built from the field
 * and verifyField.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import dimens.RegistrationDimens
import app.form.fields.FormField

@Composable
fun RegistrationPhoneNumberField(
    component: FormField.PhoneNumberField,
    trackComponentError: (String) -> Unit,
    verifyField: (app.validation2.ValidatedField) -> Unit,
    selectTabItem: (() -> Unit)?,
    enabled: Boolean,
) {
    val modifier = Modifier.padding(vertical = RegistrationDimens.FieldVerticalPadding)
    // When the keyboard action fires, the optional selectTabItem callback runs if it is given; if
    // it is null, the action does nothing.
    RegistrationGenericTextField(
        modifier = modifier,
        label = component.label.orEmpty(),
        component = component,
        onValueChange = RegistrationPhoneNumberFieldValueChange(component, verifyField),
        keyboardType = KeyboardType.Phone,
        trackComponentError = trackComponentError,
        onImeAction = { selectTabItem?.invoke() },
        isLastField = enabled,
    )
}
