/*
 * Renders the address step of registration as a column of form components, showing either the
 * manual field list or the finder list depending on the addressComponent's manualEntryVisible
 * flag. Each entry is dispatched by its FormField type to a child composable, and a fixed spacer
 * follows it. Text and postcode inputs write the new value into their component and then call
 * verifyField, so validation runs on every change. Both toggle buttons flip the same flag, which
 * swaps which list is drawn. Finder input and selection events are passed up to the caller, with
 * the parent address component added on selection.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.address

import app.address.AddressLink
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.features.registration.presentation.view.components.radioButton.renderCurrencyPicker
import com.velnedex.ballybet.features.registration.presentation.view.components.text.RegistrationText
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import app.session.navigation.CountryEvent
import dimens.Dimens
import app.form.fields.FormField
import app.validation2.ValidatedField

/**
 * The composable keeps no state of its own: field values and the manual/finder mode live on
 * addressComponent and its children, and every callback is either forwarded or wrapped.
 */
@Composable
fun RegistrationAddressForm(
    addressComponent: FormField.AddressComponent,
    selectedCountry: String,
    countryChangedState: CountryEvent,
    onCountryStateUpdated: (FormField.AddressComponent) -> Unit,
    onAddressSelected: (
        FormField.AddressFinderComponent,
        FormField.AddressComponent,
        AddressLink
    ) -> Unit,
    onAddressFinderValueChanged: (FormField.AddressFinderComponent) -> Unit,
    onLinkClick: (String) -> Unit,
    onCurrencySelected: (FormField.RadioButtonComponent) -> Unit,
    trackShowManualAddressClicked: () -> Unit,
    trackComponentError: (String) -> Unit,
    verifyField: (ValidatedField) -> Unit
) {
    // This check sits in the composition body, so onCountryStateUpdated is called on every
    // recomposition while countryChangedState stays CountryUpdated, not just once per change.
    if (countryChangedState is CountryEvent.CountryUpdated) {
        onCountryStateUpdated(addressComponent)
    }

    Column {
        // Manual entry shows the individual address fields, otherwise the address finder
        val components = if (addressComponent.manualEntryVisible.value) {
            addressComponent.manualComponents
        } else {
            addressComponent.finderComponents
        }

        // The postcode field takes its label from labelMap keyed by selectedCountry, so a country
        // with no entry gets an empty label. Generic fields use their own label, and a null label
        // becomes empty.
        components.forEach { component ->
            when (component) {
                is FormField.TextElement -> RegistrationText(
                    component = component,
                    onLinkClick = onLinkClick
                )

                is FormField.GenericTextField -> RegistrationGenericTextField(
                    modifier = Modifier.padding(
                        vertical = Dimens.fieldVerticalPadding
                    ),
                    label = component.label.orEmpty(),
                    optionalLabel = component.optionalLabel.orEmpty(),
                    component = component,
                    onValueChange = {
                        component.setValue(it)
                        verifyField(component)
                    },
                    trackComponentError = trackComponentError
                )

                is FormField.PostCodeField -> RegistrationGenericTextField(
                    modifier = Modifier.padding(
                        vertical = Dimens.fieldVerticalPadding
                    ),
                    label = component.labelMap[selectedCountry].orEmpty(),
                    optionalLabel = component.optionalLabel.orEmpty(),
                    component = component,
                    onValueChange = {
                        component.setValue(it)
                        verifyField(component)
                    },
                    trackComponentError = trackComponentError
                )

                is FormField.ShowAddressFinderButton -> RegistrationShowAddressFinderButton(
                    component
                ) {
                    // The flag is toggled rather than set, the same as in the manual-address
                    // button below, so each button only switches the list to the other mode.
                    addressComponent.manualEntryVisible.value =
                        !addressComponent.manualEntryVisible.value
                }

                is FormField.ShowManualAddressButton -> RegistrationShowManualAddressButton(
                    component = component,
                    onShowManualEntry = {
                        addressComponent.manualEntryVisible.value =
                            !addressComponent.manualEntryVisible.value
                    },
                    trackShowManualAddressClicked = trackShowManualAddressClicked
                )

                is FormField.AddressFinderComponent -> {
                    // The child reports only the finder and the chosen AddressLink, so this lambda
                    // adds addressComponent before forwarding, giving the caller all three.
                    RegistrationAddressFinder(
                        component = component,
                        onValueChanged = onAddressFinderValueChanged,
                        onAddressSelected = { finderComponent, address ->
                            onAddressSelected(
                                finderComponent,
                                addressComponent,
                                address
                            )
                        },
                        trackComponentError = trackComponentError,
                        verifyField = verifyField
                    )
                }

                is FormField.RadioButtonComponent -> {
                    // Every RadioButtonComponent in the list is drawn as a currency picker, and
                    // the picker also receives the selected country.
                    renderCurrencyPicker(
                        component = component,
                        selectedCountry = selectedCountry,
                        onCurrencySelected = onCurrencySelected
                    )
                }

                else -> {
                }
            }

            // The spacer sits outside the when block, so a component that falls into the empty
            // else branch still leaves a 10dp gap.
            Spacer(
                modifier = Modifier.height(
                    10.dp
                )
            )
        }
    }
}
