/*
 * Turns the biometric prompt's outcome into login view model calls. On success, the view model is
 * asked to log in with biometrics. On an error, the error code decides whether the saved biometric
 * token is cleared and which login error is shown, and then a failure is logged.
 */
package login.biometric

import androidx.biometric.BiometricPrompt
import com.velnedex.ballybet.shared.models.exception.LoginException

/**
 * Callback to handle the result from the biometric login.
 */
class BiometricCallback constructor(val controller: BiometricLoginController) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            BiometricPrompt.ERROR_HW_UNAVAILABLE,
            BiometricPrompt.ERROR_UNABLE_TO_PROCESS,
            BiometricPrompt.ERROR_TIMEOUT,
            BiometricPrompt.ERROR_VENDOR,
            BiometricPrompt.ERROR_HW_NOT_PRESENT -> {
                controller.viewModelInputs.clearBiometricTokenUseCase()
                controller.viewModelInputs.showError(LoginException.BiometricLogin(null))
            }
            BiometricPrompt.ERROR_NO_SPACE,
            BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
            BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                controller.viewModelInputs.clearBiometricTokenUseCase()
                controller.viewModelInputs.showError(LoginException.BiometricLoginLockout(null))
            }
            BiometricPrompt.ERROR_CANCELED -> {
                controller.viewModelInputs.clearBiometricTokenUseCase()
                controller.viewModelInputs.showError(LoginException.BiometricLogin(null))
            }
            // Dismissing with the negative button keeps the biometric token, unlike every other
            // handled code, and reports a cancel by the user.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                controller.viewModelInputs.showError(LoginException.BiometricLoginCancelledByUser(null))
            }
        }
        // Runs for every error code, including codes no branch matches; those show no error but
        // are still logged as a failure.
        controller.viewModelInputs.logLoginFailure()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        controller.viewModelInputs.loginWithBiometrics()
    }
}
