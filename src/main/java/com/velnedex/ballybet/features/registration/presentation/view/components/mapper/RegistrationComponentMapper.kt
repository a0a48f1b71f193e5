/*
 * Renders a registration form as one vertical column by walking a list of FormField values and
 * sending each, by its runtime type, to the composable that draws that kind of field, along with
 * the validation, tracking and navigation callbacks it needs. A local counter numbers the counted
 * input fields in list order, and the one whose number equals focusedFieldIndex gets a true
 * last-field flag. Every entry is followed by a fixed spacer. The `when` takes the first matching
 * branch, so the broad ValidatedField branch only catches validated fields that no earlier branch
 * matched.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.mapper

import app.address.AddressLink
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.session.navigation.CountryEvent
import dimens.fieldVerticalPadding
import app.form.fields.FormField
import app.form.fields.FormField.AccountTitleField
import app.form.fields.FormField.AddressComponent
import app.form.fields.FormField.ButtonPickerField
import app.form.fields.FormField.CountryDropDownComponent
import app.form.fields.FormField.DateOfBirthField
import app.form.fields.FormField.DropDownComponent
import app.form.fields.FormField.EmailField
import app.form.fields.FormField.GenericCheckboxField
import app.form.fields.FormField.GenericTextField
import app.form.fields.FormField.OfferCodeComponent
import app.form.fields.FormField.PasswordField
import app.form.fields.FormField.PhoneNumberField
import app.form.fields.FormField.SwitcherField
import app.form.fields.FormField.TextElement
import app.form.fields.FormField.UsernameField
import app.validation2.ValidatedField
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationEmailField
import com.velnedex.ballybet.features.registration.presentation.view.components.accountTitle.RegistrationAccountTitleFieldComponent
import com.velnedex.ballybet.features.registration.presentation.view.components.address.RegistrationAddressForm
import com.velnedex.ballybet.features.registration.presentation.view.components.checkbox.RegistrationCheckbox
import com.velnedex.ballybet.features.registration.presentation.view.components.offerCode.RegistrationOfferCodeComponent
import com.velnedex.ballybet.features.registration.presentation.view.components.password.RegistrationPasswordField
import com.velnedex.ballybet.features.registration.presentation.view.components.picker.renderButtonPicker
import com.velnedex.ballybet.features.registration.presentation.view.components.switcher.renderSwitcher
import com.velnedex.ballybet.features.registration.presentation.view.components.text.RegistrationText
import com.velnedex.ballybet.features.registration.presentation.view.components.textfield.RegistrationGenericTextField
import com.velnedex.ballybet.features.registration.presentation.view.components.dateOfBirth.RegistrationDateOfBrithField
import com.velnedex.ballybet.features.registration.presentation.view.components.dropDown.RegistrationDropDownListComponent
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationPhoneNumberField
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationUsernameField

/**
 * Takes callbacks from the caller and passes them to the child composables without wrapping them,
 * except for GenericTextField, whose value change is wrapped. When focusedFieldIndex is null,
 * every last-field comparison is false.
 */
