package com.velnedex.ballybet.features.account.presentation.output

import com.velnedex.ballybet.shared.models.exception.LoginException

/**
 * What the login screen's form holds: the password form ([FormState]) or the OTP form
 * ([OtpFormState]). Both carry the credentials typed in, so a later step can still save a
 * biometric token for them.
 */
sealed class BaseFormState {
    abstract val username: String
    abstract val password: String
    abstract val rememberMe: Boolean
    abstract val biometricEnabled: Boolean
    abstract val error: LoginException?

    /** A token is kept for the next biometric login only when the user asked to be remembered with it. */
    fun shouldSaveBiometricToken(): Boolean = rememberMe && biometricEnabled && username.isNotBlank()

    data class FormState(
        override val username: String = "",
        override val password: String = "",
        override val rememberMe: Boolean = false,
        override val biometricEnabled: Boolean = false,
        override val error: LoginException? = null,
        val isLoading: Boolean = false,
        val isSignInActionButtonEnable: Boolean = false,
        val validationError: String? = null,
        val questions: List<String> = emptyList(),
        val verificationId: String? = null,
    ) : BaseFormState()

    data class OtpFormState(
        override val username: String = "",
        override val password: String = "",
        override val rememberMe: Boolean = false,
        override val biometricEnabled: Boolean = false,
        override val error: LoginException? = null,
        val verificationId: String = "",
        val resendOtpJwt: String? = null,
        val destination: String? = null,
        val rememberDevice: Boolean = false,
        val isLoading: Boolean = false,
        val isSubmitEnabled: Boolean = true,
        val canResend: Boolean = false,
    ) : BaseFormState()
}
