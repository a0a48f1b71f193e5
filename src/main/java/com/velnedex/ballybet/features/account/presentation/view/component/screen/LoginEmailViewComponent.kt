/*
 * Renders a Compose login form with email and password fields, optional remember-me and biometric
 * next-time checkboxes, a sign-in button and footer links. The caller supplies a
 * BaseFormState.FormState and a LoginLayoutConfigurationsEntity that decide what is shown and how
 * it is styled. Edits never change the fields locally. Each change revalidates both credentials
 * through the view model's validator and pushes a new LoginUiState.Main, so the screen shows the
 * new text only after the caller recomposes with the updated formState. The checkbox rows keep
 * their own Boolean flags, which the two top-level toggle functions flip before reporting to the
 * view model, and a short delayed effect opens the biometric prompt when the form state asks for
 * it.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.account.domain.models.LoginLayoutConfigurationsEntity
import com.velnedex.ballybet.features.account.presentation.output.BaseFormState
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.textfield.CustomBasicTextField
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import icons.LeadingIconData as TextFieldIcon
import icons.TrailingIconData
import logging.Logger
import navigation.LoginNavigationEvent

/**
 * The int argument is a corner percentage, so each corner is rounded by 8% of the shorter side.
 * Both fields use this shape unless useRectangleInputs picks RectangleShape.
 */
val textFieldShape = RoundedCornerShape(8)

/**
 * formState is only read here. Every write starts from viewModelInputs.currentFormState() at the
 * moment of the callback, so a copy keeps any fields the view model changed after this composition
 * read formState.
 */
