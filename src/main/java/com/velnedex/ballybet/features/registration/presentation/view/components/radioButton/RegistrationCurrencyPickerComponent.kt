/*
 * Shows a radio row of the currencies for the selected country, read from a map of options keyed
 * by country. On every composition the current choice is written into component.optionState, so
 * the form holds a currency even when no row is drawn. The row appears only when the country has
 * more than one currency. A tap updates the local state and optionState, then passes the component
 * to onCurrencySelected.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.radioButton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.velnedex.compose.components.radioButton.RadioButtonsRow
import com.velnedex.compose.components.textfield.TextFieldLabel
import com.velnedex.compose.theme.Paddings
import app.options.FieldOption
import app.form.fields.FormField.RadioButtonComponent
import androidx.compose.foundation.layout.Spacer

@Composable
internal fun renderCurrencyPicker(
    component: RadioButtonComponent,
    selectedCountry: String,
    onCurrencySelected: (RadioButtonComponent) -> Unit
) {
    // A country missing from the map gives an empty list, so the selection falls back to the blank
    // option.
    val currencies: List<FieldOption> = component.radioOptions[selectedCountry] ?: emptyList()
    // Keyed on selectedCountry, so a pick survives recomposition and resets on a new country. If
    // the list is empty, it starts as a blank option.
    val selectedOption = remember(selectedCountry) {
        mutableStateOf(currencies.firstOrNull() ?: FieldOption("", "", ""))
    }
    // Runs on every composition, so a country with exactly one currency still gets it stored in
    // optionState. The size check below then hides the row for that country.
    component.optionState.value = selectedOption.value
    if (currencies.size > 1) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            component.label?.let {
                TextFieldLabel(text = it)
            }
            // Both states are set before onCurrencySelected runs, so the caller reads the newly
            // chosen option from the component.
            RadioButtonsRow(options = currencies,
                selectedOption = selectedOption.value,
                onOptionSelected = { option: FieldOption ->
                    selectedOption.value = option
                    component.optionState.value = option
                    onCurrencySelected(component)
                }
            )
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))
        }
    }
}
