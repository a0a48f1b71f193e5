/*
 * Draws one page of a multi-page registration form: a fixed header, an optional developer stepper,
 * a scrolling body of fields for the current page, and a fixed bottom area with the page's action
 * button and the shared footer. The page shown is picked by looking up
 * navigationState.currentPageId in screens, while sections feed only the header and stepper. The
 * composable holds no form data of its own. Every edit, selection, click and tracking event goes
 * straight to the caller's lambdas, so the caller owns the state and recomposes this with new
 * values. One scroll state drives both the body scrolling and the shadows that mark scrollable
 * content.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.address.AddressLink
import app.form.fields.FormField
import app.form.fields.RegistrationCommon
import app.form.fields.RegistrationScreen
import app.form.fields.RegistrationSection
import app.session.navigation.CountryEvent
import app.session.navigation.SectionNavigationState
import app.validation2.ValidatedField
import com.velnedex.ballybet.features.registration.presentation.view.components.footer.RegistrationFooterComponent
import com.velnedex.ballybet.features.registration.presentation.view.components.header.RegistrationDevProgressStepper
import com.velnedex.ballybet.features.registration.presentation.view.components.header.RegistrationHeader
import com.velnedex.ballybet.features.registration.presentation.view.components.mapper.RenderRegistrationComponents
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.shadow.ShadowComponent
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography

/**
 * The opt-in is needed for WindowInsets.isImeVisible, which is read below to react to the
 * on-screen keyboard.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RegistrationForm(
    common: RegistrationCommon,
    sections: Map<String, RegistrationSection>,
    screens: Map<String, RegistrationScreen>,
    navigationState: SectionNavigationState,
    countryChangedState: CountryEvent,
    ventureLogoUrl: String,
    isActionButtonEnabled: Boolean,
    selectedCountry: String,
    onLoadInitialUsernameSuggestion: (FormField.UsernameField) -> Unit,
    onPasswordChanged: (FormField.PasswordField) -> Unit,
    onAddressFinderValueChanged: (FormField.AddressFinderComponent) -> Unit,
    onAddressSelected: (FormField.AddressFinderComponent, FormField.AddressComponent, AddressLink) -> Unit,
    onOfferCodeApplied: (FormField.OfferCodeComponent) -> Unit,
    onCountrySelected: (FormField.DropDownComponent) -> Unit,
    onCountryStateUpdated: (FormField.AddressComponent) -> Unit,
    onCurrencySelected: (FormField.RadioButtonComponent) -> Unit,
    setDefaultOfferCode: (FormField.OfferCodeComponent) -> Unit,
    onDevNavigation: (String, String) -> Unit,
    onActionButtonClick: () -> Unit,
    onLoginClick: () -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onLinkClick: (String) -> Unit,
    showDevStepper: Boolean,
    trackSwitchEvent: (componentName: String, componentValueName: String) -> Unit,
    trackClickSuggestion: (suggestion: String) -> Unit,
    trackOfferCodeRemoved: () -> Unit,
    trackShowManualAddressClicked: () -> Unit,
    trackComponentError: (component: String) -> Unit,
    verifyField: (field: ValidatedField) -> Unit,
    localisedDictionary: Map<String, String>,
) {
    // Remembered across recompositions so the body keeps its scroll position; both the scrolling
    // Box and canScroll read it.
    val scrollState = rememberScrollState()
    // Read on each recomposition, so opening or closing the keyboard updates the bottom spacer,
    // the footer and the lower shadow.
    val isKeyboardVisible: Boolean = WindowInsets.isImeVisible
    // True whenever the body content is taller than its viewport and can move in either direction;
    // false when everything fits, for example a short page with two fields, so neither shadow
    // appears.
    val canScroll = scrollState.canScrollForward || scrollState.canScrollBackward
    // Used for both the column's bottom padding and the spacer under the action button, so the two
    // gaps match.
    val bottomPadding = Paddings.LargePadding + Paddings.XSmallPadding

    // imePadding shrinks the whole column when the keyboard opens; since only the weighted Box
    // below can flex, the header and button stay on screen and the body loses height instead.
    Column(
        modifier = Modifier.fillMaxSize().imePadding().padding(
            start = Paddings.XSmallPadding,
            top = Paddings.MediumPadding,
            end = Paddings.XSmallPadding,
            bottom = bottomPadding,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets every section and the navigation state, and routes login, back and close
        // through the caller's callbacks, with onCloseClick serving as its exit action.
        RegistrationHeader(
            modifier = Modifier.padding(vertical = Paddings.MediumPadding),
            navigationState = navigationState,
            sections = sections,
            onLoginClick = onLoginClick,
            onBackClick = onBackClick,
            onExitClick = onCloseClick,
            localisedDictionary = localisedDictionary,
        )
        // Separates the header from the body only while the body can scroll.
        ShadowComponent(isShadowVisible = canScroll, width = 1f)

        // Shown only when showDevStepper is true; it takes the same navigation state and sections
        // as the header and reports jumps through onDevNavigation.
        if (showDevStepper) {
            RegistrationDevProgressStepper(
                navigationState = navigationState,
                sections = sections,
                onNavigation = onDevNavigation,
            )
        }

        // weight(1f) gives the body all height left after the header, stepper and bottom column
        // are measured, and verticalScroll lets taller content scroll inside that space.
        Box(modifier = Modifier.weight(1f).verticalScroll(scrollState), contentAlignment = Alignment.TopStart) {
            // If no screen matches the current page id, or that screen has no components, the body
            // renders empty; the same lookup governs the action button below, so an unknown id
            // also hides the button.
            screens[navigationState.currentPageId.value]?.components?.let { components ->
                val numberOfEntryComponents =
                    screens[navigationState.currentPageId.value]?.numberOfEntryComponents
                // Every field callback is forwarded as is, including onActionButtonClick, so a
                // component inside the page can trigger the same action as the bottom button.
                RenderRegistrationComponents(
                    components = components,
                    countryChangedState = countryChangedState,
                    ventureLogoUrl = ventureLogoUrl,
                    selectedCountry = selectedCountry,
                    verifyField = verifyField,
                    onLoadInitialUsernameSuggestion = onLoadInitialUsernameSuggestion,
                    onPasswordChanged = onPasswordChanged,
                    onAddressFinderValueChanged = onAddressFinderValueChanged,
                    onAddressSelected = onAddressSelected,
                    onOfferCodeApplied = onOfferCodeApplied,
                    setDefaultOfferCode = setDefaultOfferCode,
                    onLinkClick = onLinkClick,
                    onCountrySelected = onCountrySelected,
                    onCountryStateUpdated = onCountryStateUpdated,
                    onCurrencySelected = onCurrencySelected,
                    trackSwitchEvent = trackSwitchEvent,
                    trackClickSuggestion = trackClickSuggestion,
                    trackOfferCodeRemoved = trackOfferCodeRemoved,
                    trackShowManualAddressClicked = trackShowManualAddressClicked,
                    trackComponentError = trackComponentError,
                    focusedFieldIndex = numberOfEntryComponents,
                    onActionButtonClick = onActionButtonClick,
                )
            }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shown while the body scrolls or the keyboard is open, marking the edge between the
            // field list and the pinned button.
            ShadowComponent(isShadowVisible = canScroll || isKeyboardVisible, width = 1f)
            Spacer(modifier = Modifier.height(Paddings.XSmallPadding))
            // The button is drawn only when the current screen defines an action button with a
            // title; without one, the spacer under it is skipped too.
            screens[navigationState.currentPageId.value]?.actionButton?.title?.let {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Paddings.XSmallPadding,
                            top = Paddings.XSmallPadding,
                            end = Paddings.XSmallPadding,
                            bottom = Paddings.MediumPadding,
                        )
                        .heightIn(min = 48.dp),
                    text = it,
                    textStyle = ballyTypography().withFontSize(16),
                    enabled = !isActionButtonEnabled,
                    loading = isActionButtonEnabled,
                    onClick = onActionButtonClick,
                )
                // Keeps room below the button while the keyboard is hidden
                if (!isKeyboardVisible) {
                    Spacer(modifier = Modifier.height(bottomPadding))
                }
            }
            // The footer is hidden while the keyboard is shown
            AnimatedVisibility(
                visible = !isKeyboardVisible,
                modifier = Modifier.padding(horizontal = Paddings.MediumPadding),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                    // Only FooterComponent entries from the shared components are drawn, in list
                    // order; any other type in the list is ignored here, and a list with no footer
                    // entries leaves the area blank.
                    for (component in common.components) {
                        if (component is FormField.FooterComponent) {
                            RegistrationFooterComponent(
                                component = component,
                                onLinkClick = onLinkClick,
                            )
                        }
                    }
            }
        }
    }
}
