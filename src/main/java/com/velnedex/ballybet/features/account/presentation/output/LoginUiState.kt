package com.velnedex.ballybet.features.account.presentation.output

/**
 * The login screen's state. Each [StatefulLoginUiState] draws the screen with its form; the other
 * states end the screen ([Finished], [Close]) or mark the credential picker as open.
 */
sealed class LoginUiState {
    sealed class StatefulLoginUiState(open val formState: BaseFormState) : LoginUiState()

    data class Main(override val formState: BaseFormState.FormState) : StatefulLoginUiState(formState)
    data class Biometric(override val formState: BaseFormState.FormState) : StatefulLoginUiState(formState)
    data class SmartLock(override val formState: BaseFormState.FormState) : StatefulLoginUiState(formState)
    data class StrongAuth(override val formState: BaseFormState.StrongAuthFormState) : StatefulLoginUiState(formState)
    data class OtpAuth(override val formState: BaseFormState.OtpFormState) : StatefulLoginUiState(formState)
    data class ResendOtpFailed(override val formState: BaseFormState.OtpFormState) : StatefulLoginUiState(formState)

    /** Logged in: the screen closes. */
    data object Finished : LoginUiState()

    /** Left without logging in: the screen closes and the stored deep link is followed. */
    data object Close : LoginUiState()
    data object SmartLockCredentialsPickerShown : LoginUiState()
}
