/*
 * Shows the username registration field. On first composition it runs an effect that asks for an
 * initial suggestion through onLoadInitialSuggestion, then shows the shared generic text field.
 * When the field holds suggestions, a wrapping block of suggestion content appears beneath it.
 * Typed input goes through a value-change handler built from the field and verifyField, and the
 * suggestions content receives trackClickSuggestion and verifyField as well.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import dimens.RegistrationDimens
import app.form.fields.FormField

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RegistrationUsernameField(
    component: FormField.UsernameField,
    onLoadInitialSuggestion: (FormField.UsernameField) -> Unit,
    trackClickSuggestion: (String) -> Unit,
    trackComponentError: (String) -> Unit,
    verifyField: (app.validation2.ValidatedField) -> Unit,
    selectTabItem: (() -> Unit)?,
    enabled: Boolean
) {
    // Keying on Unit starts the effect once, when the field enters composition, and recomposition
    // does not restart it. The built effect is invoked with this effect's coroutine scope.
    LaunchedEffect(Unit) {
        RegistrationUsernameFieldInitialSuggestionEffect(
            component, onLoadInitialSuggestion
        )(this)
    }
    Column(
        modifier = Modifier.padding(vertical = RegistrationDimens.FieldVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RegistrationGenericTextField(
            label = component.label.orEmpty(),
            component = component,
            onValueChange = RegistrationUsernameFieldValueChange(component, verifyField),
            trackComponentError = trackComponentError,
            onImeAction = { selectTabItem?.invoke() },
            isLastField = enabled
        )
        // With an empty suggestion list, neither the spacer nor the flow row is composed, so no
        // extra gap is left under the text field.
        if (component.suggestions.isNotEmpty()) {
            // This one value also sets the gap between the text field and the first row of
            // suggestions.
            val verticalSpacing = Paddings.MediumPadding

            Spacer(modifier = Modifier.height(verticalSpacing))

            // Suggestions wrap onto further rows, spaced equally in both directions
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(verticalSpacing),
                verticalArrangement = Arrangement.spacedBy(verticalSpacing)
            ) {
                RegistrationUsernameFieldSuggestionsRow(
                    component, trackClickSuggestion, verifyField
                )(this)
            }
        }
    }
}
