package com.velnedex.ballybet.features.account.presentation.output

import com.velnedex.ballybet.features.account.domain.entities.VerifyAnswersEntity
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

    /** The error the screen shows; Irrelevant (none) when the form has no error. */
    @JvmName("getErrorOrIrrelevant")
    fun getError(): LoginException = error ?: LoginException.Irrelevant(null)

    /** A token is kept for the next biometric login only when the user asked to be remembered with it. */
    fun shouldSaveBiometricToken(): Boolean = rememberMe && biometricEnabled && username.isNotBlank()

    data class FormState(
        override val username: String = "",
        override val password: String = "",
        override val rememberMe: Boolean = false,
        override val biometricEnabled: Boolean = false,
        override val error: LoginException? = LoginException.Irrelevant(null),
        val isLoading: Boolean = false,
        val isSignInActionButtonEnable: Boolean = false,
        val validationError: String? = null,
        val questions: List<String> = emptyList(),
        val verificationId: String? = null,
        val fitToPlayEnabled: Boolean = false,
        val isRememberMeVisible: Boolean? = true,
        val isBiometricNextTime: Boolean = false,
        val shouldShowBiometricPrompt: Boolean = false,
    ) : BaseFormState() {
        // The login form's names for the flags above.
        val isRememberMeChecked: Boolean get() = rememberMe
        val isBiometricEnabled: Boolean get() = biometricEnabled
    }

    /** The security questions of a strong-auth challenge, with the answers typed so far. */
    data class StrongAuthFormState(
        override val username: String = "",
        override val password: String = "",
        override val rememberMe: Boolean = false,
        override val biometricEnabled: Boolean = false,
        override val error: LoginException? = LoginException.Irrelevant(null),
        val verificationId: String = "",
        val questions: List<VerifyAnswersEntity> = emptyList(),
        val isBusy: Boolean = false,
    ) : BaseFormState() {
        /** Answers can be sent once each is filled in (a question with a length must have that length). */
        val answers: Boolean
            get() = questions.all { it.answer.isNotBlank() && (it.question.answerLength == 0 || it.answer.length == it.question.answerLength) }
    }

    data class OtpFormState(
        override val username: String = "",
        override val password: String = "",
        override val rememberMe: Boolean = false,
        override val biometricEnabled: Boolean = false,
        override val error: LoginException? = LoginException.Irrelevant(null),
        val verificationId: String = "",
        val resendOtpJwt: String? = null,
        val destination: String? = null,
        val rememberDevice: Boolean = false,
        val isLoading: Boolean = false,
        val isSubmitEnabled: Boolean = true,
        val canResend: Boolean = false,
        val otpCode: String = "",
    ) : BaseFormState() {
        // The OTP view's names for the fields above.
        val isBusy: Boolean get() = isLoading
        val rememberThisDevice: Boolean get() = rememberDevice
        val errorMessage: String? get() = (error as? LoginException)?.takeIf { it !is LoginException.Irrelevant }?.message
    }
}
