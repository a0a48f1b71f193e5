/*
 * Builds the one-time-code entry screen in Compose: a heading, a six-digit hint, the code field,
 * an optional resend link, a login button, an optional remember-this-device row and a no-access
 * footer. OtpView keeps the code in local state, which is filled either by typing or by
 * SmsRetrieverUserConsentManager's onSmsReceived callback. Login only becomes possible once the
 * code has exactly six characters. The remember-device choice starts from the caller's initial
 * value and is reported to the caller once on first composition, then again on each toggle.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.account.domain.util.SmsRetrieverUserConsentManager
import com.velnedex.ballybet.features.account.presentation.view.component.screen.components.LoginButton
import com.velnedex.compose.theme.LocalBallyColors
import com.velnedex.compose.theme.Paddings

@Composable
fun EnterTheSixDigitCodeText(){
    androidx.compose.material.Text(
        text = stringResource(id = R.string.sixDigitCode),
        style = MaterialTheme.typography.subtitle2
    )
}

/**
 * Heading shown first in OtpView, padded below to separate it from the six-digit hint.
 */
@Composable
fun EnterYourVerificationCodeText(){
    androidx.compose.material.Text(
        text = stringResource(id = R.string.enterVerificationCode),
        modifier = Modifier.padding(bottom = Paddings.MediumPadding),
        style = MaterialTheme.typography.h5
    )
}

@Composable
fun OtpView(
    showRememberThisDevice: Boolean,
    rememberThisDeviceInitial: Boolean?,
    showResend: Boolean,
    phoneNumber: String?,
    isLoading: Boolean,
    noAccessPhoneNumber: String?,
    onResendOtpClick: () -> Unit,
    onLoginClick: (String) -> Unit,
    onRememberThisDeviceCheckedChange: (Boolean) -> Unit
) {
    // Survives recomposition; both the text field and the SMS callback write to it, so either
    // source drives the login button's state.
    var code by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberThisDeviceInitial must be non-null even when the row is hidden, since !! throws on
    // null; remember has no key, so later changes to the initial value are ignored.
    val rememberThisDevice = remember {
        mutableStateOf(rememberThisDeviceInitial!!)
    }

    // Keyed on Unit, so this runs once when OtpView enters composition, letting the caller see the
    // starting value before any toggle.
    LaunchedEffect(Unit) {
        if (showRememberThisDevice)
            onRememberThisDeviceCheckedChange(rememberThisDevice.value)
    }

    // A received SMS code is assigned as-is; the six-character limit on the field applies only to
    // typed input.
    SmsRetrieverUserConsentManager(
        onSmsReceived = {
            code = it
        }
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        EnterYourVerificationCodeText()
        EnterTheSixDigitCodeText()
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    horizontal = Paddings.LargePadding,
                    vertical = Paddings.XXLargePadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OtpCodeTextField(
                otpCode = code,
                // Input longer than six digits is ignored
                onOtpCodeChange = { if (it.length <= 6) code = it }
            )
            if (showResend) {
                ResendOtp(
                    timeCount = null,
                    onResendOtpClick = onResendOtpClick
                )
            }
        }
        // Enabled only at exactly six characters, e.g. "12345" keeps it disabled. On click, the
        // code goes to the caller before the keyboard is hidden.
        LoginButton(
            modifier = Modifier.fillMaxWidth(1f),
            isLoginEnabled = code.length == 6,
            isLoading = isLoading,
            onClick = {
                onLoginClick(code)
                keyboardController?.hide()
            }
        )
        if (showRememberThisDevice) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RememberThisDeviceCheckbox(
                    checked = rememberThisDevice.value,
                    onCheckedChange = {
                        rememberThisDevice.value = !rememberThisDevice.value
                        onRememberThisDeviceCheckedChange(it)
                    }
                )
                RememberThisDeviceText()
            }
        }

        NoAccessPhoneNumberComponent(phoneNumber = noAccessPhoneNumber)
    }
}

/**
 * Material checkbox themed with the app's checkbox colors from LocalBallyColors, with end padding
 * before the label.
 */
@Composable
fun RememberThisDeviceCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val colors = LocalBallyColors.current
    androidx.compose.material.Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.padding(end = Paddings.MediumPadding),
        colors = androidx.compose.material.CheckboxDefaults.colors(
            checkedColor = colors.checkboxChecked,
            uncheckedColor = colors.checkboxUnchecked,
            checkmarkColor = colors.checkboxCheckmark
        )
    )
}

@Composable
fun RememberThisDeviceText() {
    // Formats the string resource with 14 as its format argument.
    Text(
        text = stringResource(id = R.string.rememberThisDevice,
                              14)
    )
}