@Composable
fun LoginEmailView(
    formState: BaseFormState.FormState,
    viewModelInputs: LoginViewModel,
    loginLayoutConfigurationsEntity: LoginLayoutConfigurationsEntity
) {
    // rememberSaveable keeps the visibility choice across configuration changes. The two checkbox
    // flags below use remember, so after recreation remember-me starts again from the form state
    // and the other starts unchecked.
    val isPasswordVisible = rememberSaveable { mutableStateOf(false) }
    // This requester is attached to the email field, but no call in this code requests it.
    val focusRequester = remember { FocusRequester() }
    // The email field's keyboard action requests this one, which moves the cursor into the
    // password field.
    val passwordFocusRequester = remember { FocusRequester() }
    // Used only by the sign-in button, to drop focus after the click.
    val focusManager: FocusManager = LocalFocusManager.current
    // The controller can be null, and each call uses ?., so with no controller the keyboard is
    // simply not hidden.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the form value, so a new isRememberMeChecked rebuilds the flag from it and discards
    // the local value. If the form value stays the same, the locally flipped value survives.
    val rememberMeChecked =
        remember(formState.isRememberMeChecked) { mutableStateOf(formState.isRememberMeChecked) }
    // This flag has no key and no form-state source, so it starts false and is kept only for as
    // long as this composition lives.
    val biometricNextTimeChecked = remember { mutableStateOf(false) }
    // The accent colour is used only when showInputBorder is set; otherwise both fields have a
    // transparent border.
    val dividerColor =
        if (loginLayoutConfigurationsEntity.showInputBorder) BallyTheme.colors.accent else Color.Transparent

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the spacer after it appear together or not at all.
        if (loginLayoutConfigurationsEntity.showTitle) {
            Text(
                text = stringResource(id = R.string.LoginTitle),
                color = BallyTheme.colors.text.primary,
                style = MaterialTheme.typography.subtitle1,
            )
            Spacer(modifier = Modifier.height(Paddings.sectionSpacing))
        }
        // The field shows formState.username, so typed text only appears once the updated state
        // comes back through recomposition.
        CustomBasicTextField(
            textFieldValue = formState.username,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            hint = stringResource(id = R.string.LoginEmail),
            shape = if (loginLayoutConfigurationsEntity.useRectangleInputs) RectangleShape else textFieldShape,
            textColor = BallyTheme.colors.inputText,
            borderColor = dividerColor,
            keyboardType = KeyboardType.Email,
            leadingIcon = TextFieldIcon(
                R.drawable.ic_email,
                R.string.EmailIconDescription,
                BallyTheme.colors.accent
            ),
            imeAction = ImeAction.Next,
            onValueChange = { username ->
                val email = username.text
                val currentState = viewModelInputs.currentFormState()
                val emailValid = viewModelInputs.credentialsValidator.validate(
                    email = email,
                    password = currentState.password,
                )

                val isControlEnabled = emailValid.isValid &&
                        viewModelInputs.isSignInAllowed()

                viewModelInputs.updateUiState(
                    LoginUiState.Main(
                        formState = viewModelInputs.currentFormState().copy(
                            username = email,
                            password = currentState.password,
                            isSignInActionButtonEnable = isControlEnabled,
                            validationError = emailValid.error
                        )
                    )
                )
            },
            keyboardActions = KeyboardActions(
                onAny = {
                    passwordFocusRequester.requestFocus()
                }
            )
        )

        Spacer(modifier = Modifier.height(Paddings.fieldSpacing))

        // This mirrors the email field. The new password is validated against the username held in
        // the view model's current state.
        CustomBasicTextField(
            textFieldValue = formState.password,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester),
            hint = stringResource(id = R.string.Password),
            shape = if (loginLayoutConfigurationsEntity.useRectangleInputs) RectangleShape else textFieldShape,
            textColor = BallyTheme.colors.inputText,
            borderColor = dividerColor,
            keyboardType = KeyboardType.Password,
            visualTransformation = if (isPasswordVisible.value) {
                // The visibility state object itself is handed to TrailingIconData, which is the
                // only other place that receives it.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            leadingIcon = TextFieldIcon(
                R.drawable.ic_password,
                R.string.PasswordIconDescription,
                BallyTheme.colors.accent
            ),
            trailingIcon = TrailingIconData(
                isPasswordVisible, R.drawable.ic_password, R.drawable.ic_password,
                R.string.PasswordIconDescription, R.string.PasswordIconDescription, BallyTheme.colors.inputLabel,
            ),
            imeAction = ImeAction.Done,
            onValueChange = { password ->
                val newPassword = password.text
                val currentState = viewModelInputs.currentFormState()
                val passwordValid = viewModelInputs.credentialsValidator.validate(
                    email = currentState.username,
                    password = newPassword
                )

                val isControlEnabled = passwordValid.isValid &&
                        viewModelInputs.isSignInAllowed()

                viewModelInputs.updateUiState(
                    LoginUiState.Main(
                        formState = viewModelInputs.currentFormState().copy(
                            username = currentState.username,
                            password = newPassword,
                            isSignInActionButtonEnable = isControlEnabled,
                            validationError = passwordValid.error
                        )
                    )
                )
            },
            keyboardActions = KeyboardActions(
                onAny = {
                    if (formState.isSignInActionButtonEnable) {
                        keyboardController?.hide()
                    }
                }
            )
        )
        Spacer(modifier = Modifier.height(Paddings.sectionSpacing))

        // The comparison with true makes the row appear only when the flag is true.
        if (formState.isRememberMeVisible == true) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Paddings.checkboxRowTop)
                    .clickable {
                        // A tap anywhere on the row toggles, just like the box itself.
                        toggleRememberMe(
                            rememberMeCheckedDefaultModal = rememberMeChecked,
                            viewModel = viewModelInputs
                        )
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The box shows the local flag, which starts from formState.isRememberMeChecked
                // and is flipped on each toggle.
                Checkbox(
                    checked = rememberMeChecked.value,
                    onCheckedChange = {
                        toggleRememberMe(
                            rememberMeCheckedDefaultModal = rememberMeChecked,
                            viewModel = viewModelInputs
                        )
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = BallyTheme.colors.checkboxChecked,
                        uncheckedColor = BallyTheme.colors.checkboxUnchecked,
                        checkmarkColor = BallyTheme.colors.checkboxCheckmark
                    )
                )

                Text(
                    text = stringResource(id = R.string.RememberMeCheckBoxTitle)
                )
            }
        }

        // The next-time opt-in is offered only while biometrics are not already enabled.
        if (!formState.isBiometricEnabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        toggleBiometricNextTime(
                            rememberMeCheckedBiometricNextTime = biometricNextTimeChecked,
                            viewModel = viewModelInputs
                        )
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onCheckedChange ignores the value it is given and calls the toggle, so the box
                // and the row go through the same path.
                Checkbox(
                    checked = biometricNextTimeChecked.value,
                    onCheckedChange = {
                        toggleBiometricNextTime(
                            rememberMeCheckedBiometricNextTime = biometricNextTimeChecked,
                            viewModel = viewModelInputs
                        )
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = BallyTheme.colors.checkboxChecked,
                        uncheckedColor = BallyTheme.colors.checkboxUnchecked,
                        checkmarkColor = BallyTheme.colors.checkboxCheckmark
                    )
                )
                Text(
                    text = stringResource(id = R.string.BiometricNextTimeCheckBoxTitle),
                    color = BallyTheme.colors.text.primary
                )
            }
        }

        Spacer(modifier = Modifier.height(Paddings.sectionSpacing))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is the only weighted child, and the effect beside it draws nothing. So
            // the button takes the whole remaining row width, and 0.85f has no visible effect.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.85f),
                text = stringResource(R.string.LoginSignIn),
                enabled = formState.isSignInActionButtonEnable,
                loading = formState.isLoading,
                onClick = {
                    viewModelInputs.onSignInClicked()
                    keyboardController?.hide()
                    focusManager.clearFocus(false)
                }
            )

            // The effect is composed only while both flags are true. If either turns false within
            // 200 ms, the effect leaves composition, its coroutine is cancelled, and no prompt
            // opens. If both turn true again later, a new effect starts and waits another 200 ms.
            if (formState.isBiometricEnabled && formState.shouldShowBiometricPrompt) {
                ShowBiometricPromptEffect {
                    viewModelInputs.showBiometricPrompt()
                }
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Paddings.footerSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The click is tracked before the debug log and the navigation request, so the event
            // is recorded even if navigation does nothing.
            Text(
                text = stringResource(id = R.string.ForgotPassword),
                color = BallyTheme.colors.text.primary,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.clickable {
                    viewModelInputs.trackEvent(
                        action = Action.CLICK,
                        eventName = EventName.CLICK_FORGOTTEN_DETAILS,
                        name = Label.FORGOTTEN_DETAILS
                    )
                    Logger.debug("WebViewDBG handleForgottenDetailsClicked")
                    viewModelInputs.navigate(LoginNavigationEvent.ForgottenDetails)
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Paddings.sectionSpacing),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.NoAccount),
                    color = BallyTheme.colors.text.primary,
                    style = MaterialTheme.typography.caption
                )
                // This label comes from the layout configuration, not from a string resource. It
                // tracks, then navigates to registration.
                Text(
                    text = loginLayoutConfigurationsEntity.joinNowText,
                    color = BallyTheme.colors.text.primary,
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.ExtraLight,
                    modifier = Modifier
                        .padding(start = Paddings.footerSpacing)
                        .clickable {
                            Logger.debug("WebViewDBG handleRegistrationClicked")
                            viewModelInputs.trackEvent(
                                action = Action.CLICK,
                                eventName = EventName.CLICK_JOIN_NOW,
                                name = Label.JOIN_NOW
                            )
                            viewModelInputs.navigate(LoginNavigationEvent.Registration)
                        }
                )
            }
        }
    }
}