@Composable
fun RenderRegistrationComponents(
    components: List<FormField>,
    countryChangedState: CountryEvent,
    ventureLogoUrl: String,
    selectedCountry: String,
    verifyField: (ValidatedField) -> Unit,
    onLoadInitialUsernameSuggestion: (FormField.UsernameField) -> Unit,
    onPasswordChanged: (FormField.PasswordField) -> Unit,
    onAddressFinderValueChanged: (FormField.AddressFinderComponent) -> Unit,
    onAddressSelected: (
        componentName: FormField.AddressFinderComponent,
        item: FormField.AddressComponent,
        AddressLink
    ) -> Unit,
    onOfferCodeApplied: (component: FormField.OfferCodeComponent) -> Unit,
    setDefaultOfferCode: (component: FormField.OfferCodeComponent) -> Unit,
    onLinkClick: (linkId: String) -> Unit,
    onCountrySelected: (dropDownComponent: FormField.DropDownComponent) -> Unit,
    onCountryStateUpdated: (addressComponent: FormField.AddressComponent) -> Unit,
    onCurrencySelected: (radioButtonComponent: FormField.RadioButtonComponent) -> Unit,
    trackSwitchEvent: (String, String) -> Unit,
    trackClickSuggestion: (String) -> Unit,
    trackOfferCodeRemoved: () -> Unit,
    trackShowManualAddressClicked: () -> Unit,
    trackComponentError: (String) -> Unit,
    focusedFieldIndex: Int?,
    onActionButtonClick: () -> Unit,
) {
    // The column scope lets the account title use Modifier.align to center itself, while every
    // other child stays start-aligned.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 1-based position of the current input field, compared with focusedFieldIndex
        var count = 0
        // Because count is a plain local rather than remembered state, it starts at zero on every
        // composition of this column and grows in list order, so a field's number always matches
        // its position among the counted fields.
        components.forEach { component ->
            when (component) {
                is AccountTitleField -> {
                    // Only this child is centered horizontally, and the title does not advance the
                    // input counter.
                    RegistrationAccountTitleFieldComponent(
                        component,
                        ventureLogoUrl,
                        Modifier.align(Alignment.CenterHorizontally)
                    )
                }

                is TextElement -> {
                    // Text elements do not count toward the focused index, and their link clicks
                    // go to onLinkClick.
                    RegistrationText(component, onLinkClick)
                }

                is GenericTextField -> {
                    // The increment comes before rendering, so the first counted field is 1. For
                    // example, with [AccountTitle, GenericTextField, EmailField, PasswordField]
                    // and focusedFieldIndex = 3, the text field is 1, the email is 2 and the
                    // password is 3, so only the password gets the true flag.
                    count++
                    RegistrationGenericTextField (
                        component = component,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = fieldVerticalPadding),
                        placeholder = component.label ?: "",
                        onValueChange = {
                            component.setValue(it)
                            verifyField(component)
                        },
                        trackComponentError = trackComponentError,
                        onImeAction = onActionButtonClick,
                        isLastField = focusedFieldIndex != null && focusedFieldIndex == count
                    )
                }

                is EmailField -> {
                    // The email composable gets the same position comparison, passed as its
                    // `optional` argument.
                    count++
                    RegistrationEmailField(
                        component,
                        trackClickSuggestion,
                        trackComponentError,
                        verifyField,
                        onActionButtonClick,
                        optional = focusedFieldIndex != null && focusedFieldIndex == count,
                    )
                }

                is UsernameField -> {
                    // The position flag is the last positional argument here, next to the callback
                    // that loads the initial username suggestion.
                    count++
                    RegistrationUsernameField(
                        component,
                        onLoadInitialUsernameSuggestion,
                        trackClickSuggestion,
                        trackComponentError,
                        verifyField,
                        onActionButtonClick,
                        focusedFieldIndex != null && focusedFieldIndex == count,
                    )
                }

                is PasswordField -> {
                    // The password field also gets selectedCountry and reports changes through
                    // onPasswordChanged instead of verifyField.
                    count++
                    RegistrationPasswordField(
                        component,
                        onPasswordChanged,
                        trackComponentError,
                        selectedCountry,
                        onActionButtonClick,
                        focusedFieldIndex != null && focusedFieldIndex == count,
                    )
                }

                is OfferCodeComponent -> {
                    // When neither promo nor RAF is enabled, the offer code draws nothing and
                    // takes no number, but the spacer after the `when` is still added.
                    if (component.isPromoEnabled || component.isRafEnabled) {
                        // This runs during composition, so it is called again on every
                        // recomposition that reaches this branch.
                        setDefaultOfferCode(component)
                        // The offer code takes a number but receives no last-field flag. If
                        // focusedFieldIndex equals its number, no field in the list gets a true
                        // flag.
                        count++
                        RegistrationOfferCodeComponent(
                            component,
                            onOfferCodeApplied,
                            trackOfferCodeRemoved,
                            trackComponentError,
                            verifyField,
                        )
                    }
                }

                is DateOfBirthField -> {
                    // Here the flag is named isLastElement, and the action button callback is
                    // passed as onNavigateNext.
                    count++
                    RegistrationDateOfBrithField(
                        component = component,
                        trackComponentError = trackComponentError,
                        verifyField = verifyField,
                        onNavigateNext = onActionButtonClick,
                        isLastElement = focusedFieldIndex != null && focusedFieldIndex == count,
                    )
                }

                is SwitcherField -> {
                    // Switchers are not counted. They only report toggles through
                    // trackSwitchEvent.
                    renderSwitcher(
                        component = component,
                        trackSwitchEvent = trackSwitchEvent,
                    )
                }

                is ButtonPickerField -> {
                    // Button pickers are not counted, and only error tracking is passed to them.
                    renderButtonPicker(
                        component = component,
                        trackComponentError = trackComponentError,
                    )
                }

                is GenericCheckboxField -> {
                    // Checkboxes are not counted, and they share onLinkClick with the text
                    // elements.
                    RegistrationCheckbox(
                        component,
                        onLinkClick,
                        trackComponentError,
                    )
                }

                is PhoneNumberField -> {
                    // The phone field is counted like the other text inputs and gets the same
                    // position flag.
                    count++
                    RegistrationPhoneNumberField(
                        component,
                        trackComponentError,
                        verifyField,
                        onActionButtonClick,
                        focusedFieldIndex != null && focusedFieldIndex == count,
                    )
                }

                is AddressComponent -> {
                    // The address form is not counted. It takes the selected country, the country
                    // change state and all of the address finder, state and currency callbacks.
                    RegistrationAddressForm(
                        addressComponent = component,
                        selectedCountry = selectedCountry,
                        countryChangedState = countryChangedState,
                        onCountryStateUpdated = onCountryStateUpdated,
                        onAddressSelected = onAddressSelected,
                        onAddressFinderValueChanged = onAddressFinderValueChanged,
                        onLinkClick = onLinkClick,
                        onCurrencySelected = onCurrencySelected,
                        trackShowManualAddressClicked = trackShowManualAddressClicked,
                        trackComponentError = trackComponentError,
                        verifyField = verifyField,
                    )
                }

                is CountryDropDownComponent -> {
                    // Only the wrapped dropDownComponent is rendered, always disabled, and any
                    // selection goes to onCountrySelected.
                    RegistrationDropDownListComponent(
                        component.dropDownComponent,
                        onCountrySelected,
                        enabled = false
                    )
                }

                is DropDownComponent -> {
                    // A plain dropdown is also always disabled and also reports through
                    // onCountrySelected.
                    RegistrationDropDownListComponent(
                        component = component,
                        onOptionSelected = onCountrySelected,
                        enabled = false,
                    )
                }

                is ValidatedField -> {
                    // This branch is reached only by validated fields not matched above. They are
                    // drawn with a fixed placeholder, no value change handler and no position
                    // number.
                    RegistrationGenericTextField (
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = fieldVerticalPadding),
                        placeholder = "Unknown / TODO",
                        trackComponentError = trackComponentError,
                        component = component,
                    )
                }

                else -> {
                    // Any component type not listed above is shown as fixed text.
                    Text("Unknown / TODO")
                }
            }
            // The spacer sits outside the `when`, so it follows every entry, including offer codes
            // that rendered nothing.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
