/*
 * Renders a ButtonPickerField as a row of choice buttons, with an error label under it while the
 * field is invalid. The selected button is found by matching each option's value against the
 * field's current text. A pick writes that value back as the field text and empties the error
 * text. Each distinct error message is reported once through trackComponentError.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationErrorLabel
import com.velnedex.compose.components.picker.ButtonPicker
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.Paddings
import dimens.RegistrationPaddings
import app.form.fields.FormField.ButtonPickerField
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

@Composable
internal fun renderButtonPicker(
    component: ButtonPickerField,
    trackComponentError: (String) -> Unit
) {
    Column(
        Modifier.padding(vertical = RegistrationPaddings.NoPadding),
        verticalArrangement = Arrangement.Center
    ) {
        val showError = !component.isValid()
        // If no option's value equals the current text, for example while the text is still empty,
        // indexOfFirst gives -1 and that index is passed on to ButtonPicker.
        val selectedIndex: Int = component.options.indexOfFirst { option ->
            option.value == component.input.value.text
        }
        ButtonPicker(
            Modifier,
            component.options,
            showError,
            RoundedCornerShape(8.dp),
            ballyColors().accent,
            selectedIndex,
            { newValue ->
                val fieldInputValue = TextFieldValue(text = newValue)
                // The chosen value becomes the whole field text. The error text is emptied right
                // after, on every pick.
                component.setValue(fieldInputValue)
                component.error.value = ""
            }
        )
        // The spacer, label and error tracking exist only while the field fails validation, so
        // they leave the composition once it passes.
        if (!component.isValid()) {
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))
            val error = component.error
            RegistrationErrorLabel(text = error.value)
            // Runs once each time the error text appears or changes, not on each recomposition.
            LaunchedEffect(error.value) {
                trackComponentError(error.value)
            }
        }
    }
}