/**
 * Fires onTimeout once, 200 ms after entering composition. Because the key is Unit, recompositions
 * neither restart the timer nor swap in a newer onTimeout; the lambda captured at launch is the
 * one that runs.
 */
@Composable
fun ShowBiometricPromptEffect(
    onTimeout: () -> Unit
) {
    LaunchedEffect(Unit) {
        // delay suspends and can be cancelled, so leaving composition before 200 ms means
        // onTimeout never runs.
        kotlinx.coroutines.delay(200)
        onTimeout()
    }
}

/**
 * Flips the local flag, records a click event whichever way it went, then acts on the new value.
 * For example, false to true navigates to BiometricNextTime and leaves the form state untouched.
 * True to false writes isBiometricNextTime = false into the view model's current form state and
 * does not navigate.
 */
fun toggleBiometricNextTime(
    rememberMeCheckedBiometricNextTime: MutableState<Boolean>,
    viewModel: LoginViewModel
) {
    // The flip must come before the read so the branch below sees the new value, not the old one.
    rememberMeCheckedBiometricNextTime.value = !rememberMeCheckedBiometricNextTime.value
    val rememberMeCheckedBiometricNextTimeState = rememberMeCheckedBiometricNextTime.value

    viewModel.trackEvent(
        action = Action.CLICK,
        eventName = EventName.CLICK_BIOMETRIC_NEXT_TIME,
        name = Label.BIOMETRIC_NEXT_TIME
    )

    // Only unchecking writes the form state. Checking relies on the navigation target, and the
    // local flag stays true whatever happens there.
    if (rememberMeCheckedBiometricNextTimeState.not()) {
        viewModel.updateUiState(
            LoginUiState.Main(
                formState = viewModel.currentFormState().copy(
                    isBiometricNextTime = rememberMeCheckedBiometricNextTimeState
                )
            )
        )
    } else {
        viewModel.navigate(LoginNavigationEvent.BiometricNextTime)
    }
}

/**
 * Flips the local flag and hands the new value to the view model. The composable keys this flag on
 * formState.isRememberMeChecked, so if the view model later stores a different value, the flag is
 * rebuilt from it.
 */
fun toggleRememberMe(
    rememberMeCheckedDefaultModal: MutableState<Boolean>,
    viewModel: LoginViewModel
) {
    // The flip happens first, so onRememberMeChanged receives the value now shown by the checkbox,
    // not the previous one.
    rememberMeCheckedDefaultModal.value = !rememberMeCheckedDefaultModal.value
    viewModel.onRememberMeChanged(rememberMeCheckedDefaultModal.value)
}
