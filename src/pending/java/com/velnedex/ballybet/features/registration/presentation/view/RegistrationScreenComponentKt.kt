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
import com.velnedex.compose.components.loading
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.dialog.FullScreenErrorComponent
import com.velnedex.compose.components.dialog.PopupWithImageBackground
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.colors
import dialogstate.ExitDialogState
import app.validation2.ValidatedField
import app.form.fields.FormField.AddressComponent
import app.form.fields.FormField.AddressFinderComponent
import app.form.fields.FormField.DropDownComponent
import app.form.fields.FormField.OfferCodeComponent
import app.form.fields.FormField.PasswordField
import app.form.fields.FormField.RadioButtonComponent
import app.form.fields.FormField.UsernameField
import screenstate.RegistrationStepState
import app.session.navigation.SectionUiState
import app.session.navigation.SectionUiState.ErrorState
import app.session.navigation.SectionUiState.LoadingState
import app.session.navigation.SectionUiState.SuccessState

//<editor-fold desc="Public methods">
@Composable
fun RegistrationScreen(viewModel: RegistrationViewModel = hiltViewModel()) {
    // Each collectAsState recomposes this screen on every emission of its flow. The values are
    // then read once and passed down as plain data.
    val stateHolder = viewModel.stateHolder
    val state = stateHolder.contentStateView.collectAsState()
    val loading = stateHolder.isLoadingView.collectAsState()
    val stepState = stateHolder.session.stepState().collectAsState()
    val urlConfig = stateHolder.urlConfig
    // Base URL joined with the path picked by the address search flag
    val title = if (stateHolder.featureFlags.isAddressSearchShown()) {
        urlConfig.environment.baseUrl() + urlConfig.paths.primaryPath()
    } else {
        urlConfig.environment.baseUrl() + urlConfig.paths.secondaryPath()
    }
    // The subtitle is the current screen id collected from the session, not a localised string.
    val subtitle = stateHolder.session.currentScreenId().collectAsState()
    val isLiveChatEnabled = stateHolder.isFeatureEnabledView.collectAsState()
    val exitState = stateHolder.exitDialogStateView.collectAsState()
    // Every callback is a method reference bound to viewModel.selfReference. The content layer
    // never holds the view model itself.
    RegistrationContent(
        sectionState = state.value,
        isLoading = loading.value,
        stepState = stepState.value,
        title = title,
        subtitle = subtitle.value,
        onLoadInitialUsernameSuggestion = viewModel.selfReference::onLoadInitialUsernameSuggestion,
        onPasswordChanged = viewModel.selfReference::onPasswordChanged,
        onAddressSelected = viewModel.selfReference::onAddressSelected,
        onAddressFinderValueChanged = viewModel.selfReference::onAddressFinderValueChanged,
        onOfferCodeApplied = viewModel.selfReference::onOfferCodeApplied,
        onCountryOptionChanged = viewModel.selfReference::onCountryOptionChanged,
        onCurrencyOptionSelected = viewModel.selfReference::onCurrencyOptionSelected,
        resetAddressForm = viewModel.selfReference::resetAddressForm,
        initializeWithDefaultOfferCode = viewModel.selfReference::initializeWithDefaultOfferCode,
        onDevNavigation = viewModel.selfReference::onDevNavigation,
        onForwardNavigation = viewModel.selfReference::onForwardNavigation,
        onLogin = viewModel.selfReference::onLogin,
        onBackNavigation = viewModel.selfReference::onBackNavigation,
        onClose = viewModel.selfReference::onClose,
        linkText = viewModel.selfReference::onLinkClick,
        onStartLiveChatClick = viewModel.selfReference::onStartLiveChatClick,
        isFeatureEnabled = isLiveChatEnabled.value,
        trackSwitchEvent = viewModel.selfReference::trackSwitchEvent,
        trackClickSuggestion = viewModel.selfReference::trackClickSuggestion,
        trackOfferCodeRemoved = viewModel.selfReference::trackOfferCodeRemoved,
        trackShowManualAddressClicked = viewModel.selfReference::trackShowManualAddressClicked,
        trackComponentError = viewModel.selfReference::trackComponentError,
        strings = stateHolder.localisedStrings,
        confirmClose = viewModel.selfReference::confirmClose,
        dismissPopup = viewModel.selfReference::dismissPopup,
        dialogState = exitState.value,
        verifyField = viewModel.selfReference::verifyField
    )
}

/**
 * Stateless: every value and callback comes in as a parameter, so this can be composed without a
 * view model.
 */
@Composable
fun RegistrationContent(
    sectionState: SectionUiState,
    isLoading: Boolean,
    stepState: RegistrationStepState,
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
    // Read during composition so the navigation lambdas below can clear focus when they run later.
    val focusManager = LocalFocusManager.current

    //<editor-fold desc="Dialogs">
    when (dialogState) {
        is ExitDialogState.Exit -> PopupWithImageBackground(
            dismissPopup = dismissPopup,
            title = strings["registration.exit.text1"]?.uppercase() ?: "registration.exit.text1",
            description = strings["registration.exit.text2"] ?: "registration.exit.text2",
            confirmButtonColor = colors.error,
            confirmButtonTextColor = colors.onError,
            confirmButtonText = strings["registration.exit.continue"]?.uppercase() ?: "registration.exit.continue",
            confirmAction = dismissPopup,
            cancelButtonText = strings["registration.exit.bttn"] ?: "registration.exit.bttn",
            cancelAction = confirmClose,
            confirmButtonFillBackground = true,
            cancelButtonFillBackground = true,
            backgroundResId = R.drawable.bg_on_boarding_success_no_vertical_padding,
            backgroundTint = colors.background
        )

        is ExitDialogState.CantCreate -> FullScreenErrorComponent(
            title = strings["registration.cantCreate.text1"]?.uppercase() ?: "registration.cantCreate.text1",
            description = strings["registration.cantCreate.text2"] ?: "registration.cantCreate.text2",
            buttonText = strings["registration.cantCreate.bttn"]?.uppercase() ?: "registration.cantCreate.bttn",
            backgroundColor = colors.error,
            confirmAction = onStartLiveChatClick,
            dismissPopup = dismissPopup
        )

        else -> Unit
    }
    //</editor-fold>

    when (sectionState) {
        is LoadingState -> LoadingScreen()
        is ErrorState -> ErrorScreen(dismissPopup = onClose)
        is SuccessState -> RegistrationForm(
            sectionState.common,
            sectionState.sections,
            sectionState.screens,
            sectionState.activeStep,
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
                onForwardNavigation()
            },
            onLogin,
            {
                // Back navigation drops focus the same way as forward. With force false, a focused
                // field that has captured focus keeps it.
                focusManager.clearFocus(false)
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

@Composable
fun LoadingScreen() {
    // Fills the whole screen so the spinner sits centred both ways.
    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // Always true here. Hiding the spinner means leaving LoadingState, not toggling this flag.
        loading(isLoading = true)
    }
}

@Composable
fun ErrorScreen(dismissPopup: () -> Unit) {
    Column(
        modifier = Modifier.padding(Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses app string resources, not the localised strings map, so this text shows even when
        // that map is empty.
        Text(text = stringResource(id = R.string.common_general_error))

        // The try-again button calls whatever is passed as dismissPopup. From RegistrationContent
        // that is onClose.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.common_tryAgain_bttn),
            onClick = dismissPopup
        )
    }
}
//</editor-fold>
