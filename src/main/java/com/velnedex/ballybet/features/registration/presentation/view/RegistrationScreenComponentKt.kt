/*
 * Renders the registration flow and its exit and failure dialogs with Jetpack Compose.
 * RegistrationScreen collects the view model's state flows and passes their current values,
 * together with method references into viewModel.formActions, to RegistrationContent.
 * RegistrationContent works only from its parameters: dialogState picks which dialog, if any, to
 * draw, and sectionState picks between a spinner, an error screen and the RegistrationForm. The
 * forward and back callbacks are wrapped so that keyboard focus is cleared before the view model
 * is told to move.
 */
package com.velnedex.ballybet.features.registration.presentation.view

import app.address.AddressLink
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.registration.presentation.view.components.RegistrationForm
import com.velnedex.ballybet.features.registration.presentation.viewmodel.RegistrationViewModel
import com.velnedex.compose.components.Loading
import androidx.compose.material.MaterialTheme
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.dialog.FullScreenErrorComponent
import com.velnedex.compose.components.dialog.PopupWithImageBackground
import com.velnedex.compose.theme.Paddings
import dialog.ExitDialogState
import app.validation2.ValidatedField
import app.form.fields.FormField.AddressComponent
import app.form.fields.FormField.AddressFinderComponent
import app.form.fields.FormField.DropDownComponent
import app.form.fields.FormField.OfferCodeComponent
import app.form.fields.FormField.PasswordField
import app.form.fields.FormField.RadioButtonComponent
import app.form.fields.FormField.UsernameField
import app.session.navigation.CountryEvent
import app.session.navigation.SectionUiState

//<editor-fold desc="Public methods">
@Composable
fun RegistrationScreen(viewModel: RegistrationViewModel = hiltViewModel()) {
    // collectAsState without an initial value reads each flow's current value, so every emission
    // recomposes this function and passes the new values down.
    val state = viewModel.contentState.collectAsState()
    val loading = viewModel.isLoading.collectAsState()
    // The country flow is handed to the form under the name stepState, typed as CountryEvent.
    val stepState = viewModel.countryState.collectAsState()
    // Base URL joined with the path picked by the address search flag
    val title = viewModel.ventureLogoUrl
    // ventureLogoUrl above is read as a plain property, so a change to it alone triggers no
    // recomposition; selectedCountry is collected and ends up as the subtitle.
    val subtitle = viewModel.selectedCountry.collectAsState()
    // This flag reaches the form as isFeatureEnabled; the live chat callback itself is always
    // passed.
    val isLiveChatEnabled = viewModel.isFeatureEnabled.collectAsState()
    // The exit dialog state decides which popup RegistrationContent draws, if any.
    val exitState = viewModel.exitDialogState.collectAsState()
    // Every callback is a method reference bound to viewModel.formActions. The content layer
    // never holds the view model itself.
    RegistrationContent(
        sectionState = state.value,
        isLoading = loading.value,
        stepState = stepState.value,
        title = title,
        subtitle = subtitle.value,
        onLoadInitialUsernameSuggestion = viewModel.formActions::onLoadInitialUsernameSuggestion,
        onPasswordChanged = viewModel.formActions::onPasswordChanged,
        onAddressSelected = viewModel.formActions::onAddressSelected,
        onAddressFinderValueChanged = viewModel.formActions::onAddressFinderValueChanged,
        onOfferCodeApplied = viewModel.formActions::onOfferCodeApplied,
        onCountryOptionChanged = viewModel.formActions::onCountryOptionChanged,
        onCurrencyOptionSelected = viewModel.formActions::onCurrencyOptionSelected,
        resetAddressForm = viewModel.formActions::resetAddressForm,
        initializeWithDefaultOfferCode = viewModel.formActions::setDefaultOfferCode,
        onDevNavigation = viewModel.formActions::onSectionSelected,
        onForwardNavigation = viewModel.formActions::onForwardNavigation,
        onLogin = viewModel.formActions::onLogin,
        onBackNavigation = viewModel.formActions::onBackNavigation,
        onClose = viewModel.formActions::onClose,
        linkText = viewModel.formActions::onLinkClicked,
        onStartLiveChatClick = viewModel.formActions::onStartLiveChatClick,
        isFeatureEnabled = isLiveChatEnabled.value,
        trackSwitchEvent = viewModel.formActions::onCommunicationPreferenceChanged,
        trackClickSuggestion = viewModel.formActions::onSuggestionSelected,
        trackOfferCodeRemoved = viewModel.formActions::onPromoCodeRemoved,
        trackShowManualAddressClicked = viewModel.formActions::trackShowManualAddressClicked,
        trackComponentError = viewModel.formActions::trackComponentError,
        strings = viewModel.localisedStrings,
        confirmClose = viewModel.formActions::confirmClose,
        dismissPopup = viewModel.formActions::dismissPopup,
        dialogState = exitState.value,
        verifyField = viewModel.formActions::verifyField
    )
}

/**
 * Each localised text is looked up in strings by key and falls back to the key itself; uppercase()
 * is applied only to a found value. For example, if the map has no "registration.exit.text1", the
 * title shows the lowercase key text as is. Any dialogState other than ConfirmExit or FailedPrompt
 * draws no dialog, and any sectionState other than Loading, Error or Success draws no content.
 */
