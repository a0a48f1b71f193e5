/*
 * Renders a labelled drop-down list for a FormField.DropDownComponent and keeps the menu's open
 * state and the shown selection in remembered local state. Picking an option writes it to the
 * component's optionState, mirrors it locally, passes the component to onOptionSelected and closes
 * the menu.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.dropDown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.compose.components.dropDown.DropDownListMenuComponent
import com.velnedex.compose.components.textfield.TextFieldLabel
import app.form.fields.FormField
import app.options.FieldOption

@Composable
fun RegistrationDropDownListComponent(
    component: FormField.DropDownComponent,
    onOptionSelected: (FormField.DropDownComponent) -> Unit,
    enabled: Boolean,
) {
    val showDialog = remember { mutableStateOf(false) }
    // Seeded from optionState only on first composition, because remember has no key. Later
    // changes made to optionState elsewhere do not show here until an option is picked in this
    // menu.
    val selectedOption =
        remember { mutableStateOf(component.optionState.value) }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        component.label?.let {
            TextFieldLabel(it)
        }

        // A click toggles the menu, and a dismiss only closes it without changing the selection.
        DropDownListMenuComponent(
            options = component.options,
            optionState = selectedOption.value,
            expanded = showDialog.value,
            onOptionStateChange = { option: FieldOption ->
                component.optionState.value = option
                selectedOption.value = component.optionState.value
                onOptionSelected(component)
                showDialog.value = false
            },
            onDismissRequest = {
                showDialog.value = false
            },
            onClick = {
                showDialog.value = !showDialog.value
            }
        )
    }
}
