/*
 * Holds the encryption manager and the login view model, and builds one biometric callback that
 * reports prompt results through this controller's view model.
 */
package login.biometric

import androidx.appcompat.app.AppCompatActivity
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import crypto.EncryptionManager

/**
 * Handles Biometric login functionality.
 */
class BiometricLoginController constructor(
    activity: AppCompatActivity,
    val encryptionManager: EncryptionManager,
    val viewModelInputs: LoginViewModel
) {
    val callback: BiometricCallback = BiometricCallback(this)
}