@Composable
fun RegistrationContent(
    sectionState: SectionUiState,
    isLoading: Boolean,
    stepState: CountryEvent,
    title: String,
    subtitle: String,
    onLoadInitialUsernameSuggestion: (UsernameField) -> Unit,
    onPasswordChanged: (PasswordField) -> Unit,
    onAddressSelected: (AddressFinderComponent, AddressComponent, AddressLink) -> Unit,
    onAddressFinderValueChanged: (AddressFinderComponent) -> Unit,
    onOfferCodeApplied: (OfferCodeComponent) -> Unit,
    onCountryOptionChanged: (DropDownComponent) -> Unit,
    onCurrencyOptionSelected: (RadioButtonComponent) -> Unit,
    resetAddressForm: (AddressComponent) -> Unit,
    initializeWithDefaultOfferCode: (OfferCodeComponent) -> Unit,
    onDevNavigation: (String, String) -> Unit,
    onForwardNavigation: () -> Unit,
    onLogin: () -> Unit,
    onBackNavigation: () -> Unit,
    onClose: () -> Unit,
    linkText: (String) -> Unit,
    onStartLiveChatClick: () -> Unit,
    isFeatureEnabled: Boolean,
    trackSwitchEvent: (String, String) -> Unit,
    trackClickSuggestion: (String) -> Unit,
    trackOfferCodeRemoved: () -> Unit,
    trackShowManualAddressClicked: () -> Unit,
    trackComponentError: (String) -> Unit,
    strings: Map<String, String>,
    confirmClose: () -> Unit,
    dismissPopup: () -> Unit,
    dialogState: ExitDialogState,
    verifyField: (ValidatedField) -> Unit
) {
    // The focus manager must be read here, in composable scope, because the navigation lambdas
    // below run outside composition and cannot read the composition local themselves.
    val focusManager = LocalFocusManager.current

    //<editor-fold desc="Dialogs">
    when (dialogState) {
        is ExitDialogState.ConfirmExit -> PopupWithImageBackground(
            onDismissRequest = dismissPopup,
            title = strings["registration.exit.text1"]?.uppercase() ?: "registration.exit.text1",
            message = strings["registration.exit.text2"] ?: "registration.exit.text2",
            buttonColor = MaterialTheme.colors.error,
            messageColor = MaterialTheme.colors.onSurface,
            buttonText = strings["registration.exit.continue"]?.uppercase() ?: "registration.exit.continue",
            topButtonOnClick = dismissPopup,
            exitText = strings["registration.exit.bttn"] ?: "registration.exit.bttn",
            bottomButtonOnClick = confirmClose,
            showExit = true,
            tinted = true,
            iconRes = R.drawable.bg_on_boarding_success_no_vertical_padding,
            iconBackground = MaterialTheme.colors.background
        )

        is ExitDialogState.FailedPrompt -> FullScreenErrorComponent(
            title = strings["registration.cantCreate.text1"]?.uppercase() ?: "registration.cantCreate.text1",
            message = strings["registration.cantCreate.text2"] ?: "registration.cantCreate.text2",
            buttonTitle = strings["registration.cantCreate.bttn"]?.uppercase() ?: "registration.cantCreate.bttn",
            buttonColor = MaterialTheme.colors.error,
            onButtonClick = onStartLiveChatClick,
            onExitClick = dismissPopup
        )

        else -> Unit
    }
    //</editor-fold>

    when (sectionState) {
        is SectionUiState.Loading -> LoadingScreen()
        is SectionUiState.Error -> ErrorScreen(dismissPopup = onClose)
        is SectionUiState.Success -> RegistrationForm(
            sectionState.common,
            sectionState.sections,
            sectionState.screens,
            sectionState.navigation,
            stepState,
            title,
            isLoading,
            subtitle,
            onLoadInitialUsernameSuggestion,
            onPasswordChanged,
            onAddressFinderValueChanged,
            onAddressSelected,
            onOfferCodeApplied,
            onCountryOptionChanged,
            resetAddressForm,
            onCurrencyOptionSelected,
            initializeWithDefaultOfferCode,
            onDevNavigation,
            {
                // Drop keyboard focus before leaving the current step
                focusManager.clearFocus(false)
                // RegistrationForm takes its arguments by position, and this lambda fills the
                // forward navigation slot. Several neighbouring slots share the () -> Unit type,
                // so a reordered argument would still compile. Focus is cleared with force set to
                // false, so an element that is capturing focus can keep it; navigation runs either
                // way.
                onForwardNavigation()
            },
            onLogin,
            {
                // The same focus clearing as the forward path, applied before the view model
                // handles the back step.
                focusManager.clearFocus(false)
                // The back callback runs after the focus request, so the next step is shown
                // without the previous field still holding the keyboard.
                onBackNavigation()
            },
            onClose,
            linkText,
            isFeatureEnabled,
            trackSwitchEvent,
            trackClickSuggestion,
            trackOfferCodeRemoved,
            trackShowManualAddressClicked,
            trackComponentError,
            verifyField,
            strings
        )

        else -> Unit
    }
}

/**
 * A full size row that centres the shared Loading indicator both ways; it is used while the
 * section state is Loading.
 */
@Composable
fun LoadingScreen() {
    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Loading()
    }
}

/**
 * ErrorScreen is shown for SectionUiState.Error. RegistrationContent passes onClose as
 * dismissPopup, so the try again button runs the close action.
 */
@Composable
fun ErrorScreen(dismissPopup: () -> Unit) {
    Column(
        modifier = Modifier.padding(Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This text and the button label come from Android string resources, not from the strings
        // map, so this screen does not depend on that map having entries.
        Text(text = stringResource(id = R.string.common_general_error))

        // The button fills the width of the padded column and calls dismissPopup directly with no
        // further state.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.common_tryAgain_bttn),
            onClick = dismissPopup
        )
    }
}
//</editor-fold>
