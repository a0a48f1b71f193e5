/*
 * Renders the date-of-birth entry as a numeric generic registration text field and keeps its
 * stored text to at most eight characters. Each edit is filtered in onValueChange and written to
 * the DateOfBirthField only when it passes. verifyField is then called on the field even when the
 * edit was dropped, so a rejected keystroke still re-checks the current value. The IME action
 * moves on through onNavigateNext when one is given, and isLastElement is passed on as
 * isLastField.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.dateOfBirth

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import dimens.FieldVerticalPadding
import app.form.fields.FormField
import app.text.format.SlashGroupingTransformation
import app.validation2.ValidatedField

@Composable
fun RegistrationDateOfBrithField(
    component: FormField.DateOfBirthField,
    trackComponentError: (String) -> Unit,
    verifyField: (ValidatedField) -> Unit,
    onNavigateNext: (() -> Unit)?,
    isLastElement: Boolean,
) {

    RegistrationGenericTextField(
        modifier = Modifier.padding(vertical = FieldVerticalPadding),
        label = component.label ?: "",
        placeholder = stringResource(R.string.form_item_prop_date_of_birth_placeholder),
        component = component,
        keyboardType = KeyboardType.Number,
        visualTransformation = SlashGroupingTransformation(),
        onValueChange = { value ->
            val raw = value.annotatedString.text
            // Up to eight digits are taken as typed; a ninth digit typed before the end
            // replaces the digit right after the cursor, anything longer is ignored.
            if (raw.length <= 8) {
                component.setValue(value)
            } else if (raw.length == 9 && value.selection.start <= 8) {
                // Example: with 12345678 and the cursor after 12, typing 9 gives 129345678 with
                // selection.start 3. Keeping 129 and skipping index 3 yields 12945678, so the
                // digit that sat at the cursor is overwritten and the length stays at eight.
                val newText = value.annotatedString.text
                val result = if (newText.length == 9 && value.selection.start <= 8) {
                    newText
                        .substring(0, value.selection.start)
                        .plus(
                            newText.substring(
                                value.selection.start + 1,
                                newText.length,
                            ),
                        )
                } else {
                    null
                }
                // copy changes only the text and keeps the incoming selection, so the cursor stays
                // right after the digit just typed.
                val newTextField = value.copy(text = result ?: "")
                component.setValue(newTextField)
            }
            verifyField(component)
        },
        onImeAction = { onNavigateNext?.invoke() },
        trackComponentError = trackComponentError,
        isLastField = isLastElement,
    )
}
